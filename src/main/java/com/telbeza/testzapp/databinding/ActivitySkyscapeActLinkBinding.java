/*
 * Binds the layout that offers two buttons and a description text, held in a RelativeLayout root.
 * Construction goes through bind, which both inflate methods call after inflating detached. bind
 * resolves each child by id in a fixed order and throws a NullPointerException naming the first
 * missing id, so a returned binding always has all three views.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ActivitySkyscapeActLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnActLinkUnlink;

  @NonNull
  public final Button btnActlinkLater;

  @NonNull
  public final TextView txtSkyscapeActlinkDesc;

  /**
   * Private, so instances exist only after bind has checked every view.
   */
  private ActivitySkyscapeActLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnActLinkUnlink, @NonNull Button btnActlinkLater,
      @NonNull TextView txtSkyscapeActlinkDesc) {
    this.rootView = rootView;
    this.btnActLinkUnlink = btnActLinkUnlink;
    this.btnActlinkLater = btnActlinkLater;
    this.txtSkyscapeActlinkDesc = txtSkyscapeActlinkDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkyscapeActLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkyscapeActLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attaching is done below so that bind gets
    // this layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_skyscape_act_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkyscapeActLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If btn_act_link_unlink is present but btn_actlink_later is not, the block is left at the
      // second check and the message names btn_actlink_later; txt_skyscape_actlink_desc is then
      // never looked up.
      id = R.id.btn_act_link_unlink;
      Button btnActLinkUnlink = ViewBindings.findChildViewById(rootView, id);
      if (btnActLinkUnlink == null) {
        break missingId;
      }

      id = R.id.btn_actlink_later;
      Button btnActlinkLater = ViewBindings.findChildViewById(rootView, id);
      if (btnActlinkLater == null) {
        break missingId;
      }

      id = R.id.txt_skyscape_actlink_desc;
      TextView txtSkyscapeActlinkDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSkyscapeActlinkDesc == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivitySkyscapeActLinkBinding((RelativeLayout) rootView, btnActLinkUnlink,
          btnActlinkLater, txtSkyscapeActlinkDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

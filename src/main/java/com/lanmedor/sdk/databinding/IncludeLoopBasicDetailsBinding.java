/*
 * Gives typed access to the loop basic-details block: its root LinearLayout plus the community
 * name, loop description, loop name and owner text views. FragmentLoopDetailsBinding binds it on
 * the included view, and inflate can build it alone. bind takes the root as llBasicDetailsMain
 * without a lookup, then finds the four text views in order and throws naming the first missing
 * id.
 */
package com.lanmedor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.sdk.R;

/**
 * Typed references to the views of the include_loop_basic_details layout.
 */
public final class IncludeLoopBasicDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBasicDetailsMain;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvLoopDesc;

  @NonNull
  public final TextView tvLoopName;

  @NonNull
  public final TextView tvOwner;

  /**
   * Private: reached only from bind with all four text views found.
   */
  private IncludeLoopBasicDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBasicDetailsMain, @NonNull TextView tvCommunityName,
      @NonNull TextView tvLoopDesc, @NonNull TextView tvLoopName, @NonNull TextView tvOwner) {
    this.rootView = rootView;
    this.llBasicDetailsMain = llBasicDetailsMain;
    this.tvCommunityName = tvCommunityName;
    this.tvLoopDesc = tvLoopDesc;
    this.tvLoopName = tvLoopName;
    this.tvOwner = tvOwner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoopBasicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoopBasicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; a given parent lends layout params and is attached afterwards only when
    // asked.
    View root = inflater.inflate(R.layout.include_loop_basic_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoopBasicDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the throw after the block names the missing view.
    int id;
    missingId: {
      // llBasicDetailsMain is the root itself (an <include> with an id renames it).
      LinearLayout llBasicDetailsMain = (LinearLayout) rootView;

      // Each lookup searches under the root; an absent tvCommunityName ends binding here.
      id = R.id.tvCommunityName;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tvLoopDesc;
      TextView tvLoopDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopDesc == null) {
        break missingId;
      }

      id = R.id.tvLoopName;
      TextView tvLoopName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoopName == null) {
        break missingId;
      }

      id = R.id.tvOwner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      // The same root view is passed twice, so getRoot and llBasicDetailsMain return one object.
      return new IncludeLoopBasicDetailsBinding((LinearLayout) rootView, llBasicDetailsMain,
          tvCommunityName, tvLoopDesc, tvLoopName, tvOwner);
    }
    // e.g. a layout lacking tvOwner passes the first three checks and throws here with tvOwner's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

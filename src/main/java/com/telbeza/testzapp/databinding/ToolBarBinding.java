/*
 * Gives typed access to a toolbar layout whose root is a Toolbar holding a back button, a
 * layout-change icon, a header label and a logo. inflate builds the tree and hands it to bind.
 * bind looks up the four children in order and throws with the resource name of the first one
 * missing. The toolBar field exposes the root itself under a public name.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ToolBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView icLayoutChange;

  /**
   * This refers to the same object as rootView; bind assigns it from the root cast, not from a
   * child lookup.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolbarHeader;

  @NonNull
  public final ImageView toolbarLogo;

  private ToolBarBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull ImageView icLayoutChange, @NonNull Toolbar toolBar,
      @NonNull TextView toolbarHeader, @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.icLayoutChange = icLayoutChange;
    this.toolBar = toolBar;
    this.toolbarHeader = toolbarHeader;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off during inflation so that attaching happens only through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run back_button, ic_layout_change, toolbar_header, toolbar_logo. For example, with
    // the first two present and toolbar_header absent, the error names toolbar_header and the logo
    // is not looked up.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ic_layout_change;
      ImageView icLayoutChange = ViewBindings.findChildViewById(rootView, id);
      if (icLayoutChange == null) {
        break missingId;
      }

      // The root needs no search because it is the toolbar itself; a root that is not a Toolbar
      // throws ClassCastException.
      Toolbar toolBar = (Toolbar) rootView;

      id = R.id.toolbar_header;
      TextView toolbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_logo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      return new ToolBarBinding((Toolbar) rootView, backButton, icLayoutChange, toolBar,
          toolbarHeader, toolbarLogo);
    }
    // Only reachable by a break, so id always holds the ID of the lookup that just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

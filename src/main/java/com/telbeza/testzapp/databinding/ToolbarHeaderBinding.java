/*
 * Binds header views that are inflated directly into a caller's parent, which then serves as the
 * root. inflate rejects a null parent, attaches the layout's views to it, and binds the parent.
 * bind requires the header container, back icon and label, and throws naming the first absent ID.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.component.TestzappHeaderToolbar;

public final class ToolbarHeaderBinding implements ViewBinding {
  /**
   * Typed as View because it holds the caller's parent or the view passed to bind, of whatever
   * class that is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TestzappHeaderToolbar layoutHeaderOuter;

  @NonNull
  public final ImageView toolbarHeaderBack;

  @NonNull
  public final TextView toolbarHeaderLabel;

  private ToolbarHeaderBinding(@NonNull View rootView,
      @NonNull TestzappHeaderToolbar layoutHeaderOuter, @NonNull ImageView toolbarHeaderBack,
      @NonNull TextView toolbarHeaderLabel) {
    this.rootView = rootView;
    this.layoutHeaderOuter = layoutHeaderOuter;
    this.toolbarHeaderBack = toolbarHeaderBack;
    this.toolbarHeaderLabel = toolbarHeaderLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails immediately when parent is null, since there is no container to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so the bind call below finds them among parent's
    // children.
    inflater.inflate(R.layout.toolbar_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run layout_header_outer, toolbar_header_back, toolbar_header_label. For example, if
    // the header container exists but the back icon does not, the message names
    // toolbar_header_back and the label is skipped.
    missingId: {
      id = R.id.layout_header_outer;
      TestzappHeaderToolbar layoutHeaderOuter = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderOuter == null) {
        break missingId;
      }

      id = R.id.toolbar_header_back;
      ImageView toolbarHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderBack == null) {
        break missingId;
      }

      id = R.id.toolbar_header_label;
      TextView toolbarHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderLabel == null) {
        break missingId;
      }

      return new ToolbarHeaderBinding(rootView, layoutHeaderOuter, toolbarHeaderBack,
          toolbarHeaderLabel);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

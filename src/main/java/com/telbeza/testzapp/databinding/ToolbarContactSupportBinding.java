/*
 * Binds a layout whose views are added straight into a caller-supplied parent, so the parent
 * itself becomes the binding's root. inflate requires that parent, inflates into it with
 * attachment, and then calls bind on the parent. bind searches the parent for five required
 * children in a fixed order and throws naming the first that is missing.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ToolbarContactSupportBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever parent or view the caller passes, not a view created by
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbarFeedback;

  @NonNull
  public final LinearLayout toolbarFooterLayout;

  @NonNull
  public final Button topLeftButton;

  @NonNull
  public final Button topRightButton;

  @NonNull
  public final TextView topicTitle;

  private ToolbarContactSupportBinding(@NonNull View rootView, @NonNull Toolbar toolbarFeedback,
      @NonNull LinearLayout toolbarFooterLayout, @NonNull Button topLeftButton,
      @NonNull Button topRightButton, @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.toolbarFeedback = toolbarFeedback;
    this.toolbarFooterLayout = toolbarFooterLayout;
    this.topLeftButton = topLeftButton;
    this.topRightButton = topRightButton;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because there would be no container for the layout's
    // views to go into and nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they become parent's
    // children.
    inflater.inflate(R.layout.toolbar_contact_support, parent);
    // Binding the parent rather than the inflated result makes the lookups search everything under
    // parent, and getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static ToolbarContactSupportBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order of lookup is toolbar_feedback, toolbar_footer_layout, top_left_button,
    // top_right_button, topic_title. For example, if both buttons are missing, the error reports
    // top_left_button.
    missingId: {
      id = R.id.toolbar_feedback;
      Toolbar toolbarFeedback = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedback == null) {
        break missingId;
      }

      id = R.id.toolbar_footer_layout;
      LinearLayout toolbarFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFooterLayout == null) {
        break missingId;
      }

      id = R.id.top_left_button;
      Button topLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (topLeftButton == null) {
        break missingId;
      }

      id = R.id.top_right_button;
      Button topRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightButton == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      return new ToolbarContactSupportBinding(rootView, toolbarFeedback, toolbarFooterLayout,
          topLeftButton, topRightButton, topicTitle);
    }
    // The resource name gives a readable identifier for the failed ID in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

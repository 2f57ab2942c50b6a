/*
 * Gives typed access to a layout that is just a Toolbar. inflate creates it and delegates to bind,
 * which checks for null and exposes the same Toolbar both as the root and as the toolbar field.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.telbeza.testzapp.R;

public final class ToolBarNavigationBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This is the same instance as rootView, taken from the root cast.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolBarNavigationBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tool_bar_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarNavigationBinding bind(@NonNull View rootView) {
    // The explicit check matters because casting null succeeds, so without it a null view would be
    // stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbar = (Toolbar) rootView;

    return new ToolBarNavigationBinding((Toolbar) rootView, toolbar);
  }
}

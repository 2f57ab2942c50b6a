/*
 * Wraps the header_diagonal_toolbar layout, whose root is a platform Toolbar holding a logo
 * ImageView. bind casts the root into headerSkyscapeToolbar and looks up the single child by ID.
 * It throws a NullPointerException naming toolbar_logo if that view is absent.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class HeaderDiagonalToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar headerSkyscapeToolbar;

  @NonNull
  public final ImageView toolbarLogo;

  private HeaderDiagonalToolbarBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar headerSkyscapeToolbar, @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.headerSkyscapeToolbar = headerSkyscapeToolbar;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDiagonalToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDiagonalToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's LayoutParams; addView below requires it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.header_diagonal_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDiagonalToolbarBinding bind(@NonNull View rootView) {
    // This cast targets android.widget.Toolbar, so the layout root must be the framework Toolbar;
    // an AppCompat Toolbar is not a subclass of it and would throw ClassCastException.
    Toolbar headerSkyscapeToolbar = (Toolbar) rootView;

    // With a single lookup, the missing-ID case is handled inline instead of with a labeled block.
    int id = R.id.toolbar_logo;
    ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
    if (toolbarLogo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HeaderDiagonalToolbarBinding((Toolbar) rootView, headerSkyscapeToolbar,
        toolbarLogo);
  }
}

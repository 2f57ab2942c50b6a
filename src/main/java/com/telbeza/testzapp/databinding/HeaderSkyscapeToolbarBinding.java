/*
 * Gives typed access to the header_skyscape_toolbar layout, whose root is an AppCompat Toolbar
 * stored both as the root and as homeToolbar. It also holds two ImageButtons and an ImageView.
 * bind looks up the three children in order and builds the holder only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class HeaderSkyscapeToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Two image buttons, a plain ImageView and the root toolbar, typed as the AppCompat Toolbar.
   */
  @NonNull
  public final ImageButton galaxy;

  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton imgCart;

  private HeaderSkyscapeToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageButton galaxy,
      @NonNull Toolbar homeToolbar, @NonNull ImageView imageView, @NonNull ImageButton imgCart) {
    this.rootView = rootView;
    this.galaxy = galaxy;
    this.homeToolbar = homeToolbar;
    this.imageView = imageView;
    this.imgCart = imgCart;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSkyscapeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root toolbar are ignored until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSkyscapeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; a true attachToParent with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.header_skyscape_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSkyscapeToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id holding its ID and breaks to the throw below the block.
    missingId: {
      id = R.id.galaxy;
      ImageButton galaxy = ViewBindings.findChildViewById(rootView, id);
      if (galaxy == null) {
        break missingId;
      }

      // The cast targets androidx.appcompat.widget.Toolbar, not the framework class used by
      // HeaderDiagonalToolbarBinding. It runs only after galaxy is found, so a missing galaxy is
      // reported before a wrong root type is.
      Toolbar homeToolbar = (Toolbar) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_cart;
      ImageButton imgCart = ViewBindings.findChildViewById(rootView, id);
      if (imgCart == null) {
        break missingId;
      }

      return new HeaderSkyscapeToolbarBinding((Toolbar) rootView, galaxy, homeToolbar, imageView,
          imgCart);
    }
    // For example, a missing img_cart is reported with its full resource name,
    // com.telbeza.testzapp:id/img_cart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

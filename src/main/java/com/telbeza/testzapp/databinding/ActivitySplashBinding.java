/*
 * Binds the splash layout, whose ConstraintLayout root holds a splash image and a FrameLayout
 * container. bind searches by id only for those two children. The titlesplash field is the root
 * itself, so titlesplash and getRoot return the same object.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splash;

  @NonNull
  public final FrameLayout splashFragmentContainer;

  /**
   * Same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final ConstraintLayout titlesplash;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splash,
      @NonNull FrameLayout splashFragmentContainer, @NonNull ConstraintLayout titlesplash) {
    this.rootView = rootView;
    this.splash = splash;
    this.splashFragmentContainer = splashFragmentContainer;
    this.titlesplash = titlesplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the view handed to bind is the layout's ConstraintLayout root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image is checked before the container, so if both are absent the message names splash.
      id = R.id.splash;
      ImageView splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.splash_fragment_container;
      FrameLayout splashFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashFragmentContainer == null) {
        break missingId;
      }

      // The titlesplash view is the root itself, so it needs no lookup and can never be the
      // missing id; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout titlesplash = (ConstraintLayout) rootView;

      return new ActivitySplashBinding((ConstraintLayout) rootView, splash, splashFragmentContainer,
          titlesplash);
    }
    // Only the two searched children can lead here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

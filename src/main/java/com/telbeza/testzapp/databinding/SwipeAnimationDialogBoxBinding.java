/*
 * Gives typed access to a dialog layout with a RelativeLayout root, two text views and an animated
 * GIF view. inflate creates the tree, optionally attaches it, and delegates to bind. bind requires
 * all three children and throws with the name of the first one it cannot find.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

import pl.droidsonroids.gif.GifImageView;

public final class SwipeAnimationDialogBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView okay;

  @NonNull
  public final TextView statement;

  @NonNull
  public final GifImageView swipeAnimation;

  private SwipeAnimationDialogBoxBinding(@NonNull RelativeLayout rootView, @NonNull TextView okay,
      @NonNull TextView statement, @NonNull GifImageView swipeAnimation) {
    this.rootView = rootView;
    this.okay = okay;
    this.statement = statement;
    this.swipeAnimation = swipeAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeAnimationDialogBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeAnimationDialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is done separately so the same
    // code path serves both attach choices.
    View root = inflater.inflate(R.layout.swipe_animation_dialog_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeAnimationDialogBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookup order is okay, statement, swipeAnimation, so if several are absent the error
    // names the earliest. For example, if only swipeAnimation exists, the message reports okay.
    missingId: {
      id = R.id.okay;
      TextView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.statement;
      TextView statement = ViewBindings.findChildViewById(rootView, id);
      if (statement == null) {
        break missingId;
      }

      id = R.id.swipeAnimation;
      GifImageView swipeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (swipeAnimation == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type surfaces as
      // a ClassCastException rather than a missing-view error.
      return new SwipeAnimationDialogBoxBinding((RelativeLayout) rootView, okay, statement,
          swipeAnimation);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the two MaterialButtons inside the
 * get_started_review_progress_studygoal layout, whose root is a CardView. inflate creates the tree
 * and delegates to bind. bind finds both buttons by ID and throws a NullPointerException naming
 * the first one that is missing.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telbeza.testzapp.R;

public final class GetStartedReviewProgressStudygoalBinding implements ViewBinding {
  /**
   * The layout root, cast to CardView in bind; it is not stored anywhere else.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton getStartedButton;

  @NonNull
  public final MaterialButton reviewProgressButton;

  private GetStartedReviewProgressStudygoalBinding(@NonNull CardView rootView,
      @NonNull MaterialButton getStartedButton, @NonNull MaterialButton reviewProgressButton) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.reviewProgressButton = reviewProgressButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GetStartedReviewProgressStudygoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetStartedReviewProgressStudygoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.get_started_review_progress_studygoal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetStartedReviewProgressStudygoalBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to whichever button lookup failed, which the throw after the
    // block reports.
    missingId: {
      id = R.id.getStartedButton;
      MaterialButton getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.reviewProgressButton;
      MaterialButton reviewProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewProgressButton == null) {
        break missingId;
      }

      // The CardView cast is unchecked, so a layout whose root is another type throws
      // ClassCastException here, after both buttons were found.
      return new GetStartedReviewProgressStudygoalBinding((CardView) rootView, getStartedButton,
          reviewProgressButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

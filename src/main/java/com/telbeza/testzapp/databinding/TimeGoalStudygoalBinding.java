/*
 * Gives typed access to a card layout containing a divider and two text views. inflate produces
 * the view tree and passes it to bind. bind resolves the three children in a fixed order, fails
 * with the first missing ID's resource name, and finally casts the root to CardView.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class TimeGoalStudygoalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so the binding places no requirement on the divider's class beyond being
   * found by ID.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final TextView setDurationTV;

  @NonNull
  public final TextView textView7;

  private TimeGoalStudygoalBinding(@NonNull CardView rootView, @NonNull View divider2,
      @NonNull TextView setDurationTV, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.setDurationTV = setDurationTV;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeGoalStudygoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeGoalStudygoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the addView call below does, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.time_goal_studygoal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeGoalStudygoalBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Because id is reassigned before every lookup, the label's exit always carries the ID that
    // failed. For example, a missing setDurationTV stops the block before textView7 is looked up.
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.setDurationTV;
      TextView setDurationTV = ViewBindings.findChildViewById(rootView, id);
      if (setDurationTV == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The CardView cast happens last, so a wrong root type is reported only when all three
      // children are present.
      return new TimeGoalStudygoalBinding((CardView) rootView, divider2, setDurationTV, textView7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

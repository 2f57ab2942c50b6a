/*
 * Gives typed access to a layout whose RelativeLayout root holds a header toolbar, a header label
 * and a RecyclerView. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by ID in a fixed order and creates the binding only when all are found. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.component.TestzappHeaderToolbar;

public final class StudygoalRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TestzappHeaderToolbar layoutHeaderOuter;

  @NonNull
  public final RecyclerView recyclerViewStudyGoal;

  /**
   * This is the same object as rootView: bind takes it from the root cast rather than from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout studyGoalRecyclerView;

  @NonNull
  public final TextView toolbarHeaderLabel;

  private StudygoalRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TestzappHeaderToolbar layoutHeaderOuter,
      @NonNull RecyclerView recyclerViewStudyGoal, @NonNull RelativeLayout studyGoalRecyclerView,
      @NonNull TextView toolbarHeaderLabel) {
    this.rootView = rootView;
    this.layoutHeaderOuter = layoutHeaderOuter;
    this.recyclerViewStudyGoal = recyclerViewStudyGoal;
    this.studyGoalRecyclerView = studyGoalRecyclerView;
    this.toolbarHeaderLabel = toolbarHeaderLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudygoalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudygoalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach forced to false means parent only provides layout parameters; addView
    // attaches afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.studygoal_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudygoalRecyclerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so a null result breaks out with id still naming that view.
    // For example, if layout_header_outer is found but recyclerViewStudyGoal is absent, the
    // message reports recyclerViewStudyGoal and toolbar_header_label is never checked.
    missingId: {
      id = R.id.layout_header_outer;
      TestzappHeaderToolbar layoutHeaderOuter = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderOuter == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudyGoal;
      RecyclerView recyclerViewStudyGoal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudyGoal == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself fills this role; a root that
      // is not a RelativeLayout fails with ClassCastException.
      RelativeLayout studyGoalRecyclerView = (RelativeLayout) rootView;

      id = R.id.toolbar_header_label;
      TextView toolbarHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeaderLabel == null) {
        break missingId;
      }

      return new StudygoalRecyclerViewBinding((RelativeLayout) rootView, layoutHeaderOuter,
          recyclerViewStudyGoal, studyGoalRecyclerView, toolbarHeaderLabel);
    }
    // Converting the numeric ID to its resource name makes the exception text identify the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

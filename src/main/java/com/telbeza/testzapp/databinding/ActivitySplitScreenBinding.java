/*
 * Binds the split screen layout, whose DrawerLayout root holds a topic list container and a topic
 * viewer container, plus a toolbar, launch text and two dividers that may be absent. bind requires
 * only the two FrameLayout containers and throws when either is missing. The other four lookups
 * may yield null and are stored as they are, so their fields are marked nullable and callers must
 * check them before use. The drawer field is the root itself, reached by a cast.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ActivitySplitScreenBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Null when the inflated layout has no dividebar view; the same holds for the other nullable
   * fields.
   */
  @Nullable
  public final View dividebar;

  @Nullable
  public final View dividebarHorizontal;

  /**
   * Same object as rootView and the value returned by getRoot.
   */
  @NonNull
  public final DrawerLayout splitscreenActivityDrawer;

  @Nullable
  public final TextView splitscreenActivityLaunchText;

  @NonNull
  public final FrameLayout topicListFragment;

  @NonNull
  public final FrameLayout topicViewerFragment;

  @Nullable
  public final Toolbar universalToolbar;

  private ActivitySplitScreenBinding(@NonNull DrawerLayout rootView, @Nullable View dividebar,
      @Nullable View dividebarHorizontal, @NonNull DrawerLayout splitscreenActivityDrawer,
      @Nullable TextView splitscreenActivityLaunchText, @NonNull FrameLayout topicListFragment,
      @NonNull FrameLayout topicViewerFragment, @Nullable Toolbar universalToolbar) {
    this.rootView = rootView;
    this.dividebar = dividebar;
    this.dividebarHorizontal = dividebarHorizontal;
    this.splitscreenActivityDrawer = splitscreenActivityDrawer;
    this.splitscreenActivityLaunchText = splitscreenActivityLaunchText;
    this.topicListFragment = topicListFragment;
    this.topicViewerFragment = topicViewerFragment;
    this.universalToolbar = universalToolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplitScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplitScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the cast in bind sees the DrawerLayout root and not the parent.
    View root = inflater.inflate(R.layout.activity_split_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplitScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // the dividers, launch text and toolbar are optional and may be null.
    int id;
    missingId: {
      id = R.id.dividebar;
      // No null check: an absent divider leaves the field null and bind carries on.
      View dividebar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.dividebarHorizontal;
      View dividebarHorizontal = ViewBindings.findChildViewById(rootView, id);

      // Cast rather than searched for, because the drawer is the root; a root of any other type
      // throws ClassCastException here.
      DrawerLayout splitscreenActivityDrawer = (DrawerLayout) rootView;

      id = R.id.splitscreen_activity_launch_text;
      TextView splitscreenActivityLaunchText = ViewBindings.findChildViewById(rootView, id);

      // The optional lookups above also overwrite id, but breaks follow only these two checks. So
      // the error message always names topic_list_fragment or topic_viewer_fragment.
      id = R.id.topic_list_fragment;
      FrameLayout topicListFragment = ViewBindings.findChildViewById(rootView, id);
      if (topicListFragment == null) {
        break missingId;
      }

      id = R.id.topic_viewer_fragment;
      FrameLayout topicViewerFragment = ViewBindings.findChildViewById(rootView, id);
      if (topicViewerFragment == null) {
        break missingId;
      }

      id = R.id.universal_toolbar;
      // Looked up last and left unchecked, so a missing toolbar never triggers the error; a
      // binding can hold both containers and a null toolbar.
      Toolbar universalToolbar = ViewBindings.findChildViewById(rootView, id);

      return new ActivitySplitScreenBinding((DrawerLayout) rootView, dividebar, dividebarHorizontal,
          splitscreenActivityDrawer, splitscreenActivityLaunchText, topicListFragment,
          topicViewerFragment, universalToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

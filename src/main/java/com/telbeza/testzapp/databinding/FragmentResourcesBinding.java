/*
 * Holds direct references to the views of the fragment_resources layout so callers can reach them
 * without repeated findViewById calls. The layout's root is a FrameLayout, and there are nine
 * named children, including a search bar, a progress spinner, an empty-state label and an
 * ExpandableListView. Either inflate overload builds the view tree and passes it to bind. bind
 * looks the children up by ID in a fixed order and creates the immutable holder only once every
 * one is found. A missing ID makes bind throw a NullPointerException that names it, so a layout
 * edit that drops or renames a view fails at bind time.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class FragmentResourcesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentResources;

  @NonNull
  public final RelativeLayout indexEntryPopupContainer;

  @NonNull
  public final LinearLayout layoutResources;

  @NonNull
  public final ExpandableListView listResources;

  @NonNull
  public final ImageView searchClose;

  @NonNull
  public final RelativeLayout searchCloseBtnFrame;

  @NonNull
  public final TextView searchEmptyView;

  @NonNull
  public final LinearLayout searchFrame;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final EditText searchText;

  private FragmentResourcesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentResources, @NonNull RelativeLayout indexEntryPopupContainer,
      @NonNull LinearLayout layoutResources, @NonNull ExpandableListView listResources,
      @NonNull ImageView searchClose, @NonNull RelativeLayout searchCloseBtnFrame,
      @NonNull TextView searchEmptyView, @NonNull LinearLayout searchFrame,
      @NonNull ProgressBar searchProgress, @NonNull EditText searchText) {
    this.rootView = rootView;
    this.fragmentResources = fragmentResources;
    this.indexEntryPopupContainer = indexEntryPopupContainer;
    this.layoutResources = layoutResources;
    this.listResources = listResources;
    this.searchClose = searchClose;
    this.searchCloseBtnFrame = searchCloseBtnFrame;
    this.searchEmptyView = searchEmptyView;
    this.searchFrame = searchFrame;
    this.searchProgress = searchProgress;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root's
    // layout_* attributes are dropped until the caller attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams of the parent's
    // type while leaving the adding to the next step. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResourcesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just
    // searched for. The code after the block turns that ID into the exception. Falling through to
    // the return means every lookup succeeded.
    missingId: {
      // This cast happens before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view error.
      FrameLayout fragmentResources = (FrameLayout) rootView;

      id = R.id.index_entry_popup_container;
      // findChildViewById searches the root's children and returns null when none has this ID.
      RelativeLayout indexEntryPopupContainer = ViewBindings.findChildViewById(rootView, id);
      if (indexEntryPopupContainer == null) {
        break missingId;
      }

      id = R.id.layout_resources;
      LinearLayout layoutResources = ViewBindings.findChildViewById(rootView, id);
      if (layoutResources == null) {
        break missingId;
      }

      id = R.id.list_resources;
      ExpandableListView listResources = ViewBindings.findChildViewById(rootView, id);
      if (listResources == null) {
        break missingId;
      }

      id = R.id.search_close;
      ImageView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.search_close_btn_frame;
      RelativeLayout searchCloseBtnFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseBtnFrame == null) {
        break missingId;
      }

      id = R.id.search_empty_view;
      TextView searchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }

      id = R.id.search_frame;
      LinearLayout searchFrame = ViewBindings.findChildViewById(rootView, id);
      if (searchFrame == null) {
        break missingId;
      }

      id = R.id.search_progress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // rootView appears twice, once as the private root and once as fragmentResources.
      return new FragmentResourcesBinding((FrameLayout) rootView, fragmentResources,
          indexEntryPopupContainer, layoutResources, listResources, searchClose,
          searchCloseBtnFrame, searchEmptyView, searchFrame, searchProgress, searchText);
    }
    // The ID is turned into its full resource name, so a missing search_text would be reported as
    // "Missing required view with ID: com.telbeza.testzapp:id/search_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

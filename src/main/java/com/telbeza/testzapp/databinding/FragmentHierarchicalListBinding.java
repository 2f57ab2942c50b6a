/*
 * Holds typed references to the views of the hierarchical-list fragment layout, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate methods, which hand the new root to bind, or passes an already inflated root straight to
 * bind. bind finds each required child by id and throws at the first one that is absent. Otherwise
 * it builds an instance whose fields never change afterwards. The root view is stored twice: once
 * as the private root and once as a public field.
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

/**
 * Implements ViewBinding so that generic code can get the root through getRoot without knowing the
 * concrete layout.
 */
public final class FragmentHierarchicalListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is not a child lookup: bind assigns the root view cast to FrameLayout, so this is the
   * same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout fragmentHierarchicalList;

  @NonNull
  public final RelativeLayout indexEntryPopupContainer;

  @NonNull
  public final LinearLayout layoutHierarchical;

  @NonNull
  public final ExpandableListView listHierarchical;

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

  /**
   * Private, so every instance comes from bind, which has already checked each child argument for
   * null.
   */
  private FragmentHierarchicalListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentHierarchicalList,
      @NonNull RelativeLayout indexEntryPopupContainer, @NonNull LinearLayout layoutHierarchical,
      @NonNull ExpandableListView listHierarchical, @NonNull ImageView searchClose,
      @NonNull RelativeLayout searchCloseBtnFrame, @NonNull TextView searchEmptyView,
      @NonNull LinearLayout searchFrame, @NonNull ProgressBar searchProgress,
      @NonNull EditText searchText) {
    this.rootView = rootView;
    this.fragmentHierarchicalList = fragmentHierarchicalList;
    this.indexEntryPopupContainer = indexEntryPopupContainer;
    this.layoutHierarchical = layoutHierarchical;
    this.listHierarchical = listHierarchical;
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
  public static FragmentHierarchicalListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached; the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHierarchicalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters suited to it can be built; attaching is
    // refused here and done by hand below, so the method still returns the layout root rather than
    // the parent. When attachToParent is true, parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_hierarchical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent, so a missing required id
    // throws while the view is attached.
    return bind(root);
  }

  @NonNull
  public static FragmentHierarchicalListBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported after the block.
    int id;
    missingId: {
      // The root is cast without a check, so a layout whose top element is not a FrameLayout fails
      // here with a ClassCastException before any child is searched.
      FrameLayout fragmentHierarchicalList = (FrameLayout) rootView;

      id = R.id.index_entry_popup_container;
      RelativeLayout indexEntryPopupContainer = ViewBindings.findChildViewById(rootView, id);
      if (indexEntryPopupContainer == null) {
        break missingId;
      }

      id = R.id.layout_hierarchical;
      LinearLayout layoutHierarchical = ViewBindings.findChildViewById(rootView, id);
      if (layoutHierarchical == null) {
        break missingId;
      }

      id = R.id.list_hierarchical;
      ExpandableListView listHierarchical = ViewBindings.findChildViewById(rootView, id);
      if (listHierarchical == null) {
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

      return new FragmentHierarchicalListBinding((FrameLayout) rootView, fragmentHierarchicalList,
          indexEntryPopupContainer, layoutHierarchical, listHierarchical, searchClose,
          searchCloseBtnFrame, searchEmptyView, searchFrame, searchProgress, searchText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null;
    // getResourceName turns it into a readable package:type/entry name for the message. For
    // example, if search_progress is absent, every earlier lookup succeeds and the exception names
    // search_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

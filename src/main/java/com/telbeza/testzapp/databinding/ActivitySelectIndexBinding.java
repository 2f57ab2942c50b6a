/*
 * Gives typed access to the index selection layout: a RecyclerView list, a close image and a title
 * text under a RelativeLayout root. The root either comes from one of the inflate methods or is
 * passed to bind directly. In both cases bind resolves the three children by id and throws before
 * construction if one is absent.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ActivitySelectIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView indexListRecyclerView;

  @NonNull
  public final ImageView selectIndexClose;

  @NonNull
  public final TextView selectIndexTxt;

  private ActivitySelectIndexBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView indexListRecyclerView, @NonNull ImageView selectIndexClose,
      @NonNull TextView selectIndexTxt) {
    this.rootView = rootView;
    this.indexListRecyclerView = indexListRecyclerView;
    this.selectIndexClose = selectIndexClose;
    this.selectIndexTxt = selectIndexTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so bind casts the layout's own root rather than the parent;
    // attachment, when asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectIndexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: the first id found missing wins, so a layout lacking
      // both the list and the close image reports indexList_recycler_view.
      id = R.id.indexList_recycler_view;
      RecyclerView indexListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (indexListRecyclerView == null) {
        break missingId;
      }

      id = R.id.select_index_close;
      ImageView selectIndexClose = ViewBindings.findChildViewById(rootView, id);
      if (selectIndexClose == null) {
        break missingId;
      }

      id = R.id.select_index_txt;
      TextView selectIndexTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectIndexTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all three
      // children were found.
      return new ActivitySelectIndexBinding((RelativeLayout) rootView, indexListRecyclerView,
          selectIndexClose, selectIndexTxt);
    }
    // Reached only through a break, with id holding the resource id of the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the community search screen's list, its no-result panel and that panel's
 * text. inflate builds the layout detached and hands it to bind, which finds the three views by id
 * beneath the root in order. The first one absent ends the lookup, and bind throws with that id's
 * resource name, so a built instance holds all three.
 */
package com.lanmedor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.sdk.R;

/**
 * Typed references to the views of the fragment_search_communities layout.
 */
public final class FragmentSearchCommunitiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llNoResult;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoResult;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private FragmentSearchCommunitiesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llNoResult,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.llNoResult = llNoResult;
    this.recyclerView = recyclerView;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCommunitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchCommunitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params, then added by hand if
    // attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_search_communities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCommunitiesBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the code after the block can name the view that failed.
    int id;
    missingId: {
      id = R.id.llNoResult;
      LinearLayout llNoResult = ViewBindings.findChildViewById(rootView, id);
      if (llNoResult == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNoResult;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast fails.
      return new FragmentSearchCommunitiesBinding((FrameLayout) rootView, llNoResult, recyclerView, tvNoResult);
    }
    // Reached only by a break; e.g. a layout without tvNoResult throws with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

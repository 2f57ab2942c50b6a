/*
 * Holds references to the views of hierarchical_list_group_item, a LinearLayout holding title and
 * percentage TextViews, each paired with a CardView. The fields and lookups match
 * HierarchicalListChildItemBinding; only the inflated layout differs. inflate creates the view and
 * passes it to bind. bind finds all four children or throws a NullPointerException naming the
 * first absent ID.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class HierarchicalListGroupItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it receives the same root view that bind searched.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewPercentage;

  @NonNull
  public final CardView cardViewTitle;

  @NonNull
  public final TextView labelPercentage;

  @NonNull
  public final TextView labelTitle;

  private HierarchicalListGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewPercentage, @NonNull CardView cardViewTitle,
      @NonNull TextView labelPercentage, @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.cardViewPercentage = cardViewPercentage;
    this.cardViewTitle = cardViewTitle;
    this.labelPercentage = labelPercentage;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HierarchicalListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root before its layout
    // attributes apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HierarchicalListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This differs from the child-item binding only in the layout resource inflated here. Passing
    // parent gives correct LayoutParams; attaching below requires it to be non-null.
    View root = inflater.inflate(R.layout.hierarchical_list_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HierarchicalListGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a view was not found; id then holds the ID the throw reports.
    missingId: {
      id = R.id.card_view_percentage;
      CardView cardViewPercentage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPercentage == null) {
        break missingId;
      }

      id = R.id.card_view_title;
      CardView cardViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTitle == null) {
        break missingId;
      }

      id = R.id.label_percentage;
      TextView labelPercentage = ViewBindings.findChildViewById(rootView, id);
      if (labelPercentage == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // All four children were found; the root is cast to LinearLayout, and a different root type
      // throws ClassCastException here.
      return new HierarchicalListGroupItemBinding((LinearLayout) rootView, cardViewPercentage,
          cardViewTitle, labelPercentage, labelTitle);
    }
    // getResourceName turns the numeric ID into a readable name, such as
    // com.telbeza.testzapp:id/label_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

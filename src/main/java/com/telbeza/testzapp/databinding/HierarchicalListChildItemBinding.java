/*
 * Holds references to the views of hierarchical_list_child_item: a LinearLayout root containing
 * two CardViews and two TextViews, a title and a percentage. inflate builds the row and hands it
 * to bind. bind resolves the four children by ID and throws a NullPointerException naming the
 * first one absent. The lookups use the same ID names as HierarchicalListGroupItemBinding; because
 * R.id constants are shared across the app, the same IDs find the matching views in either layout.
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

public final class HierarchicalListChildItemBinding implements ViewBinding {
  /**
   * The LinearLayout root; unlike some sibling bindings, it is not also exposed as a public field.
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

  private HierarchicalListChildItemBinding(@NonNull LinearLayout rootView,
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
  public static HierarchicalListChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's layout_* attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HierarchicalListChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies the row's LayoutParams even though attachment is
    // deferred. attachToParent true needs that parent to be non-null.
    View root = inflater.inflate(R.layout.hierarchical_list_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HierarchicalListChildItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to that view's ID. For example, if label_percentage is
    // missing, the two card lookups succeed and the throw names label_percentage.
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

      // The LinearLayout cast runs after all four lookups, so a wrong root type surfaces as
      // ClassCastException only when the children are present.
      return new HierarchicalListChildItemBinding((LinearLayout) rootView, cardViewPercentage,
          cardViewTitle, labelPercentage, labelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

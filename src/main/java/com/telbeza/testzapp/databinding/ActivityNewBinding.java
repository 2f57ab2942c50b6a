/*
 * Binds the activity_new layout, whose root must be a LinearLayout. Both inflate methods build the
 * tree and hand it to bind, which finds seven child views by ID and stores them in final fields.
 * bind either returns a fully populated binding or throws, naming the first ID it could not find.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgTitleLogo;

  @NonNull
  public final TextView labelPercentage;

  @NonNull
  public final CardView listCardView;

  @NonNull
  public final LinearLayout listItem;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final CardView sectionCardView;

  @NonNull
  public final TextView sectionOption;

  /**
   * Private, so bind is the only source of instances, and each field is a view that bind found.
   */
  private ActivityNewBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView imgTitleLogo,
      @NonNull TextView labelPercentage, @NonNull CardView listCardView,
      @NonNull LinearLayout listItem, @NonNull LinearLayout section,
      @NonNull CardView sectionCardView, @NonNull TextView sectionOption) {
    this.rootView = rootView;
    this.imgTitleLogo = imgTitleLogo;
    this.labelPercentage = labelPercentage;
    this.listCardView = listCardView;
    this.listItem = listItem;
    this.section = section;
    this.sectionCardView = sectionCardView;
    this.sectionOption = sectionOption;
  }

  /**
   * Narrows the return type to LinearLayout, matching the cast bind makes.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, or parent.addView throws a NullPointerException
   * once inflation has finished.
   */
  @NonNull
  public static ActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the call returns the layout root for bind; adding it to
    // parent happens separately below.
    View root = inflater.inflate(R.layout.activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the code that builds the error.
    missingId: {
      // id changes before each search, so after a miss it still holds the failed ID; lookups stop
      // at the first absent view in this order.
      id = R.id.img_title_logo;
      CircleImageView imgTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgTitleLogo == null) {
        break missingId;
      }

      id = R.id.label_percentage;
      TextView labelPercentage = ViewBindings.findChildViewById(rootView, id);
      if (labelPercentage == null) {
        break missingId;
      }

      id = R.id.list_card_view;
      CardView listCardView = ViewBindings.findChildViewById(rootView, id);
      if (listCardView == null) {
        break missingId;
      }

      id = R.id.list_item;
      LinearLayout listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.section;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = R.id.section_card_view;
      CardView sectionCardView = ViewBindings.findChildViewById(rootView, id);
      if (sectionCardView == null) {
        break missingId;
      }

      id = R.id.section_option;
      TextView sectionOption = ViewBindings.findChildViewById(rootView, id);
      if (sectionOption == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout, even when all seven
      // children were found.
      return new ActivityNewBinding((LinearLayout) rootView, imgTitleLogo, labelPercentage,
          listCardView, listItem, section, sectionCardView, sectionOption);
    }
    // Converts the kept ID into its package:type/entry name for the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

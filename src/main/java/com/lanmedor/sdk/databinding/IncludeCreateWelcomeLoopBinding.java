/*
 * Wraps the create-welcome-loop block: a LinearLayout root holding the tvCreateCommunity text.
 * FragmentLoopDetailsBinding calls bind on the included view, while inflate builds the block on
 * its own. Either way, bind throws with the id's resource name when the text view is missing.
 */
package com.lanmedor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.sdk.R;

/**
 * Typed references to the views of the include_create_welcome_loop layout.
 */
public final class IncludeCreateWelcomeLoopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreateCommunity;

  /**
   * Only bind calls this, once the text view is found.
   */
  private IncludeCreateWelcomeLoopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCreateCommunity) {
    this.rootView = rootView;
    this.tvCreateCommunity = tvCreateCommunity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCreateWelcomeLoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCreateWelcomeLoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, lends only layout params and is attached to manually.
    View root = inflater.inflate(R.layout.include_create_welcome_loop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCreateWelcomeLoopBinding bind(@NonNull View rootView) {
    int id;
    // With one view, the block either returns an instance or breaks to the throw.
    missingId: {
      id = R.id.tvCreateCommunity;
      TextView tvCreateCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateCommunity == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else this cast throws.
      return new IncludeCreateWelcomeLoopBinding((LinearLayout) rootView, tvCreateCommunity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

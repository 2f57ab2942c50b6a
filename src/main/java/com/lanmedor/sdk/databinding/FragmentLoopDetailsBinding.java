/*
 * Gives typed references to the loop-details screen's views, each looked up once by id in bind.
 * Both inflate overloads inflate the layout detached and pass its root to bind. bind finds each
 * required view in turn, wraps the two included blocks in their own bindings, and throws naming
 * the first id it cannot find. The root is itself the SwipeRefreshLayout, so rootView and
 * swipeRefreshLayout hold one object.
 */
package com.lanmedor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.sdk.R;

/**
 * Typed references to the views of the fragment_loop_details layout; the two includes are bound
 * to their own layouts' bindings.
 */
public final class FragmentLoopDetailsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final IncludeCreateWelcomeLoopBinding llWelcomeLoop;

  @NonNull
  public final IncludeLoopBasicDetailsBinding loopBasicDetails;

  @NonNull
  public final LinearLayout shimmerBasicDetails;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private FragmentLoopDetailsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull IncludeCreateWelcomeLoopBinding llWelcomeLoop,
      @NonNull IncludeLoopBasicDetailsBinding loopBasicDetails,
      @NonNull LinearLayout shimmerBasicDetails, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.llWelcomeLoop = llWelcomeLoop;
    this.loopBasicDetails = loopBasicDetails;
    this.shimmerBasicDetails = shimmerBasicDetails;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoopDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoopDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; it is added by hand below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_loop_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoopDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    // A missing view breaks out to the throw below; success returns from inside the block.
    missingId: {
      id = R.id.llWelcomeLoop;
      View llWelcomeLoop = ViewBindings.findChildViewById(rootView, id);
      if (llWelcomeLoop == null) {
        break missingId;
      }
      // The included root is bound by its own binding, which throws in turn if its views are
      // absent.
      IncludeCreateWelcomeLoopBinding binding_llWelcomeLoop = IncludeCreateWelcomeLoopBinding.bind(llWelcomeLoop);

      id = R.id.loopBasicDetails;
      View loopBasicDetails = ViewBindings.findChildViewById(rootView, id);
      if (loopBasicDetails == null) {
        break missingId;
      }
      IncludeLoopBasicDetailsBinding binding_loopBasicDetails = IncludeLoopBasicDetailsBinding.bind(loopBasicDetails);

      id = R.id.shimmerBasicDetails;
      LinearLayout shimmerBasicDetails = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBasicDetails == null) {
        break missingId;
      }

      // No lookup: the root is the refresh layout, so this cast is the only check.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentLoopDetailsBinding((SwipeRefreshLayout) rootView, binding_llWelcomeLoop,
          binding_loopBasicDetails, shimmerBasicDetails, swipeRefreshLayout);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

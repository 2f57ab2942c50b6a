/*
 * Binds the registration voucher page layout: a close button, a loading progress bar and a
 * WebView, all under a ConstraintLayout root. Both inflate overloads funnel into bind, which finds
 * each child by id and builds the binding only after all three are present, so its public fields
 * are never null.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

public final class ActivityRegistrationVoucherWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton registrationBtnClose;

  @NonNull
  public final ProgressBar registrationLoadingIndicator;

  @NonNull
  public final WebView registrationWebview;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private ActivityRegistrationVoucherWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton registrationBtnClose,
      @NonNull ProgressBar registrationLoadingIndicator, @NonNull WebView registrationWebview) {
    this.rootView = rootView;
    this.registrationBtnClose = registrationBtnClose;
    this.registrationLoadingIndicator = registrationLoadingIndicator;
    this.registrationWebview = registrationWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationVoucherWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationVoucherWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always sees the layout's own root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_registration_voucher_webview, parent, false);
    // With a null parent and attachToParent set to true, this fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationVoucherWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run close button, then loading indicator, then WebView. If only the WebView is
    // missing, id still holds registration_webview when the block is left, and that name goes into
    // the message.
    missingId: {
      id = R.id.registration_btn_close;
      ImageButton registrationBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (registrationBtnClose == null) {
        break missingId;
      }

      id = R.id.registration_loading_indicator;
      ProgressBar registrationLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (registrationLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.registration_webview;
      WebView registrationWebview = ViewBindings.findChildViewById(rootView, id);
      if (registrationWebview == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after the lookups succeed.
      return new ActivityRegistrationVoucherWebviewBinding((ConstraintLayout) rootView,
          registrationBtnClose, registrationLoadingIndicator, registrationWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

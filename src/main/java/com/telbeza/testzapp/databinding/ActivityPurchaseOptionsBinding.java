/*
 * Binds activity_purchase_options: inflate builds the layout, and bind looks up each required
 * child by id, failing at once if any is absent. The views are then exposed as final fields, and
 * the LinearLayout root through getRoot.
 */
package com.telbeza.testzapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbeza.testzapp.R;

/**
 * Binds the ten views of the purchase options screen under a LinearLayout root, all required.
 */
public final class ActivityPurchaseOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpgradeNow;

  @NonNull
  public final RecyclerView featureList;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView purchaseOptionsList;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtLicenseAgreement;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtRecurringBilling;

  @NonNull
  public final TextView txtTermsConditions;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityPurchaseOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUpgradeNow, @NonNull RecyclerView featureList,
      @NonNull ImageView imgClose, @NonNull RecyclerView purchaseOptionsList,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView txtLicenseAgreement,
      @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtRecurringBilling,
      @NonNull TextView txtTermsConditions) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
    this.featureList = featureList;
    this.imgClose = imgClose;
    this.purchaseOptionsList = purchaseOptionsList;
    this.subTitle = subTitle;
    this.title = title;
    this.txtLicenseAgreement = txtLicenseAgreement;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtRecurringBilling = txtRecurringBilling;
    this.txtTermsConditions = txtTermsConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false, so the root itself is returned rather than the parent, and
    // attaching is done by hand next.
    View root = inflater.inflate(R.layout.activity_purchase_options, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseOptionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view.
    int id;
    // A labeled block: any missing view breaks out to the error below and skips the constructor.
    missingId: {
      id = R.id.btn_upgrade_now;
      // Searches rootView's descendants for the id; null means the inflated layout has no such
      // view.
      Button btnUpgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.feature_list;
      RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.purchase_options_list;
      RecyclerView purchaseOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOptionsList == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_license_agreement;
      TextView txtLicenseAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtLicenseAgreement == null) {
        break missingId;
      }

      id = R.id.txt_privacy_policy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txt_recurring_billing;
      TextView txtRecurringBilling = ViewBindings.findChildViewById(rootView, id);
      if (txtRecurringBilling == null) {
        break missingId;
      }

      id = R.id.txt_terms_conditions;
      TextView txtTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsConditions == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPurchaseOptionsBinding((LinearLayout) rootView, btnUpgradeNow,
          featureList, imgClose, purchaseOptionsList, subTitle, title, txtLicenseAgreement,
          txtPrivacyPolicy, txtRecurringBilling, txtTermsConditions);
    }
    // getResourceName gives the package:type/entry name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; a single absent view fails the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

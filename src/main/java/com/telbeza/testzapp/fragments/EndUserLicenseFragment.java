/*
 * Builds a dialog that can't be cancelled, with a WebView showing the licence page from the server
 * host. Accepting stores the acceptance in preferences and then asks a purchase-information
 * receiver to show its dialog. Declining finishes the hosting activity. The receiver is either set
 * through setPurchaseInformation before the dialog is shown or looked up on the host activity when
 * the user accepts.
 */
package com.telbeza.testzapp.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.SplashActivity;
import com.telbeza.testzapp.purchaseinformationdialog.IPurchaseInformation;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.util.PrefUtils;

/**
 * The licence agreement shown on first launch: accepting records it and asks the activity for the
 * purchase information; declining closes the app, which can't be used without it.
 */
public class EndUserLicenseFragment extends DialogFragment {

    /**
     * Held only in an instance field, so after the fragment is recreated it is null until the
     * accept handler looks it up on the activity.
     */
    private IPurchaseInformation mPurchaseInformation;

    public void setPurchaseInformation(SplashActivity activity) {
        mPurchaseInformation = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and taps outside don't close the dialog, which leaves the two buttons as
        // the way out.
        setCancelable(false);
        WebView agreement = new WebView(requireContext());
        agreement.loadUrl(ServerHost.url(ServerURLConfig.LICENSE_AGREEMENT_URL));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.eula_title)
                .setView(agreement)
                .setPositiveButton(R.string.label_accept, (dialog, which) -> {
                    // Acceptance is stored before the purchase step, so it stays recorded even
                    // when no receiver is found.
                    PrefUtils.markEulaAccepted(true);
                    if (mPurchaseInformation == null && getActivity() instanceof IPurchaseInformation)
                        mPurchaseInformation = (IPurchaseInformation) getActivity();
                    if (mPurchaseInformation != null) mPurchaseInformation.showPurchaseInformationDialog();
                })
                .setNegativeButton(R.string.label_decline, (dialog, which) -> requireActivity().finish())
                .create();
    }
}

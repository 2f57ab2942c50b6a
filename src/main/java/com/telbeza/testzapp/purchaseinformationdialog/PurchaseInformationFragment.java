package com.telbeza.testzapp.purchaseinformationdialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.util.PrefUtils;

/**
 * What is free and what is bought in the app, shown once after the licence: accepting records it
 * and opens home; declining closes the app.
 */
public class PurchaseInformationFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot dismiss the dialog, so the user must choose accept
        // or decline.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.purchase_information_title)
                .setMessage(R.string.purchase_information_message)
                .setPositiveButton(R.string.label_accept, (dialog, which) -> {
                    // The acceptance is stored before home opens.
                    PrefUtils.markPurchaseInformationAccepted(requireContext(), true);
                    // Home is started from here, and the hosting activity is not finished by this
                    // handler.
                    startActivity(new Intent(requireContext(), HomeActivity.class));
                })
                .setNegativeButton(R.string.label_decline, (dialog, which) -> requireActivity().finish())
                .create();
    }
}

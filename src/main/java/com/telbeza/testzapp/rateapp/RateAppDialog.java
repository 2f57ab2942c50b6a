package com.telbeza.testzapp.rateapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.telbeza.testzapp.R;

/**
 * Asks the user to rate the app: rate now, share feedback or already rated. Each choice closes
 * the dialog and is handled by the screen that shows it.
 */
public abstract class RateAppDialog extends Dialog {

    public RateAppDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_app);
        setTitle(R.string.rate_app_title);
        // Each id must exist in dialog_rate_app. Otherwise findViewById returns null and setting
        // the listener throws.
        onClick(R.id.btn_rate_now, this::onBtnRateNowClicked);
        onClick(R.id.btn_share_feedback, this::onBtnShareFeedbackClicked);
        onClick(R.id.btn_already_rated, this::onBtnAlreadyRatedClicked);
    }

    /**
     * Shared by all three buttons: dismiss first, then run the action. It is package-private, so
     * subclasses in other packages cannot call it.
     */
    void onClick(int id, Runnable action) {
        findViewById(id).setOnClickListener((View v) -> {
            dismiss();
            action.run();
        });
    }

    protected abstract void onBtnRateNowClicked();

    protected abstract void onBtnShareFeedbackClicked();

    protected abstract void onBtnAlreadyRatedClicked();
}

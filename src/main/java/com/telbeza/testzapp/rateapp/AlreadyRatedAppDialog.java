/*
 * Dialog whose two buttons each dismiss it and then call an abstract hook that the screen showing
 * it implements.
 */
package com.telbeza.testzapp.rateapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.telbeza.testzapp.R;

/**
 * Shown after "already rated": update the rating in the store, or don't ask again.
 */
public abstract class AlreadyRatedAppDialog extends Dialog {

    public AlreadyRatedAppDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_already_rated_app);
        setTitle(R.string.rate_app_title);
        // dismiss runs before the hook, so a hook that opens the store or shows another dialog
        // starts only after this one is closed; the second button follows the same order.
        findViewById(R.id.btn_update_rating).setOnClickListener((View v) -> {
            dismiss();
            onBtnUpdateClicked();
        });
        findViewById(R.id.btn_dont_ask_again).setOnClickListener((View v) -> {
            dismiss();
            onBtnDontAskAgainClicked();
        });
    }

    protected abstract void onBtnUpdateClicked();

    protected abstract void onBtnDontAskAgainClicked();
}

/*
 * Asks the Play review library for a review flow and, once that asynchronous request succeeds,
 * launches the flow on the given activity.
 */
package com.telbeza.testzapp.rateapp;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Opens Google Play's in-app review flow.
 */
public class InAppReviewManager {
    private final ReviewManager reviewManager;

    public InAppReviewManager(Context context) {
        reviewManager = ReviewManagerFactory.create(context);
    }

    public void startReview(Activity activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            // A failed request is dropped: no review is shown and nothing is reported to the
            // caller.
            if (task.isSuccessful())
                reviewManager.launchReviewFlow(activity, task.getResult());
        });
    }
}

package com.telbeza.testzapp.inapp

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.telbeza.testzapp.R
import com.telbeza.testzapp.util.PrefUtils

/** An in-app purchase or subscription is active: its receipt is held and has not expired. */
fun isInAppSubscriptionModelActive(): Boolean =
    PrefUtils.isReceiptAvailable() && !PrefUtils.isInAppOrSubscriptionPurchasedExpired()

/** Tells the user that the content needs a purchase or a renewed subscription. */
fun showInAppOrSubscriptionExpiredDialog(activity: Activity) {
    // The message is the one stored when the receipt was found expired.
    AlertDialog.Builder(activity)
        .setTitle(R.string.shortName)
        .setMessage(PrefUtils.getRenewSubscriptionOrPurchaseMessage())
        .setPositiveButton(R.string.label_ok, null)
        .show()
}

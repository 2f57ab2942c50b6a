package com.telbeza.testzapp.inapp

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.telbeza.testzapp.R
import com.telbeza.testzapp.util.AppUtils

/** Tells the user why a purchase did not go through. */
fun showInAppErrorDialog(activity: Activity, message: String) {
    AlertDialog.Builder(activity).setTitle(R.string.shortName).setMessage(message)
        .setPositiveButton(R.string.label_ok, null).show()
}

/** The purchase has expired: renew it in the store's subscriptions, or choose a plan on this screen. */
fun showPurchaseORRenewInAppDialog(activity: Activity, message: String) {
    // Renew opens the store's subscription page for this app in the browser, with the package name
    // as a query. The other button only closes the dialog, leaving the user on the plan screen.
    AlertDialog.Builder(activity).setTitle(R.string.shortName).setMessage(message)
        .setPositiveButton(R.string.label_renew) { _, _ ->
            AppUtils.openInExternalBrowser(
                activity.getString(R.string.manage_subscriptions_url) + "?package=" + activity.packageName, activity
            )
        }
        .setNegativeButton(R.string.label_purchase_btn, null).show()
}

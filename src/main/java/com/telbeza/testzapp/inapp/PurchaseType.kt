package com.telbeza.testzapp.inapp

import com.android.billingclient.api.BillingClient

/** The "type" of a plan in the title manifest's subscriptionsPlan, and its Play product type. */
enum class PurchaseType(val value: Int, val productType: String) {
    /**
     * The numbers must match the manifest's plan types: 1 for a one-time product, 2 for a
     * subscription.
     */
    INAPP(1, BillingClient.ProductType.INAPP),
    SUBSCRIPTION(2, BillingClient.ProductType.SUBS);

    companion object {
        /** Plans of any type other than INAPP are subscriptions. */
        fun of(value: Int): PurchaseType = if (value == INAPP.value) INAPP else SUBSCRIPTION
    }
}

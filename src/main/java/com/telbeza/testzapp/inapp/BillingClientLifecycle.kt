/*
 * Creates a Play Billing client when the observed lifecycle is created, ends it when that
 * lifecycle is destroyed, and reconnects after each service disconnect. Once setup succeeds, it
 * looks up store details for the title's plans and queries owned subscriptions and in-app
 * products. Each lookup merges its asynchronous answers with a countdown and publishes them
 * through LiveData. Purchase-flow results arrive in onPurchasesUpdated, which feeds the same
 * purchase fields as the query or posts a failure message.
 */
package com.telbeza.testzapp.inapp

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.telbeza.testzapp.R
import com.telbeza.testzapp.analytics.FirebaseNotificationHelper
import com.telbeza.testzapp.util.TitleUtils

/**
 * The app's connection to Play Billing, opened while an observing screen exists: the title's plans
 * with their store details, the purchases the store holds, and purchase updates.
 */
class BillingClientLifecycle(private val app: Application) : DefaultLifecycleObserver, PurchasesUpdatedListener,
    BillingClientStateListener {

    /** Every purchase list the store reports, after a query or a purchase flow. */
    val purchaseUpdateEvent = MutableLiveData<List<Purchase>?>()
    /**
     * Holds the last non-null purchase list; it starts empty so readers get a list before the
     * first query ends.
     */
    val purchases = MutableLiveData<List<Purchase>>(emptyList())
    /**
     * Maps product id to store details, posted once per lookup after every product type has
     * answered.
     */
    val skusWithSkuDetails = MutableLiveData<Map<String, ProductDetails>>()
    /**
     * Set to true once both purchase queries have answered and the owned purchases are posted.
     */
    val existingPurchasesQueried = MutableLiveData<Boolean>()
    val productDetailsQueried = MutableLiveData<Boolean>()
    /**
     * Set to true when billing setup returns anything other than OK.
     */
    val billingUnavailable = MutableLiveData<Boolean>()
    /** Why a purchase flow ended without a purchase. */
    val purchaseFailureUpdate = MutableLiveData<String>()

    /**
     * Null before onCreate and after onDestroy; calls made then do nothing, and launchBillingFlow
     * reports a disconnected service.
     */
    private var billingClient: BillingClient? = null

    override fun onCreate(owner: LifecycleOwner) {
        // A new screen starts with no failure of an earlier one.
        purchaseFailureUpdate.value = ""
        // This object receives both purchase updates and connection events; setup answers arrive
        // in onBillingSetupFinished.
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build()
            .also { it.startConnection(this) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingClient?.endConnection()
        billingClient = null
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            queryProductDetails()
            queryPurchases()
        } else billingUnavailable.postValue(true)
    }

    override fun onBillingServiceDisconnected() {
        // Restarts the connection on the same client; after onDestroy the client is null and
        // nothing reconnects.
        billingClient?.startConnection(this)
    }

    /** The title's plans (and a plan offered by notification), looked up by their Play product type. */
    private fun queryProductDetails() {
        // Plans come from the title found by the product key name; a missing title gives an empty
        // list.
        val plans = ArrayList(TitleUtils.getTitle(app, app.getString(R.string.product_key_name))?.inAppSubscriptions.orEmpty())
        FirebaseNotificationHelper.subscriptionFromFirebase?.let { plans.add(it) }
        // Play requires one product type per details request, so ids are grouped by type. For
        // example, two subscription plans and one in-app plan give two requests, with pending
        // starting at 2.
        val byType = plans.groupBy({ PurchaseType.of(it.type).productType }, { it.productId })
        val found = HashMap<String, ProductDetails>()
        var pending = byType.size
        // With no plans no request is sent, so readiness is posted here; skusWithSkuDetails is
        // then not posted.
        if (pending == 0) productDetailsQueried.postValue(true)
        for ((type, ids) in byType) {
            val products = ids.distinct().map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }
            billingClient?.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
                if (result.responseCode == BillingResponseCode.OK) list.forEach { found[it.productId] = it }
                if (--pending == 0) {
                    skusWithSkuDetails.postValue(found)
                    productDetailsQueried.postValue(true)
                }
            }
        }
    }

    private fun queryPurchases() {
        val owned = ArrayList<Purchase>()
        // Subscriptions and in-app products are queried separately. The merged list is processed
        // once, after both answers, and a failed query contributes nothing.
        var pending = 2
        for (type in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
            billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, list ->
                if (result.responseCode == BillingResponseCode.OK) owned.addAll(list)
                if (--pending == 0) {
                    processPurchases(owned)
                    existingPurchasesQueried.postValue(true)
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // A successful flow may report a null list; processPurchases then posts only the
            // event.
            BillingResponseCode.OK -> processPurchases(purchases)
            BillingResponseCode.USER_CANCELED -> purchaseFailureUpdate.postValue(app.getString(R.string.msg_purchase_cancelled))
            else -> purchaseFailureUpdate.postValue(app.getString(R.string.msg_purchase_failed, billingResult.debugMessage))
        }
    }

    private fun processPurchases(list: List<Purchase>?) {
        // A null list leaves purchases unchanged but is still sent to purchaseUpdateEvent.
        if (list != null) purchases.postValue(list)
        purchaseUpdateEvent.postValue(list)
    }

    /** Starts the store's purchase flow; a flow that cannot start is reported as a failed purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        // Without a client the flow isn't started and no failure message is posted.
        val client = billingClient ?: return BillingResponseCode.SERVICE_DISCONNECTED
        val result = client.launchBillingFlow(activity, params)
        if (result.responseCode != BillingResponseCode.OK) {
            purchaseFailureUpdate.postValue(app.getString(R.string.msg_purchase_failed, result.debugMessage))
        }
        return result.responseCode
    }

    fun acknowledgePurchase(purchaseToken: String) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // The acknowledgement's result is not checked.
        billingClient?.acknowledgePurchase(params) { }
    }
}

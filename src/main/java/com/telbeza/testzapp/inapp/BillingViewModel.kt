/*
 * Checks a chosen plan against what the shared billing lifecycle already owns and, if it can be
 * bought, posts flow parameters for the screen to launch. Paid purchases are sent as raw store
 * JSON to the receipt server through Retrofit. A non-empty answer is posted together with the
 * purchases it covered, and parseReceiptResponse then saves it through the title API and writes
 * the outcome into preferences. Errors from the store, the server and the receipt are posted to
 * inAppErrorMessage or receiptVerificationErrorMessage.
 */
package com.telbeza.testzapp.inapp

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.telbeza.testzapp.BooleanSingleEvent
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.models.ReceiptApiResponse
import com.telbeza.testzapp.repository.SkyscapeTitleManager
import com.telbeza.testzapp.repository.config.ServerHost
import com.telbeza.testzapp.repository.config.ServerURLConfig
import com.telbeza.testzapp.repository.models.InAppSubscription
import com.telbeza.testzapp.util.PrefUtils
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal interface ReceiptApi {
    @POST
    fun verifyReceipt(@Url url: String, @Body purchases: JsonArray): Call<ReceiptApiResponse>
}

/**
 * The purchase screen's state: starts purchases of the title's plans, has the store's purchases
 * checked by the receipt server and records a valid one as the user's purchase.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The application-wide billing lifecycle, so this model reads the same purchases and product
     * details as every screen observing it.
     */
    private val billingClientLifecycle = TestZappApplication.getAppInstance().billingClientLifecycle

    val buyEvent = MutableLiveData<BillingFlowParams?>()
    val loading = MutableLiveData<BooleanSingleEvent>()
    val verifiedPurchases = MutableLiveData<List<Purchase>>()
    val receiptVerificationSuccessResponse = MutableLiveData<ReceiptApiResponse>()
    val receiptVerificationErrorMessage = MutableLiveData<String>()
    val inAppValidStatus = MutableLiveData<Boolean>()
    val inAppExpiredMessage = MutableLiveData<String>()
    /** Errors of the purchase, including a purchase flow that ended without paying. */
    val inAppErrorMessage = MediatorLiveData<String>().apply {
        // Empty strings, as set when a new screen starts, are not forwarded, so the earlier
        // failure is not shown again.
        addSource(billingClientLifecycle.purchaseFailureUpdate) { if (it.isNotEmpty()) value = it }
    }
    /** The chosen plan is already owned. */
    val alreadySubscribedCurrentEvent = MutableLiveData<String>()
    /** Another subscription is owned. */
    val alreadySubscribedOtherEvent = MutableLiveData<String>()

    /**
     * Requests go through ServerHost's interceptor; the base URL is the verify URL itself.
     */
    private val receiptApi = Retrofit.Builder().baseUrl(ServerURLConfig.VERIFY_RECEIPT_URL)
        .client(OkHttpClient.Builder().addInterceptor(ServerHost.INTERCEPTOR).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(ReceiptApi::class.java)

    private fun text(id: Int) = getApplication<Application>().getString(id)

    /** Buys [sku], one of [purchaseOptions], unless it or another subscription is owned already. */
    fun buy(sku: String, purchaseOptions: ArrayList<InAppSubscription>?) {
        // The plan's type comes from the option with the same product id; an unknown sku or null
        // options counts as a subscription.
        val type = PurchaseType.of(purchaseOptions?.firstOrNull { it.productId == sku }?.type ?: PurchaseType.SUBSCRIPTION.value)
        val owned = billingClientLifecycle.purchases.value.orEmpty().flatMap { it.products }
        // Ids whose store details are subscriptions, used to detect an owned subscription other
        // than the chosen one.
        val subscriptions = billingClientLifecycle.skusWithSkuDetails.value.orEmpty().filterValues { it.productType == PurchaseType.SUBSCRIPTION.productType }.keys
        // Checks run in order: first whether the sku itself is owned, then, for a subscription
        // only, whether any subscription is owned. For example, owning plan A and choosing
        // subscription B posts the other-subscription event; an in-app product skips that second
        // check.
        when {
            sku in owned -> alreadySubscribedCurrentEvent.postValue(sku)
            type == PurchaseType.SUBSCRIPTION && owned.any { it in subscriptions } -> alreadySubscribedOtherEvent.postValue(sku)
            else -> buy(sku, type.productType)
        }
    }

    /** Starts the store's purchase of [sku]; [productType] null takes the type the store has for it. */
    fun buy(sku: String, productType: String?) {
        val details = billingClientLifecycle.skusWithSkuDetails.value?.get(sku)
        // Details that are missing, because they are not loaded yet or not offered, or that are of
        // the wrong type, end with an unavailable-product message.
        if (details == null || (productType != null && details.productType != productType)) {
            inAppErrorMessage.postValue(text(R.string.msg_product_unavailable))
            return
        }
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions use the first offer's token; in-app products have no offer details and go
        // without one.
        details.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
        buyEvent.postValue(BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build())
    }

    /** Has the store's paid purchases checked by the receipt server. */
    fun verifyPurchases() {
        // Only purchases in the purchased state are checked, so pending ones are left out; with
        // none, no request or loading state is posted.
        val paid = billingClientLifecycle.purchases.value.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (paid.isEmpty()) return
        loading.postValue(BooleanSingleEvent(true))
        // Each purchase's original JSON is parsed and added as-is, so the server receives the
        // store's own receipt data.
        val receipts = JsonArray().apply { paid.forEach { add(JsonParser().parse(it.originalJson)) } }
        receiptApi.verifyReceipt(ServerURLConfig.VERIFY_RECEIPT_URL, receipts).enqueue(object : Callback<ReceiptApiResponse> {
            override fun onResponse(call: Call<ReceiptApiResponse>, response: Response<ReceiptApiResponse>) {
                loading.postValue(BooleanSingleEvent(false))
                val body = response.body()
                // A body with a non-empty data list counts as success. Otherwise the server's
                // message or a generic one is posted; an HTTP error gives a null body in Retrofit,
                // hence the generic text.
                if (body != null && !body.data.isNullOrEmpty()) {
                    receiptVerificationSuccessResponse.postValue(body)
                    verifiedPurchases.postValue(paid)
                } else receiptVerificationErrorMessage.postValue(body?.message ?: text(R.string.msg_receipt_verify_failed))
            }

            override fun onFailure(call: Call<ReceiptApiResponse>, t: Throwable) {
                loading.postValue(BooleanSingleEvent(false))
                receiptVerificationErrorMessage.postValue(text(R.string.msg_receipt_verify_failed))
            }
        })
    }

    /**
     * Keeps the checked receipt with the title's data and records its valid purchase, as the home
     * screen reads it; else says that it expired or why it is not valid.
     */
    fun parseReceiptResponse(response: ReceiptApiResponse, titleManager: SkyscapeTitleManager, purchases: List<Purchase>) {
        val customerId = PrefUtils.getSkyscapeCustomerId()
        val titleApi = titleManager.titleManager
        // The whole answer is saved for the customer before the checks below.
        titleApi.saveReceipt(customerId, Gson().toJson(response))
        val results = response.data.orEmpty()
        // A result counts as expired only with status 200 and isExpired true.
        val expired = results.firstOrNull { it.statusCode == 200 && it.isExpired == true }
        when {
            // The title API's receipt check comes first, so a valid receipt wins over an expired
            // result in the same answer.
            titleApi.checkIfReceiptAvailable(customerId) -> {
                val details = titleApi.getPurchaseDetailsFromReceipt(customerId)
                PrefUtils.markReceiptAvailable(true)
                PrefUtils.markInAppOrSubscriptionPurchasedExpired(false)
                // Index 0 of the receipt details is stored as the product id and index 1 as the
                // edition.
                PrefUtils.setPurchasedProductId(details[0])
                PrefUtils.setPurchasedEdition(details[1])
                // Order id and time come from the store purchase whose products include that id,
                // and the time is formatted in the device's time zone. Without a match, the stored
                // values are left as they were.
                purchases.firstOrNull { details[0] in it.products }?.let {
                    PrefUtils.setPurchasedTransactionId(it.orderId)
                    PrefUtils.setPurchasedTransactionDate(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(it.purchaseTime)))
                }
                inAppValidStatus.postValue(true)
            }
            expired != null -> {
                val message = text(R.string.msg_renew_subscription_or_purchase)
                PrefUtils.markReceiptAvailable(false)
                PrefUtils.markInAppOrSubscriptionPurchasedExpired(true)
                PrefUtils.setRenewSubscriptionOrPurchaseMessage(message)
                inAppExpiredMessage.postValue(message)
            }
            else -> inAppErrorMessage.postValue(results.firstOrNull()?.message ?: response.message ?: text(R.string.msg_receipt_verify_failed))
        }
    }
}

/*
 * Shows a paywall of purchase option cards and feature rows, all taken from BaseActivity.title,
 * and runs Play Billing purchases for the chosen product. onCreate fills the views first, then
 * connects the title manager. Only once that connection is made does it fetch the shared billing
 * lifecycle and view model and register its observers. Prices from product details are written
 * into the option list, and a purchase update starts verification, whose results drive the
 * progress, error, expiry and success dialogs. A launch from an in-app notification buys the sku
 * passed in the intent once both purchases and product details have been queried.
 */
package com.telbeza.testzapp.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.Purchase
import com.telbeza.testzapp.BooleanSingleEvent
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.adapters.PurchaseOptionsCardAdapter
import com.telbeza.testzapp.adapters.PurchaseOptionsFeatureAdapter
import com.telbeza.testzapp.analytics.AnalyticsManager
import com.telbeza.testzapp.analytics.AnalyticsUtils
import com.telbeza.testzapp.analytics.FirebaseNotificationHelper
import com.telbeza.testzapp.databinding.ActivityPurchaseOptionsBinding
import com.telbeza.testzapp.inapp.BillingClientLifecycle
import com.telbeza.testzapp.inapp.BillingViewModel
import com.telbeza.testzapp.inapp.PurchaseType
import com.telbeza.testzapp.inapp.showInAppErrorDialog
import com.telbeza.testzapp.inapp.showPurchaseORRenewInAppDialog
import com.telbeza.testzapp.repository.ConnectionCallback
import com.telbeza.testzapp.repository.SkyscapeTitleManager
import com.telbeza.testzapp.repository.models.InAppSubscription
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper
import com.telbeza.testzapp.util.AppUtils
import com.telbeza.testzapp.util.ConnectionDetector
import com.telbeza.testzapp.util.Constants
import com.telbeza.testzapp.util.DialogUtils
import com.telbeza.testzapp.util.PrefUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PurchaseOptionsActivity : BaseActivity() {
    private lateinit var binding:ActivityPurchaseOptionsBinding
    /**
     * Options shown as cards; the upgrade button indexes this list with
     * selectedPurchaseOptionPosition, so the two must stay in step.
     */
    private lateinit var purchaseOptions:ArrayList<InAppSubscription>
    /**
     * List handed to buy: the displayed options plus, when present, the subscription held by
     * FirebaseNotificationHelper, so a sku offered only through a notification can still be
     * matched.
     */
    private var allPurchaseOptions= arrayListOf<InAppSubscription>()
    private lateinit var cardAdapter: PurchaseOptionsCardAdapter
    private lateinit var featuresAdapter: PurchaseOptionsFeatureAdapter
    private lateinit var mSkyscapeTitleManager: SkyscapeTitleManager
    private lateinit var billingViewModel: BillingViewModel
    /**
     * True only between onResume and onPause; observers check it so that dialogs are raised only
     * while the screen is in the foreground.
     */
    private var isActivityRunning: Boolean = false
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    /**
     * Kept as a field so the purchase button in the already-subscribed-other dialog can retry the
     * same sku.
     */
    private var selectedSku: String = ""
    /**
     * Each of these two flags is set by its own observer, and whichever source reports second
     * triggers handleIntentForInAppNotification.
     */
    private var purchasesQueried = false
    private var productDetailsQueried = false
    private var isFromInAppNotification = false
    /**
     * Index of the highlighted card, starting at the first card; it is given to the adapter at
     * creation and updated by the adapter's callback.
     */
    internal var selectedPurchaseOptionPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityPurchaseOptionsBinding.inflate(layoutInflater);
        setContentView(binding.root)
        // Starts empty, so the list exists even when BaseActivity.title is null and initViews
        // skips its block.
        purchaseOptions= arrayListOf()
        initViews()
        setClickListeners()

        mSkyscapeTitleManager = SkyscapeTitleManager(applicationContext)
        // billingClientLifecycle and billingViewModel are assigned only inside initBillingClient,
        // which runs from onConnected, so code using them must not run before the connection is
        // made.
        mSkyscapeTitleManager.connect(object : ConnectionCallback {
            override fun onConnected() {
                initBillingClient()
            }
            override fun onDisconnected() {}
        })
    }


    /**
     * When the notification flag is set, the selectedSku extra is required and the purchase starts
     * at once, without the user pressing upgrade.
     */
    private fun handleIntentForInAppNotification() {
        isFromInAppNotification = intent.getBooleanExtra(Constants.INAPP_NOTIFICATION,false)
        if(isFromInAppNotification){
            selectedSku = intent.getStringExtra("selectedSku")!!
            initPurchase(selectedSku)
        }
    }

    /**
     * Starts a purchase only when online. It marks the attempt in prefs, then hands the sku and
     * the full option list to the view model; the buyEvent observer launches the billing flow for
     * whatever params it emits.
     */
    private fun initPurchase(selectedSku: String) {
        if (ConnectionDetector.isConnected()) {
            PrefUtils.markPurchaseAttempted(true)
            val TAG = "PurchaseDebug"
            Log.e(TAG, "btnUpgradeNow.click() :: selectedSku : $selectedSku")
            billingViewModel.buy(selectedSku,allPurchaseOptions)
        } else {
            DialogUtils.showAlertDialog(this, "Alert", getString(R.string.message_check_internet))
        }

    }


    private fun initBillingClient() {
        val app = TestZappApplication.getAppInstance()
        billingClientLifecycle = app.billingClientLifecycle
        // The app-wide billing object is added as an observer of this activity's lifecycle, so it
        // receives this screen's lifecycle callbacks.
        lifecycle.addObserver(billingClientLifecycle)

        // Scoped to this activity through ViewModelProvider, so the same view model instance
        // survives configuration changes.
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)


        // The map is keyed by product id. Each displayed option with a match and non-null offer
        // details takes the formatted price of the first pricing phase of the first offer; for
        // example, offers [[phase "4.99"]] set price "4.99". Unmatched options keep their price,
        // and an empty map changes nothing.
        billingClientLifecycle.skusWithSkuDetails.observe(this) { skusWithSkuDetails ->
            if (skusWithSkuDetails.isNotEmpty()) {
                purchaseOptions.forEachIndexed { index, purchaseOption ->
                    val skuDetails = skusWithSkuDetails[purchaseOption.productId]
                    skuDetails?.apply {
                        if (subscriptionOfferDetails != null) {
                            purchaseOption.price =
                                subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        }
                    }
                }
                // The whole list is refreshed because any number of prices may have changed.
                cardAdapter.notifyDataSetChanged()
            }
        }


        // The notification intent is handled once both purchases and product details have been queried.
        billingClientLifecycle.existingPurchasesQueried?.observe(this) {
            // Once both flags are true, every further emission from either source calls
            // handleIntentForInAppNotification again.
            purchasesQueried = true
            if (productDetailsQueried) {
                handleIntentForInAppNotification()
            }
        }


        billingClientLifecycle.productDetailsQueried?.observe(this) {
            productDetailsQueried = true
            if (purchasesQueried) {
                handleIntentForInAppNotification()
            }
        }


        // Any non-null purchase update event starts purchase verification through the view model.
        billingClientLifecycle.purchaseUpdateEvent.observe(this, { event ->
            if (event != null) {
                billingViewModel.verifyPurchases()
            }
        })

        // The emitted value is ignored: any emission while in the foreground shows the blocking
        // dialog, whose OK button closes the screen.
        billingClientLifecycle.billingUnavailable.observe(this, { isUnavailable ->
            if (isActivityRunning) {
                showAlertDialogToUpdatePlayService()
            }
        })



        // The emitted list is not used. Instead, every entry in billingClientLifecycle.purchases
        // is scanned, and each purchase in PURCHASED state that is not yet acknowledged is
        // acknowledged and logged. Pending purchases are skipped, and the purchases LiveData must
        // already hold a value.
        billingViewModel.verifiedPurchases.observe(this, { purchases ->
            val allPurchases: List<Purchase> = billingClientLifecycle.purchases.value!!
            for (purchase in allPurchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    && !purchase.isAcknowledged
                ) {
                    billingClientLifecycle.acknowledgePurchase(purchase.purchaseToken)
                    val subsequentEventParams: MutableMap<String, String> = HashMap()
                    val purchasedProductId = purchase.packageName
                    val purchaseDate = Date(purchase.purchaseTime)
                    // purchaseTime is in epoch milliseconds; the pattern gives an abbreviated
                    // month, two-digit day, year and 24-hour time in the device locale.
                    val dateFormat = SimpleDateFormat(
                        "MMM dd, yyyy HH:mm:ss",
                        Locale.getDefault()
                    )
                    val formattedDate = dateFormat.format(purchaseDate)
                    val purchaseTransactionId = purchase.orderId
                    subsequentEventParams.put(
                        AnalyticsUtils.PURCHASED_PRODUCT_ID,
                        purchasedProductId
                    )
                    subsequentEventParams.put(
                        AnalyticsUtils.PURCHASED_PRODUCT_TRANSACTION_DATE,
                        formattedDate
                    )
                    // The transaction id is added only when orderId is non-null, because the map
                    // holds non-null strings.
                    purchaseTransactionId?.let {
                        subsequentEventParams.put(
                            AnalyticsUtils.PURCHASED_PRODUCT_TRANSACTION_ID,
                            purchaseTransactionId
                        )
                    }
                    AnalyticsManager.getInstance()
                        .logFirebaseEvent(
                            "Purchased_Successfully",
                            subsequentEventParams
                        )
                }
            }
        })

        billingViewModel.receiptVerificationErrorMessage.observe(
            this,
            { errorMessage ->
                if (isActivityRunning) {
                    val appName = resources.getString(R.string.shortName)
                    DialogUtils.showAlertDialog(this, appName, errorMessage)
                }
            }
        )

        // Shows the wait message while loading and hides the progress dialog otherwise; changes
        // that arrive while paused are not applied.
        billingViewModel.loading.observe(this, BooleanSingleEvent.LoadingObserver { isLoading ->
            if (isActivityRunning) {
                if (isLoading) {
                    DialogUtils.showDialogProgress(this, this.resources.getString(R.string.msg_receipt_verify_wait), true)
                } else DialogUtils.showDialogProgress(this, "", false)
            }
        })


        // A successful verification response is parsed together with the title manager and the
        // current purchases, which must not be null.
        billingViewModel.receiptVerificationSuccessResponse.observe(
            this,
            { paidResponseBody ->
                billingViewModel.parseReceiptResponse(paidResponseBody, mSkyscapeTitleManager, billingClientLifecycle.purchases.value!!)
            }
        )

        // On a valid status, a toast confirms the purchase, then the screen records the purchase
        // and finishes.
        billingViewModel.inAppValidStatus.observe(this, { isValid ->
            if (isValid) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.msg_purchase_success),
                    Toast.LENGTH_LONG
                ).show()
                val eventParams: MutableMap<String, String> = HashMap()
                performPostPurchaseRestoreActions()
            }
        })

        billingViewModel.inAppExpiredMessage
            .observe(this, { message ->
                if (isActivityRunning) {
                    showPurchaseORRenewInAppDialog(this, message)
                }
            })

        billingViewModel.inAppErrorMessage
            .observe(this, { message ->
                if (isActivityRunning) {
                    showInAppErrorDialog(this, message)
                }
            })

        // Null params are ignored; non-null params open the Play purchase sheet from this
        // activity.
        billingViewModel.buyEvent.observe(this, { billingFlowParams ->
            if (billingFlowParams != null) {
                billingClientLifecycle.launchBillingFlow(this, billingFlowParams)
            }
        })

        billingClientLifecycle.purchaseFailureUpdate.observe(
            this,
            androidx.lifecycle.Observer {
                if (it.isNotEmpty()) {
                    val subsequentEventParams: MutableMap<String, String> = HashMap()
                }
            }
        )

        // The manage button opens the subscription management URL with this app's package name as
        // the package query parameter.
        billingViewModel.alreadySubscribedCurrentEvent.observe(this) {
            if (isActivityRunning) {
                DialogUtils.getTwoButtonDialog(
                    this, "",
                    TestZappApplication.getAppContext().resources.getString(R.string.msg_already_subscribed),
                    TestZappApplication.getAppContext().resources.getString(R.string.label_manage),
                     { _, _ ->
                        AppUtils.openInExternalBrowser(
                            this.resources
                                .getString(R.string.manage_subscriptions_url)
                                    + "?package=" + applicationContext.packageName,
                            this
                        )
                    },
                    TestZappApplication.getAppContext().resources.getString(R.string.label_cancel),
                     { dialog: android.content.DialogInterface, _ -> dialog.dismiss()}
                ).show()

            }
        }

        // In this dialog, the first button opens subscription management and the second retries
        // buy for selectedSku with a null second argument. That retry skips the connectivity check
        // and the attempt mark that initPurchase applies.
        billingViewModel.alreadySubscribedOtherEvent.observe(this){
            if (isActivityRunning) {
                DialogUtils.getTwoButtonDialog(this, "",
                    TestZappApplication.getAppContext().resources.getString(R.string.msg_subscription_exists),
                    TestZappApplication.getAppContext().resources.getString(R.string.lable_cancel_subscription),
                     { di, wh ->
                        AppUtils.openInExternalBrowser(
                            this.resources
                                .getString(R.string.manage_subscriptions_url) + "?package=" + this.applicationContext.packageName,
                            this
                        )
                    },
                    TestZappApplication.getAppContext().resources.getString(R.string.label_purchase_btn),
                     { di, wh ->
                        di.dismiss()
                        billingViewModel.buy(selectedSku, null as String?)
                    }
                ).show()
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so its OK button, which
     * finishes the activity, is the only way out.
     */
    private fun showAlertDialogToUpdatePlayService() {
        val alertDialog: Dialog = DialogUtils.getOneButtonDialog(
            this,
            getString(R.string.billing_unavailable_message),
            "Please make sure you have updated Google Play store, google services and you are logged in with google account " +
                    "in them.",
            "Ok"
        ) { _, _ ->
            finish()
        }
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    override fun onResume() {
        super.onResume()
        isActivityRunning = true
    }

    /**
     * Sets the from-purchase-screen pref and returns result code 2 with an empty intent before
     * closing.
     */
    private fun performPostPurchaseRestoreActions() {
        PrefUtils.setIsFromPurchaseScreen(true)
        setResult(2,Intent())
        finish()
    }

    /**
     * All view setup depends on BaseActivity.title; when it is null, neither adapter is created
     * and the texts keep their layout values.
     */
    private fun initViews() {
        BaseActivity.title?.apply {
            binding.title.text =inAppHeader
            binding.subTitle.text=inAppSubHeader
            binding.txtTermsConditions.text = termsAndConditions
            featuresAdapter = PurchaseOptionsFeatureAdapter(featureList)
            binding.featureList.adapter = featuresAdapter
            // purchaseOptions now refers to the title's own list, so the price observer changes
            // those shared objects in place.
            purchaseOptions = inAppSubscriptions
            allPurchaseOptions.addAll(purchaseOptions)
            if(FirebaseNotificationHelper.subscriptionFromFirebase!=null){
                allPurchaseOptions.add(FirebaseNotificationHelper.subscriptionFromFirebase!!)
            }
            // The adapter receives the same list and the starting position; its callback stores
            // the new position and updates the recurring billing note.
            cardAdapter = object : PurchaseOptionsCardAdapter(purchaseOptions, selectedPurchaseOptionPosition) {
                override fun onPurchaseOptionSelected(position: Int) {
                    selectedPurchaseOptionPosition = position
                    toggleVisibilityRecurringBilling(position)
                }
            }
            binding.purchaseOptionsList.adapter = cardAdapter
        }
    }

    /**
     * One-time in-app products hide the recurring billing text with INVISIBLE, which keeps its
     * space in the layout; any other type shows it.
     */
    internal fun toggleVisibilityRecurringBilling(selectedPurchaseOptionPosition: Int) {
        if (purchaseOptions[selectedPurchaseOptionPosition].type == PurchaseType.INAPP.value) {
            binding.txtRecurringBilling.visibility = View.INVISIBLE
        } else binding.txtRecurringBilling.visibility = View.VISIBLE
    }

    private fun setClickListeners() {
        binding.txtLicenseAgreement.setOnClickListener { openLicenseScreen() }
        binding.txtPrivacyPolicy.setOnClickListener { openLicenseScreen() }
        binding.btnUpgradeNow.setOnClickListener {
            // The sku comes from the card at the selected position, so position 1 buys the second
            // card's product id.
            selectedSku = purchaseOptions[selectedPurchaseOptionPosition].getProductId()
            initPurchase(selectedSku)
        }
        binding.imgClose.setOnClickListener {
            finish()
        }
    }

    private fun openLicenseScreen() {
        // The license and privacy links both open this same local HTML file, found under the title
        // manifest store path, through a file URL.
        openWebViewActivity(
             "file://" + TitleSchemaHelper.getTitleManifestStorePath(applicationContext) + File.separator + "lonestar_licenseagreement.htm"
        )
    }

}

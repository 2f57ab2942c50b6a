/*
 * Shows a splash screen for 1.5 seconds, then routes the user to HomeActivity or through the
 * license and purchase-information dialogs. onCreate starts a background fetch of the stored
 * customer's profile, clears three preference flags, turns push-notification extras into action
 * extras and acts on them at once, and then schedules the one routing Runnable held in mRunnable.
 * onStop cancels that Runnable, and onRestart posts it again unless mRunnableDone shows it has
 * already run, so routing happens once. App links open an installed app by package name, or open
 * the link in a browser when that app is not installed.
 */
package com.telbeza.testzapp.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.telbeza.testzapp.R
import com.telbeza.testzapp.analytics.AnalyticsUtils
import com.telbeza.testzapp.api.WebServiceManager
import com.telbeza.testzapp.fragments.EndUserLicenseFragment
import com.telbeza.testzapp.purchaseinformationdialog.IPurchaseInformation
import com.telbeza.testzapp.purchaseinformationdialog.PurchaseInformationFragment
import com.telbeza.testzapp.util.AppUtils
import com.telbeza.testzapp.util.PrefUtils
import com.telbeza.testzapp.util.SkyscapeAccountUtils

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class SplashActivity : AppCompatActivity(), IPurchaseInformation {

    /**
     * onCreate creates the Handler and Runnable once, and onRestart, onStop and onDestroy reuse
     * them, so all three rely on onCreate having run first.
     */
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    /**
     * The Runnable sets this as its first step, so onRestart never schedules routing a second time
     * once a dialog or HomeActivity has been shown.
     */
    private var mRunnableDone = false

    override fun onResume() {
        super.onResume()
        // This is set in onResume rather than once, so the fullscreen flag is applied again each
        // time the activity comes back to the foreground.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // StrictMode is set up before super.onCreate so its policies cover the rest of startup;
        // DEVELOPER_MODE is a constant false here, so the call does not run.
        if (DEVELOPER_MODE) {
            enableStrictMode()
        }

        super.onCreate(savedInstanceState)

        val customerID = PrefUtils.getSkyscapeCustomerId()
        // A plain thread is used because loadCustomerData makes a blocking network call; its
        // results go only to preferences, and nothing waits for them.
        if (customerID != null && !TextUtils.isEmpty(customerID)) {
            Thread { loadCustomerData(customerID) }.start()
        }

        setContentView(R.layout.activity_splash)
        // Every launch starts with these three flags cleared, whatever an earlier session left in
        // them.
        PrefUtils.setPrefUpdateDialogShown(false)
        PrefUtils.markBackupInProgress(false)
        PrefUtils.markRestoreInProgress(false)

        //parse notification intent
        parseFirebasePushNotification(intent)

        mHandler = Handler()
        mRunnable = Runnable {
            mRunnableDone = true
            // If both the EULA and the purchase information are accepted, HomeActivity opens and
            // the splash finishes. Otherwise, with a connection, the EULA dialog is shown first;
            // it gets this activity as its IPurchaseInformation so it can call
            // showPurchaseInformationDialog next. If the EULA is already accepted, the purchase
            // dialog opens directly. Without a connection, the retry dialog is shown.
            if (PrefUtils.isEulaAccepted() && PrefUtils.isPurchaseInformationAccepted(this@SplashActivity)) {
                val i = Intent(this@SplashActivity, HomeActivity::class.java)
                startActivity(i)
                finish()
            } else {
                if (AppUtils.isConnectedToInternet(this@SplashActivity)) {
                    if (!PrefUtils.isEulaAccepted()) {
                        val fm = supportFragmentManager
                        // Any fragment already tagged "dialog" is removed in the same transaction,
                        // so only one dialog with that tag is shown.
                        val ft = fm.beginTransaction()
                        val prev = fm.findFragmentByTag("dialog")
                        if (prev != null) {
                            ft.remove(prev)
                        }
                        ft.addToBackStack(null)

                        val fragment = EndUserLicenseFragment()
                        fragment.setPurchaseInformation(this@SplashActivity)
                        fragment.show(ft, "dialog")
                    } else {
                        val fm = supportFragmentManager
                        val ft = fm.beginTransaction()
                        val prev = fm.findFragmentByTag("dialog")
                        if (prev != null) {
                            ft.remove(prev)
                        }
                        ft.addToBackStack(null)

                        val purchaseInformationFragment = PurchaseInformationFragment()
                        purchaseInformationFragment.show(ft, "dialog")
                    }
                } else {
                    showDialogWithMessage()
                }
            }
        }
        // The 1500 ms delay is the visible length of the splash.
        mHandler!!.postDelayed(mRunnable!!, 1500)
    }

    /**
     * The call runs synchronously on the caller's thread. Only non-null fields are written, so a
     * field missing from the response leaves the earlier preference value in place.
     */
    private fun loadCustomerData(customerId: String) {
        try {
            val call = WebServiceManager.INSTANCE.getCustomerData(customerId)
            val response = call?.execute()
            if (response != null) {
                val customerData = response.body()
                if (customerData != null) {
                    customerData.firstName?.let {
                        PrefUtils.setFirstName(it)
                    }
                    customerData.lastName?.let {
                        PrefUtils.setLastName(it)
                    }
                    customerData.profession?.let {
                        PrefUtils.setCustomerProfession(it)
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    // A dialog can't be shown once the state is saved, so the pending step waits for the next start.
    override fun onStop() {
        super.onStop()
        mHandler?.removeCallbacks(mRunnable!!)
    }

    override fun onRestart() {
        super.onRestart()
        // This waits the full 1500 ms again, not the time that was left; a stop after 1 s followed
        // by a restart gives a further 1.5 s wait.
        if (!mRunnableDone) mHandler!!.postDelayed(mRunnable!!, 1500)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mHandler != null) {
            mHandler!!.removeCallbacks(mRunnable!!)
        }
    }

    /**
     * "Try again" starts a new SplashActivity and finishes this one, so the whole startup runs
     * again, including the customer fetch and the delay.
     */
    private fun showDialogWithMessage() {
        val applicationName = resources.getString(R.string.shortName)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(applicationName)
        builder.setMessage("Please check your internet connection!")
        builder.setPositiveButton("Try again") { dialog, which ->
            dialog.cancel()
            val intent = Intent(this@SplashActivity, SplashActivity::class.java)
            startActivity(intent)
            finish()
        }
        builder.show()
    }

    private fun enableStrictMode() {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectAll()
                .penaltyLog()
                .build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build()
        )
    }

    /**
     * This is the IPurchaseInformation callback. It replaces whatever holds the "dialog" tag,
     * normally the EULA dialog, with the purchase-information dialog.
     */
    override fun showPurchaseInformationDialog() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        val purchaseInformationFragment = PurchaseInformationFragment()
        purchaseInformationFragment.show(ft, "dialog")
    }

    /**
     * This runs in onCreate before the delay, so a notification link opens straight away while the
     * splash timer keeps running. If both "applink" and "link" are present, the key that comes
     * later in iteration order sets EXTRA_ACTION_TYPE.
     */
    private fun parseFirebasePushNotification(intent: Intent?) {
        if (intent == null || intent.extras == null) {
            return
        }
        try {
            for (key in (intent.extras?.keySet() ?: emptySet())) {
                // The string template turns any extra value into text, and a null value becomes
                // the text "null".
                val value = "${intent.extras?.get(key)}"
                if (key.equals("applink", ignoreCase = true)) {
                    // Value is an app link
                    intent.putExtra(AnalyticsUtils.EXTRA_ACTION_TYPE, AnalyticsUtils.EXTRA_APPLINK_TYPE)
                    intent.putExtra(AnalyticsUtils.EXTRA_APPLINK_VALUE, value)
                } else if (key.equals("link", ignoreCase = true)) {
                    // Value is an external link
                    intent.putExtra(AnalyticsUtils.EXTRA_ACTION_TYPE, AnalyticsUtils.EXTRA_LINK_TYPE)
                    intent.putExtra(AnalyticsUtils.EXTRA_LINK_VALUE, value)
                }
            }
            handleIntent(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * For "x?id=pkg.app" the package name is "pkg.app". With no '=', indexOf gives -1 and
     * substring(0) keeps the whole string as the package name. A trailing '=' gives an empty name,
     * and the link is then opened as an external link.
     */
    private fun handleAppLink(applink: String?) {
        if (applink == null) {
            return
        }
        try {
            // Package name follows the first '='
            val pos = applink.indexOf("=", 0)
            val package_name = applink.substring(pos + 1)
            if (package_name.isNotEmpty()) {
                if (SkyscapeAccountUtils.isSkyscapeAppInstalled(applicationContext, package_name)) {
                    val launchIntent = applicationContext.packageManager.getLaunchIntentForPackage(package_name)
                    startActivity(launchIntent)
                } else {
                    handleExternalLink(applink)
                }
            } else {
                // Launch external link in web
                handleExternalLink(applink)
            }
        } catch (e: Exception) {
        }
    }

    private fun handleExternalLink(link: String?) {
        try {
            if (link == null || link.isEmpty()) {
                return
            }
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(webIntent)
        } catch (e: Exception) {
        }
    }

    /**
     * The action type chooses which extra is read: an app link goes through a package lookup
     * first, while a plain link goes straight to ACTION_VIEW.
     */
    private fun handleIntent(intent: Intent) {
        val actionType = intent.getStringExtra(AnalyticsUtils.EXTRA_ACTION_TYPE)
        if (AnalyticsUtils.EXTRA_APPLINK_TYPE == actionType) {
            handleAppLink(intent.getStringExtra(AnalyticsUtils.EXTRA_APPLINK_VALUE))
        } else if (AnalyticsUtils.EXTRA_LINK_TYPE == actionType) {
            handleExternalLink(intent.getStringExtra(AnalyticsUtils.EXTRA_LINK_VALUE))
        }
    }

    companion object {

        private const val DEVELOPER_MODE = false
    }

}

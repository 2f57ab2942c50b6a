/*
 * Sends Firebase Analytics events for community access, opening and closing, and for launching an
 * app from the Galaxy screen. Each public method builds a fresh Bundle and adds the user's email
 * only when the stored user name is non-null, non-empty and not "anonymous". It always adds the
 * product key read from a string resource, then logs the event through the single shared analytics
 * instance. The community events also send the profession, but only for an identified user.
 */
package com.telbeza.testzapp.util

import android.os.Bundle
import android.text.TextUtils
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication

object FirebaseAnalytics {

    /**
     * Created once, on first use of this object, from the application context, so getAppContext
     * must already return a usable context before any event method is called.
     */
    val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(TestZappApplication.getAppContext())

    private const val ACCESSED_FROM = "accessedFrom"
    private const val SOURCE = "source"
    private const val USER_PROFESSION = "userProfession"
    private const val USER_EMAIL = "email"
    private const val PRODUCT_KEY = "productKey"

    private const val APP_NAME = "appName"
    private const val APP_PACKAGE_NAME = "bundleName"

    /**
     * Event names passed to logEvent; the constants above are the parameter keys inside each
     * event's bundle.
     */
    private const val ACCESSED_COMMUNITY = "Accessed_Community"
    private const val CLOSED_COMMUNITY = "Closed_Community"
    private const val OPENED_COMMUNITY = "Opened_Community"

    private const val GALAXY_APP_ACCESSED = "Accessed_Galaxy_App"

    /**
     * Example: with user name "anonymous" and profession "Nurse", the bundle holds only
     * accessedFrom and productKey, because profession is nested inside the email check and is
     * never sent for an unidentified user.
     */
    fun communityAccessed(accessFrom : AccessFrom) {
        val userProfession = PrefUtils.getCustomerProfession()
        val userEmail = PrefUtils.getSkyscapeUserName()
        val bundle = Bundle()
        bundle.putString(ACCESSED_FROM, accessFrom.value)
        if (userEmail != null && !TextUtils.isEmpty(userEmail) && userEmail != "anonymous") {
            if (userProfession != null && !TextUtils.isEmpty(userProfession)) {
                bundle.putString(USER_PROFESSION, userProfession)
            }
            bundle.putString(USER_EMAIL, userEmail)
        }
        val productKey = TestZappApplication.getAppContext().resources.getString(R.string.product_key_name)
        bundle.putString(PRODUCT_KEY, productKey)
        analytics.logEvent(ACCESSED_COMMUNITY, bundle)
    }

    fun communityOpened(accessFrom: AccessFrom) {
        val userProfession = PrefUtils.getCustomerProfession()
        val userEmail = PrefUtils.getSkyscapeUserName()
        val bundle = Bundle()
        // Unlike communityAccessed, the entry point is stored under "source" rather than
        // "accessedFrom".
        bundle.putString(SOURCE, accessFrom.value)
        if (userEmail != null && !TextUtils.isEmpty(userEmail) && userEmail != "anonymous") {
            if (userProfession != null && !TextUtils.isEmpty(userProfession)) {
                bundle.putString(USER_PROFESSION, userProfession)
            }
            bundle.putString(USER_EMAIL, userEmail)
        }
        val productKey = TestZappApplication.getAppContext().resources.getString(R.string.product_key_name)
        bundle.putString(PRODUCT_KEY, productKey)
        analytics.logEvent(OPENED_COMMUNITY, bundle)
    }

    fun communityClosed(accessFrom: AccessFrom) {
        val userProfession = PrefUtils.getCustomerProfession()
        val userEmail = PrefUtils.getSkyscapeUserName()
        val bundle = Bundle()
        bundle.putString(SOURCE, accessFrom.value)
        if (userEmail != null && !TextUtils.isEmpty(userEmail) && userEmail != "anonymous") {
            if (userProfession != null && !TextUtils.isEmpty(userProfession)) {
                bundle.putString(USER_PROFESSION, userProfession)
            }
            bundle.putString(USER_EMAIL, userEmail)
        }
        val productKey = TestZappApplication.getAppContext().resources.getString(R.string.product_key_name)
        bundle.putString(PRODUCT_KEY, productKey)
        analytics.logEvent(CLOSED_COMMUNITY, bundle)
    }

    /**
     * Takes no profession; only the email goes through the anonymous check, while appName and the
     * package name (logged under "bundleName") are always sent.
     */
    fun galaxyAppOpened(appName: String, packageName : String) {
        val userEmail = PrefUtils.getSkyscapeUserName()
        val bundle = Bundle()
        bundle.putString(APP_NAME, appName)
        bundle.putString(APP_PACKAGE_NAME, packageName)
        if (userEmail != null && !TextUtils.isEmpty(userEmail) && userEmail != "anonymous") {
            bundle.putString(USER_EMAIL, userEmail)
        }
        val productKey = TestZappApplication.getAppContext().resources.getString(R.string.product_key_name)
        bundle.putString(PRODUCT_KEY, productKey)
        analytics.logEvent(GALAXY_APP_ACCESSED, bundle)
    }

    /**
     * value, not the constant name, is what reaches the bundle; for example, HOME logs "Home
     * Screen".
     */
    enum class AccessFrom(val value: String) {
        HOME("Home Screen"),
        GALAXY("Galaxy Screen")
    }

}

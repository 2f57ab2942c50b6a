/*
 * Wraps one private SharedPreferences file, named after the app package, behind a single lazily
 * created instance. The swipe setting is read once into a field and then written to both the field
 * and the file. Every other value is read from the file on each call. A push notification payload
 * is kept as one JSON string beside a shown flag. Storing a payload clears the flag, and
 * isNewNotificationReceived reports true until the flag is set again.
 */
package com.telbeza.testzapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbeza.testzapp.TestZappApplication;

import java.util.Map;

import org.json.JSONObject;

public class SharedPreferanceManager {

    private static SharedPreferanceManager sharedPreferanceManager = null;
    private static final String COMMUNITY_DISCLAIMER_SHOWN = "community_disclaimer";
    private final String USE_SWIPE_FEATURE = "useSwipeFeature";
    private SharedPreferences sp;
    private boolean useSwipeFeature;

    private SharedPreferanceManager() {

        sp = TestZappApplication.getAppContext().getSharedPreferences(TestZappApplication.getAppContext().getPackageName(), Context.MODE_PRIVATE);
        // This cached copy is what getUseSwipeFeature returns, so writes must go through
        // setUseSwipeFeature to keep the field and the file equal.
        useSwipeFeature = sp.getBoolean(USE_SWIPE_FEATURE, false);
    }

    /**
     * The first call opens the preferences, so TestZappApplication.getAppContext() must already be
     * available by then.
     */
    public static SharedPreferanceManager getInstance() {
        if (sharedPreferanceManager == null) {
            sharedPreferanceManager = new SharedPreferanceManager();
        }

        return sharedPreferanceManager;
    }

    public boolean getUseSwipeFeature() {
        return useSwipeFeature;
    }

    public void setUseSwipeFeature(boolean useSwipeFeature) {
        this.useSwipeFeature = useSwipeFeature;

        sp.edit().putBoolean(USE_SWIPE_FEATURE, useSwipeFeature).apply();
    }

    public String getPushToInAppNotificationsArraylist() {
        // Returns an empty string when no payload has been stored.
        return sp.getString("DataReceivedFromFirebasePushNotification", "");
    }

    /**
     * @return true if new notification received
     */
    public boolean isNewNotificationReceived() {
        // The stored flag defaults to true, meaning already shown, so a fresh install reports no
        // new notification.
        return !sp.getBoolean("ShowedLastPushInAppNotification", true);
    }

    public void setNewNotificationShowedFlagAs(boolean value) {
        sp.edit().putBoolean("ShowedLastPushInAppNotification", value).apply();
    }

    /**
     * Takes a map as parameter. Saves it in a sharedprefs storage as a JSON string.
     */
    public void addPushToInAppNotification(Map<String, String> notificationInfo) {
        // Only the latest payload is kept; a later call replaces the earlier JSON string.
        JSONObject jsonObj = new JSONObject(notificationInfo);
        String jsonString = jsonObj.toString();

        SharedPreferences.Editor editor = sp.edit();
        editor.remove("DataReceivedFromFirebasePushNotification").apply();
        editor.putString("DataReceivedFromFirebasePushNotification", jsonString).apply();
        setNewNotificationShowedFlagAs(false);//New notification arrived. So flag is changed to false
    }

    public void setCommunityMsgDisplay(boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(COMMUNITY_DISCLAIMER_SHOWN, value);
        editor.apply();
    }

    public boolean isCommunityMessageDisplay() {
        return sp.getBoolean(COMMUNITY_DISCLAIMER_SHOWN, false);
    }
}

/*
 * Lazily creates one shared manager and copies each string parameter map into a Bundle before
 * logging it through the FirebaseAnalytics instance of the application context.
 */
package com.telbeza.testzapp.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbeza.testzapp.TestZappApplication;

import java.util.Map;

/**
 * Logs the app's named events with their parameters to Firebase Analytics.
 */
public class AnalyticsManager {

    private static AnalyticsManager sInstance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (sInstance == null) sInstance = new AnalyticsManager();
        return sInstance;
    }

    public void logFirebaseEvent(String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet())
            bundle.putString(e.getKey(), e.getValue());
        // The FirebaseAnalytics instance is fetched on every call.
        FirebaseAnalytics.getInstance(TestZappApplication.getAppContext()).logEvent(eventName, bundle);
    }
}

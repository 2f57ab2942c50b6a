/*
 * Answers whether the device has a connected network and whether that network is Wi-Fi, both from
 * the active NetworkInfo that ConnectivityManager reports. An instance uses the context given to
 * its constructor, while the two static checks take the application context from
 * TestZappApplication.
 */
package com.telbeza.testzapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telbeza.testzapp.TestZappApplication;

/**
 * Tells whether the device has a network connection, and whether it is Wi-Fi.
 */
public class ConnectionDetector {

    private final Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    public boolean isConnectedToInternet() {
        NetworkInfo info = activeNetwork(mContext);
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return new ConnectionDetector(TestZappApplication.getAppContext()).isConnectedToInternet();
    }

    public static boolean isConnectedToWifi() {
        NetworkInfo info = activeNetwork(TestZappApplication.getAppContext());
        // A connected mobile network gives false here, because only TYPE_WIFI counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        // getSystemService can return null, and a missing manager then counts as no active
        // network, so every check answers false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}

package com.telbeza.testzapp;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps itself reachable from code that has no context at hand.
 */
public class TestZappApplication extends Application {

    private static TestZappApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    public static TestZappApplication getAppInstance() {
        return sInstance;
    }
}

package com.telbeza.testzapp;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.telbeza.testzapp.inapp.BillingClientLifecycle;

/**
 * The application: keeps itself reachable from code that has no context at hand.
 */
public class TestZappApplication extends Application implements Configuration.Provider {

    /**
     * Set in onCreate; until then getAppContext throws NullPointerException and getAppInstance
     * returns null.
     */
    private static TestZappApplication sInstance;
    /**
     * Built during construction, before onCreate, so BillingClientLifecycle receives the
     * application before it can serve as a context.
     */
    public final BillingClientLifecycle billingClientLifecycle = new BillingClientLifecycle(this);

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

    /** WorkManager starts on first use with this configuration (the study goal reminders). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings, with no custom worker factory or executor.
        return new Configuration.Builder().build();
    }
}

/* Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): records events and user data locally. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** One logged event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics sInstance;

    private final List<Event> mEvents = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> mUserProperties = Collections.synchronizedMap(new HashMap<>());
    private String mUserId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) sInstance = new FirebaseAnalytics();
        return sInstance;
    }

    /**
     * Keeps every event name as given, whereas Firebase Analytics drops events whose names break
     * its naming rules.
     */
    public void logEvent(String name, Bundle params) {
        mEvents.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setUserId(String id) {
        mUserId = id;
    }

    public void setUserProperty(String name, String value) {
        if (value == null) mUserProperties.remove(name);
        else mUserProperties.put(name, value);
    }

    /** The events logged so far, oldest first. */
    public List<Event> getLoggedEvents() {
        synchronized (mEvents) {
            return new ArrayList<>(mEvents);
        }
    }

    /**
     * Firebase Analytics has no getter like this one or getUserProperties; they exist only in this
     * stub.
     */
    public String getUserId() {
        return mUserId;
    }

    public Map<String, String> getUserProperties() {
        return new HashMap<>(mUserProperties);
    }
}

package com.telbeza.testzapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

/**
 * The Skyscape account kept on this device, and the vendor's other apps.
 */
public final class SkyscapeAccountUtils {

    private SkyscapeAccountUtils() {
    }

    public static boolean isSkyscapeAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 only ask whether the package exists. On Android 11 and later, a package not
            // visible to this app also reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void redirectToSkyscapeAppOnStore(Context context, String playStoreUrl) {
        // Without FLAG_ACTIVITY_NEW_TASK, the context must be an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
    }

    /** The account last signed in on this device: "username" and "customerid" ("anonymous" when none). */
    public static HashMap<String, String> retrieveLoggedInUserInfo(Context context) {
        HashMap<String, String> info = new HashMap<>();
        info.put("username", PrefUtils.getSkyscapeUserName());
        info.put("customerid", PrefUtils.getSkyscapeCustomerId());
        return info;
    }

    /** Gives analytics the linked account (user id and e-mail), or takes it away after unlinking. */
    public static void setSkyscapeAccountLinkingInfo(Context context) {
        boolean linked = PrefUtils.isSkyscapeAccountLinked();
        // Returns at once when the linked state matches the one last given to analytics.
        if (linked == PrefUtils.isFirebasePropsSet()) return;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // Null clears the user id and the property in analytics.
        analytics.setUserId(linked ? PrefUtils.getSkyscapeCustomerId() : null);
        analytics.setUserProperty("email", linked ? PrefUtils.getSkyscapeUserName() : null);
        // Marked only after both calls, so an exception before this line leaves the next call to
        // try again.
        PrefUtils.markFirebasePropsSet(linked);
    }
}

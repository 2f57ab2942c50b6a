/*
 * Checks what the app's analytics helpers hand to FirebaseAnalytics by reading logged events, the
 * user id and user properties back from the same instance. It also checks how
 * FirebaseNotificationHelper turns a notification payload into a subscription offer. lastEvent
 * reads the newest logged event, so each assertion must follow the call it checks.
 */
package com.telbeza.testzapp.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.SkyscapeAccountUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());

    private FirebaseAnalytics.Event lastEvent() {
        List<FirebaseAnalytics.Event> events = analytics.getLoggedEvents();
        // Throws if nothing has been logged yet.
        return events.get(events.size() - 1);
    }

    @Test
    public void eventsAreRecordedWithTheirParameters() {
        AnalyticsManager.getInstance().logFirebaseEvent("Opened_Purchase_Screen", Collections.singletonMap("Source", "Home"));
        assertEquals("Opened_Purchase_Screen", lastEvent().name);
        assertEquals("Home", lastEvent().params.getString("Source"));

        // This is the app's own FirebaseAnalytics object, not the library class. Its event adds a
        // source and a product key, and it must not carry an email.
        com.telbeza.testzapp.util.FirebaseAnalytics.INSTANCE.communityOpened(com.telbeza.testzapp.util.FirebaseAnalytics.AccessFrom.HOME);
        Bundle params = lastEvent().params;
        assertEquals("Opened_Community", lastEvent().name);
        assertEquals("Home Screen", params.getString("source"));
        assertEquals("TZSAMPLE", params.getString("productKey"));
        assertFalse(params.containsKey("email"));
    }

    @Test
    public void linkedAccountIsGivenToAnalyticsAndTakenBack() {
        PrefUtils.setSkyscapeCustomerId("1001");
        PrefUtils.setSkyscapeUserName("jane.doe@example.com");
        // With the account marked linked, the linking call passes the customer id as the analytics
        // user id and the user name as the email property.
        PrefUtils.markSkyscapeAccountLinkStatus(true);
        SkyscapeAccountUtils.setSkyscapeAccountLinkingInfo(RuntimeEnvironment.getApplication());
        assertEquals("1001", analytics.getUserId());
        assertEquals("jane.doe@example.com", analytics.getUserProperties().get("email"));
        // Unlinking and calling the linking code again clears the user id.
        PrefUtils.markSkyscapeAccountLinkStatus(false);
        SkyscapeAccountUtils.setSkyscapeAccountLinkingInfo(RuntimeEnvironment.getApplication());
        assertNull(analytics.getUserId());
    }

    @Test
    public void notificationOffersASubscriptionOnlyWithAProduct() throws Exception {
        FirebaseNotificationHelper.makeInAppSubscriptionFromNotification(new JSONObject(
                "{\"device_product_id\":\"tz.year\",\"name\":\"One year\",\"price\":\"$9.99\",\"type\":2}"));
        assertEquals("tz.year", FirebaseNotificationHelper.subscriptionFromFirebase.getProductId());
        assertEquals(2, FirebaseNotificationHelper.subscriptionFromFirebase.getType());
        // A payload without a product sets the static field back to null, so the earlier offer
        // does not linger.
        FirebaseNotificationHelper.makeInAppSubscriptionFromNotification(new JSONObject("{\"title\":\"News\"}"));
        assertNull(FirebaseNotificationHelper.subscriptionFromFirebase);
    }
}

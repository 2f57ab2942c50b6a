package com.telbeza.testzapp.analytics;

import com.telbeza.testzapp.repository.models.InAppSubscription;

import org.json.JSONObject;

/**
 * A subscription offered by a push notification; its keys are those of the title manifest's
 * subscription plans.
 */
public final class FirebaseNotificationHelper {

    /** The subscription of the last notification, or null when it offered none. */
    public static InAppSubscription subscriptionFromFirebase;

    private FirebaseNotificationHelper() {
    }

    public static void makeInAppSubscriptionFromNotification(JSONObject json) {
        // A notification without a product id offers nothing, and it also clears the offer of an
        // earlier notification.
        if (!json.has("device_product_id")) {
            subscriptionFromFirebase = null;
            return;
        }
        InAppSubscription s = new InAppSubscription();
        s.setProductId(json.optString("device_product_id"));
        // The null fallbacks keep absent fields null rather than empty strings.
        s.setName(json.optString("name", null));
        s.setPrice(json.optString("price", null));
        s.setDescription(json.optString("description", null));
        // optInt gives 0 when type is absent or not a number.
        s.setType(json.optInt("type"));
        s.setSpecialOffer(json.optString("special_offer", null));
        subscriptionFromFirebase = s;
    }
}

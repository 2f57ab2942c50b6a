/*
 * Holds the key names as constants, so the code writing a key and the code reading it use the same
 * string. The private constructor keeps the class from being instantiated.
 */
package com.telbeza.testzapp.analytics;

/**
 * Intent extras of a push notification's action, and parameter names of purchase events.
 */
public final class AnalyticsUtils {

    public static final String EXTRA_ACTION_TYPE = "notification_action_type";
    public static final String EXTRA_APPLINK_TYPE = "notification_applink";
    public static final String EXTRA_APPLINK_VALUE = "notification_applink_value";
    public static final String EXTRA_LINK_TYPE = "notification_link";
    public static final String EXTRA_LINK_VALUE = "notification_link_value";

    public static final String PURCHASED_PRODUCT_ID = "productId";
    public static final String PURCHASED_PRODUCT_TRANSACTION_DATE = "transactionDate";
    public static final String PURCHASED_PRODUCT_TRANSACTION_ID = "transactionId";

    private AnalyticsUtils() {
    }
}

/*
 * Posts a form built from the intent's extras to the validation endpoint, then reads the two
 * availability flags from the JSON answer and records them in preferences. Voucher days and the
 * purchased edition are recorded too when the answer supplies them. A failed request or a missing
 * flag is logged and changes nothing.
 */
package com.telbeza.testzapp.repository.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the product server whether the customer has a serial number or a valid voucher for the
 * product and keeps the answer (serial number, voucher purchase, voucher days, edition).
 */
public class SNOrVoucherAvailabilityService extends JobIntentService {

    private static final int JOB_ID = 1104;
    /**
     * Each key names both an intent extra and a form field; a missing extra is posted as an empty
     * value.
     */
    private static final String[] KEYS = {"product_key", "customer_id", "email", "device_id", "app_product_id",
            "voucher_code", "device_type", "device_model", "device_manufacturer"};

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SNOrVoucherAvailabilityService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String key : KEYS)
            form.put(key, intent.getStringExtra(key));
        ArrayList<String> inAppProducts = intent.getStringArrayListExtra("in_app_product_list");
        // The in-app product ids go as one comma-separated field, so [p1, p2] becomes "p1,p2", and
        // an absent list is sent as an empty value.
        form.put("in_app_product_list", inAppProducts == null ? "" : TextUtils.join(",", inAppProducts));
        try {
            JSONObject answer = new JSONObject(ServerRequests.post(
                    ServerURLConfig.VALIDATE_PRODUCT_BASE_API + ServerURLConfig.VALIDATE_PARAMETER, form));
            // Both flags are read before anything is stored, so an answer lacking either one
            // throws and leaves the preferences untouched.
            boolean serial = answer.getBoolean("IsSerialNumberAvailable");
            boolean voucher = answer.getBoolean("IsVoucherAvailable");
            PrefUtils.markSerialNumberAvailable(serial);
            PrefUtils.markVoucherBasedPurchase(voucher);
            // Without VoucherDays, the stored value is kept.
            if (answer.has("VoucherDays"))
                PrefUtils.setPrefDefaultVoucherDays(answer.getInt("VoucherDays"));
            // The edition is stored only when the customer has a serial number or a voucher.
            if ((serial || voucher) && answer.has("PurchasedEdition"))
                PrefUtils.setPurchasedEdition(answer.getString("PurchasedEdition"));
        } catch (IOException | JSONException e) {
            Log.e("SNOrVoucherAvailability", "No answer on serial number or voucher", e);
        }
    }
}

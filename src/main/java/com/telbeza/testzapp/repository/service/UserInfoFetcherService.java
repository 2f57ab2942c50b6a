/*
 * Background job that looks up one customer by the "user_id" extra and stores the name and
 * profession. It builds the account server URL from ServerURLConfig, fetches the bytes through
 * ServerRequests.get and parses them as UTF-8 JSON into CustomerData with Gson. A failed request
 * or unparsable answer is only logged, leaving the stored values unchanged.
 */
package com.telbeza.testzapp.repository.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telbeza.testzapp.models.CustomerData;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.util.PrefUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the customer data of the user given ("user_id") from the account server and keeps the
 * user's name and profession.
 */
public class UserInfoFetcherService extends JobIntentService {

    /**
     * enqueueWork ties this id to this service class; JobIntentService expects one class per job
     * id, so it must stay distinct from the other services' ids such as 1103.
     */
    private static final int JOB_ID = 1107;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, UserInfoFetcherService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            // For a user id of 42 the URL is USER_EXISTENCE + USER_EXISTENCE_PARAMETER + "/42".
            byte[] answer = ServerRequests.get(ServerURLConfig.USER_EXISTENCE + ServerURLConfig.USER_EXISTENCE_PARAMETER
                    + "/" + intent.getStringExtra("user_id"));
            CustomerData customer = new Gson().fromJson(new String(answer, StandardCharsets.UTF_8), CustomerData.class);
            // Gson returns null for an empty body, so this return stops before any getter is
            // called.
            if (customer == null)
                return;
            // Each field is stored only when present, so a partial record leaves the earlier
            // stored values of the missing fields in place.
            if (customer.getFirstName() != null)
                PrefUtils.setFirstName(customer.getFirstName());
            if (customer.getLastName() != null)
                PrefUtils.setLastName(customer.getLastName());
            if (customer.getProfession() != null)
                PrefUtils.setCustomerProfession(customer.getProfession());
        } catch (IOException | JsonParseException e) {
            Log.e("UserInfoFetcherService", "No customer data", e);
        }
    }
}

/*
 * Downloads the licence for the app's own product and saves it as license/<key>.lic under the app
 * files directory.
 */
package com.telbeza.testzapp.repository.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.config.ServerURLConfig;

import java.io.File;
import java.io.IOException;

/**
 * Asks the title server for the licence file of the product; a licence that is refused leaves
 * none stored.
 */
public class DownloadLicenseService extends JobIntentService {

    private static final int JOB_ID = 1105;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, DownloadLicenseService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The key comes from string resources, not from the intent, whose extras are not read.
        String productKey = getString(R.string.product_key_name);
        try {
            // get runs before write is called, so a refusal or any other non-200 answer throws and
            // no licence file is written.
            ServerRequests.write(new File(getFilesDir(), "license" + File.separator + productKey + ".lic"),
                    ServerRequests.get(ServerURLConfig.BASE_TITLE_SERVER_URL + "license/" + productKey));
        } catch (IOException e) {
            Log.e("DownloadLicenseService", "Licence refused", e);
        }
    }
}

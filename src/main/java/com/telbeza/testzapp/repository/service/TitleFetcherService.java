/*
 * Downloads the product's manifest, named after the product key from resources, and stores it
 * under the same name in the manifest store.
 */
package com.telbeza.testzapp.repository.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import java.io.File;
import java.io.IOException;

/**
 * Fetches the title manifest of the product from the title server into the manifest store.
 */
public class TitleFetcherService extends JobIntentService {

    private static final int JOB_ID = 1106;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, TitleFetcherService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // "<key>.manifest" serves both as the file name and as the URL path after the title server
        // base.
        String manifest = getString(R.string.product_key_name) + ".manifest";
        try {
            // The download completes before write is called, so a failed request keeps any
            // manifest already stored.
            ServerRequests.write(new File(TitleSchemaHelper.getTitleManifestStorePath(this), manifest),
                    ServerRequests.get(ServerURLConfig.BASE_TITLE_SERVER_URL + manifest));
        } catch (IOException e) {
            Log.e("TitleFetcherService", "Title manifest not fetched", e);
        }
    }
}

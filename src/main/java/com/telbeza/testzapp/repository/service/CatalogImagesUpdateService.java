/*
 * Walks the Products array of the stored catalog and downloads each product image whose file is
 * not yet in the catalog store. The first failure ends the pass, so later images wait for the next
 * run.
 */
package com.telbeza.testzapp.repository.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;

/**
 * Fetches the image of each product of the stored catalog that the catalog store lacks.
 */
public class CatalogImagesUpdateService extends JobIntentService {

    private static final int JOB_ID = 1102;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, CatalogImagesUpdateService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String store = TitleSchemaHelper.getCatalogStorePath(this);
        try {
            JSONArray products = new org.json.JSONObject(FileUtils.readFile(this, store + File.separator + "catalog.json"))
                    .getJSONArray("Products");
            for (int i = 0; i < products.length(); i++) {
                // ImagePath is resolved under the store, but only its last segment is requested.
                // For example, "img/p1.png" is saved as store/img/p1.png and fetched from
                // CATALOG_IMAGES_API + "/p1.png".
                File image = new File(store, products.getJSONObject(i).getString("ImagePath"));
                // Existing files are not fetched again, so repeated runs only fill the gaps.
                if (!image.exists())
                    ServerRequests.write(image, ServerRequests.get(ServerURLConfig.CATALOG_IMAGES_API + "/" + image.getName()));
            }
        } catch (IOException | JSONException e) {
            Log.e("CatalogImagesUpdate", "Catalog images not updated", e);
        }
    }
}

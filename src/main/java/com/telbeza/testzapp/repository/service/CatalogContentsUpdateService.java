/*
 * Refreshes the locally stored catalog in two requests. First a change check is sent with the last
 * known timestamp; then, if needed, the full catalog is downloaded, written to the catalog store,
 * and its own LastUpdatedDateTime saved in preferences. Network and parse failures are only
 * logged, and one that happens before the write leaves both the file and the preference as they
 * were.
 */
package com.telbeza.testzapp.repository.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Asks the catalog server whether the catalog changed since the stored timestamp
 * ("catalog_timestamp") and, when it did or none is stored, keeps the new catalog (catalog.json in
 * the catalog store) and its timestamp.
 */
public class CatalogContentsUpdateService extends JobIntentService {

    /**
     * Each JobIntentService class needs its own id; the services here use 1101, 1102, 1104, 1105
     * and 1106.
     */
    private static final int JOB_ID = 1101;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, CatalogContentsUpdateService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // With no timestamp in the intent, the check is sent with "0".
        String timestamp = intent.getStringExtra("catalog_timestamp");
        File catalogFile = new File(TitleSchemaHelper.getCatalogStorePath(this), "catalog.json");
        try {
            JSONObject check = new JSONObject(new String(ServerRequests.get(ServerURLConfig.CHECK_CATALOG_CONTENTS_UPDATE_BASE_API
                    + ServerURLConfig.CHECK_CATALOG_CONTENTS_UPDATE_API_PARAMETER + "?LastUpdatedDateTime="
                    + URLEncoder.encode(timestamp == null ? "0" : timestamp, "UTF-8")), StandardCharsets.UTF_8));
            // The download is skipped only when the server reports no change and a catalog file
            // already exists, so a missing file is always fetched.
            if (!check.getBoolean("IsDataUpdated") && catalogFile.exists())
                return;
            byte[] catalog = ServerRequests.get(ServerURLConfig.CATALOG_CONTENTS_BASE_API + ServerURLConfig.CATALOG_CONTENTS_API_PARAMETER);
            // The catalog is parsed before it is written, so one without LastUpdatedDateTime
            // throws here and nothing is stored.
            String lastUpdated = new JSONObject(new String(catalog, StandardCharsets.UTF_8)).getString("LastUpdatedDateTime");
            ServerRequests.write(catalogFile, catalog);
            PrefUtils.setCatalogLastUpdated(lastUpdated);
        } catch (IOException | JSONException e) {
            Log.e("CatalogContentsUpdate", "Catalog not updated", e);
        }
    }
}

/*
 * Background job that refreshes one voucher's splash content in voucher_splash/<voucher_code>
 * under the app's files folder. It downloads and unpacks the image zip, then downloads the
 * manifest and writes it beside the images. An IOException at either step is logged and ends the
 * job.
 */
package com.telbeza.testzapp.repository.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import java.io.File;
import java.io.IOException;

/**
 * Fetches the splash images of a voucher ("voucher_zip_file_path", unpacked) and then its splash
 * manifest ("voucher_manifest_file_path", kept as splash.json) into the voucher's folder.
 */
public class VoucherSplashImagesUpdateService extends JobIntentService {

    private static final int JOB_ID = 1103;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, VoucherSplashImagesUpdateService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The folder is named by the "voucher_code" extra, so each voucher gets its own folder and
        // a second run for the same code writes into the same place.
        File dir = new File(TitleSchemaHelper.getVoucherSplashStorePath(this), intent.getStringExtra("voucher_code"));
        try {
            // The zip is handled first; if its download or unpacking throws, the manifest step
            // never runs.
            ServerRequests.unzip(ServerRequests.get(intent.getStringExtra("voucher_zip_file_path")), dir);
            ServerRequests.write(new File(dir, "splash.json"), ServerRequests.get(intent.getStringExtra("voucher_manifest_file_path")));
        } catch (IOException e) {
            Log.e("VoucherSplashUpdate", "Voucher splash not updated", e);
        }
    }
}

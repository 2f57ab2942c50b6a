package com.telbeza.testzapp.repository.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps what it downloads, all under the app's private files folder:
 * titles/ (one folder per edition, unpacked), titles/ also holds the title manifests
 * (&lt;productKey&gt;.manifest), catalog/, voucher_splash/ (one folder per voucher code) and notes/.
 */
public class TitleSchemaHelper {

    private static String dir(Context context, String name) {
        // This only joins strings and creates nothing on disk. For "catalog" it gives the files
        // folder's absolute path, a separator, then "catalog".
        return context.getFilesDir().getAbsolutePath() + File.separator + name;
    }

    /** Root of the unpacked titles: one folder per edition. */
    public static String getTitleStorePath(Context context) {
        return dir(context, "titles");
    }

    /** Folder of the title manifests, &lt;productKey&gt;.manifest. */
    public static String getTitleManifestStorePath(Context context) {
        // Manifests share the titles folder, so anything that deletes titles/ deletes the
        // manifests too.
        return getTitleStorePath(context);
    }

    public static String getCatalogStorePath(Context context) {
        return dir(context, "catalog");
    }

    public static String getVoucherSplashStorePath(Context context) {
        return dir(context, "voucher_splash");
    }

    /** Notes of one title, in a folder named by the title's cache folder name. */
    public static String getNotesStorePath(Context context, String folder) {
        return dir(context, "notes") + File.separator + folder;
    }

    public static boolean createNotesStorePath(Context context, String folder) {
        // mkdirs gives false when the folder already exists as well as on failure, so false alone
        // is no error.
        return new File(getNotesStorePath(context, folder)).mkdirs();
    }
}

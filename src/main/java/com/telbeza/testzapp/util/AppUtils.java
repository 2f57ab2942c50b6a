package com.telbeza.testzapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.downloadManager.SkyscapeDownloadManager;
import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.repository.models.Edition;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import java.io.File;

/**
 * Small helpers: connection, device id, browser, title content and download, bookmarks, assistant
 * attempts.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isConnectedToInternet(Context context) {
        return new ConnectionDetector(context).isConnectedToInternet();
    }

    public static String getSecureAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void openInExternalBrowser(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Required when the context is not an Activity; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True when the title is unpacked: its manifest and its current edition's folder are there. */
    public static boolean checkIfContentAvailable(Context context) {
        Title title = TitleUtils.getTitle(context, context.getString(R.string.product_key_name));
        // A plain file with the edition's name gives false, since only a directory counts.
        return title != null && title.getCurrentEdition() != null
                && new File(TitleSchemaHelper.getTitleStorePath(context), title.getCurrentEdition()).isDirectory();
    }

    /** True while the title is being downloaded or unpacked. */
    public static boolean isServiceRunning() {
        DownloadEntity entity = PrefUtils.getCurrentDownloadEntity();
        // A null stored entity counts as not extracting.
        return new SkyscapeDownloadManager().checkDownloadStatus() == DownloadEntity.DOWNLOAD_INPROGRESS
                || (entity != null && entity.getDownloadStatus() == DownloadEntity.EXTRACTING);
    }

    public static void removeAllBookmarks(Context context) {
        PrefUtils.saveBookmarkedQuestions(new Integer[0]);
    }

    /** True when the user has used all the free assistant queries of the title's current edition. */
    public static boolean isQueriousAIQueryAttemptsExceeded(Context context) {
        Title title = TitleUtils.getTitle(context, context.getString(R.string.product_key_name));
        // Stays 0 when the title, its editions or a matching edition is missing, so any count of 0
        // or more then reads as exceeded. If several editions match, the last one wins.
        int freeAttempts = 0;
        if (title != null && title.getEditions() != null)
            for (Edition edition : title.getEditions())
                if (edition.getEditionId().equals(title.getCurrentEdition()))
                    freeAttempts = edition.getQueriousAIQueryFreeAttempts();
        // The count is read per customer id. With >=, reaching the limit already counts: with 3
        // free attempts, the third query makes this true.
        return PrefUtils.getQueriousQueryFreeAttemptCount(PrefUtils.getSkyscapeCustomerId()) >= freeAttempts;
    }
}

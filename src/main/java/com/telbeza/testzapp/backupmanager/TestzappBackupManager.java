/*
 * checkAutoBackup runs a chain of guards, then reads both content-provider tables into lists of
 * column maps and posts them as one report. A preference flag marks a backup in flight so that
 * overlapping calls return early. The backup stamp moves forward only when the server reports
 * success. The change stamp is compared as a string with the stamp written here, which works only
 * while both use this fixed-width digit form.
 */
package com.telbeza.testzapp.backupmanager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.database.SqliteDatabaseContract;
import com.telbeza.testzapp.resetServerData.SerializableObject;
import com.telbeza.testzapp.util.AppUtils;
import com.telbeza.testzapp.util.ConnectionDetector;
import com.telbeza.testzapp.util.PrefUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Backs up the signed-in user's answers and quizzes to the report server, at most once per backup
 * interval (minutes, from the server) and only when they changed since the last backup.
 */
public class TestzappBackupManager {

    private static final String TAG = "TestzappBackupManager";

    private final Context mContext;

    public TestzappBackupManager(Context context) {
        mContext = context;
    }

    /** Same form as the database change stamp of SqliteContentProvider. */
    private static SimpleDateFormat stampFormat() {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    }

    public void checkAutoBackup() {
        String changed = PrefUtils.getDbUpdateDateTimeStamp();
        String last = PrefUtils.getBackupDateTimeStamp();
        // A change stamp that is empty, or not greater than the backup stamp, means nothing new to
        // send. An empty backup stamp lets any non-empty change stamp through.
        if (!PrefUtils.isSkyscapeAccountLinked() || PrefUtils.isBackupInProgress()
                || changed.isEmpty() || changed.compareTo(last) <= 0 || !ConnectionDetector.isConnected())
            return;
        Date now = new Date();
        try {
            // The interval is in minutes: with 30, a backup stamped at time T blocks new ones
            // until T plus 1,800,000 ms. An empty stamp means no backup yet, so there is no wait.
            if (!last.isEmpty() && now.getTime() < stampFormat().parse(last).getTime() + PrefUtils.getBackupInterval() * 60000L)
                return;
        } catch (ParseException e) {
            // An unreadable stamp does not block the backup, which goes ahead as if no interval
            // applied.
            Log.w(TAG, "Unreadable last backup time " + last);
        }
        // The stamp is taken before the request is sent, so changes written after this moment
        // compare newer and cause the next backup.
        final String stamp = stampFormat().format(now);
        Map<String, Object> report = new HashMap<>();
        report.put("customerId", PrefUtils.getSkyscapeCustomerId());
        report.put("deviceId", AppUtils.getSecureAndroidId(mContext));
        report.put("productKey", mContext.getString(R.string.product_key_name));
        report.put("answers", rows(SqliteDatabaseContract.UserAttemptedQuestions.CONTENT_URI));
        report.put("quizzes", rows(SqliteDatabaseContract.QuizByUser.CONTENT_URI));
        // Set just before enqueueing. Both callbacks clear it, whatever the outcome.
        PrefUtils.markBackupInProgress(true);
        WebServiceManager.getINSTANCE().getApi().backup(report).enqueue(new Callback<SerializableObject>() {
            @Override
            public void onResponse(Call<SerializableObject> call, Response<SerializableObject> response) {
                // Only a body whose status is "success" moves the backup stamp. Any other answer
                // leaves it, so the next check tries again.
                if (response.body() != null && "success".equals(response.body().getStatus()))
                    PrefUtils.setBackupDateTimeStamp(stamp);
                PrefUtils.markBackupInProgress(false);
            }

            @Override
            public void onFailure(Call<SerializableObject> call, Throwable t) {
                Log.e(TAG, "Backup failed", t);
                PrefUtils.markBackupInProgress(false);
            }
        });
    }

    private List<Map<String, Object>> rows(Uri table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // A null cursor yields an empty list. Try-with-resources skips closing a null resource and
        // closes the cursor otherwise.
        try (Cursor c = mContext.getContentResolver().query(table, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++)
                    row.put(c.getColumnName(i), c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : c.getString(i));
                rows.add(row);
            }
        }
        return rows;
    }
}

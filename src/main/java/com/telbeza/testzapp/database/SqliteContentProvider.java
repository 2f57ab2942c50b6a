/*
 * Content provider exposing three SQLite tables, UserAttemptedQuestions, TextNotesTable and
 * QuizByUser, through one URI each. Each operation maps the URI to a table code with sUriMatcher
 * and runs the matching delete, insert, query or update on the writable database from
 * SqliteDatabaseHelper. Inserts and most updates also write the current time to the
 * pref_db_update_datetime_stamp shared preference.
 */
package com.telbeza.testzapp.database;

import static com.telbeza.testzapp.database.SqliteDatabaseContract.TABLE_QUIZ_BY_USER;
import static com.telbeza.testzapp.database.SqliteDatabaseContract.TABLE_TEXT_NOTES;
import static com.telbeza.testzapp.database.SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUser;
import com.telbeza.testzapp.database.SqliteDatabaseContract.TestZappBaseColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.TextNotesTable;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SqliteContentProvider extends ContentProvider {
    private static final int ENTITY_USER_ATTEMPTED_QUESTIONS = 1;
    private static final int ENTITY_TEXT_NOTES = 2;
    private static final int ENTITY_QUIZ_BY_USER = 3;

    private static final UriMatcher sUriMatcher = buildUriMatcher();
    private static final String TAG = "SqliteContentProvider";

    private SqliteDatabaseHelper mOpenHelper;

    /**
     * Registers each table's path, taken from the last segment of its CONTENT_URI, under the
     * contract authority; only the bare table URI matches, so a URI with a row id appended, such
     * as .../TextNotesTable/5, yields NO_MATCH.
     */
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = SqliteDatabaseContract.CONTENT_AUTHORITY;

        matcher.addURI(authority, UserAttemptedQuestions.CONTENT_URI.getLastPathSegment(), ENTITY_USER_ATTEMPTED_QUESTIONS);
        matcher.addURI(authority, TextNotesTable.CONTENT_URI.getLastPathSegment(), ENTITY_TEXT_NOTES);
        matcher.addURI(authority, QuizByUser.CONTENT_URI.getLastPathSegment(), ENTITY_QUIZ_BY_USER);

        return matcher;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // An unmatched URI skips every case and returns 0 without touching any row; deletes send
        // no change notification and leave the update stamp alone.
        int rowsDeleted = 0;

        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                rowsDeleted = db.delete(TABLE_USER_ATTEMPTED_QUESTIONS, selection, selectionArgs);
                break;
            case ENTITY_TEXT_NOTES:
                rowsDeleted = db.delete(TABLE_TEXT_NOTES, selection, selectionArgs);
                break;
            case ENTITY_QUIZ_BY_USER:
                rowsDeleted = db.delete(TABLE_QUIZ_BY_USER, selection, selectionArgs);
                break;
        }

        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Uri insertedRowUri = null;

        // A null values map returns null before any insert or timestamp write.
        if (null == values) {
            return null;
        }
        long _id;
        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                _id = db.insert(TABLE_USER_ATTEMPTED_QUESTIONS,"", values);
                // SQLiteDatabase.insert returns -1 on failure; any id not above 0 is turned into
                // an SQLException instead of a row URI.
                if (_id <= 0) {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                insertedRowUri = ContentUris.withAppendedId(UserAttemptedQuestions.CONTENT_URI, _id);
                // Observers are notified on the new row's URI, e.g. id 12 gives
                // .../UserAttemptedQuestions/12.
                getContext().getContentResolver().notifyChange(insertedRowUri, null);
                break;
            case ENTITY_TEXT_NOTES:
                _id = db.insert(TABLE_TEXT_NOTES, "", values);
                if (_id <= 0) {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                insertedRowUri = ContentUris.withAppendedId(TextNotesTable.CONTENT_URI, _id);
                getContext().getContentResolver().notifyChange(insertedRowUri, null);
                break;
            case ENTITY_QUIZ_BY_USER:
                _id = db.insert(TABLE_QUIZ_BY_USER, "", values);
                if (_id <= 0) {
                    throw new SQLException("Failed to add a record into " + uri);
                }
                insertedRowUri = ContentUris.withAppendedId(QuizByUser.CONTENT_URI, _id);
                getContext().getContentResolver().notifyChange(insertedRowUri, null);
                break;
        }

        // Runs after the switch, so the stamp is written even when the URI matched no table and
        // null is returned.
        setDbUpdateDateTimeStamp();

        return insertedRowUri;
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new SqliteDatabaseHelper(getContext());

        // Opening the database here makes the helper create or upgrade it when the provider starts
        // rather than on the first request.
        mOpenHelper.getWritableDatabase();

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Stays null for an unmatched URI, and that null is what query returns.
        Cursor cursor = null;
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                sqLiteQueryBuilder.setTables(TABLE_USER_ATTEMPTED_QUESTIONS);
                // No GROUP BY or HAVING; projection, selection and sort order pass straight
                // through to SQLite.
                cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ENTITY_TEXT_NOTES:
                sqLiteQueryBuilder.setTables(TABLE_TEXT_NOTES);
                cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ENTITY_QUIZ_BY_USER:
                sqLiteQueryBuilder.setTables(TABLE_QUIZ_BY_USER);
                cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
                break;
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        int rowsUpdated = 0;
        switch (sUriMatcher.match(uri)) {
            case ENTITY_USER_ATTEMPTED_QUESTIONS:
                rowsUpdated = db.update(TABLE_USER_ATTEMPTED_QUESTIONS, values, selection, selectionArgs);
                break;
            case ENTITY_TEXT_NOTES:
                rowsUpdated = db.update(TABLE_TEXT_NOTES, values, selection, selectionArgs);
                break;
            case ENTITY_QUIZ_BY_USER:
                rowsUpdated = db.update(TABLE_QUIZ_BY_USER, values, selection, selectionArgs);
                break;
        }

        // Updates whose values include USER_ID do not move the stamp, so changing the user id,
        // alone or with other columns, leaves the last-change time as it was.
        if (!values.containsKey(TestZappBaseColumns.USER_ID))
            setDbUpdateDateTimeStamp();

        return rowsUpdated;
    }

    public void setDbUpdateDateTimeStamp() {
        // The pattern runs from year to second in one fixed-width string, formatted with the
        // device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // apply() writes the preference asynchronously, so the call returns before the value is on
        // disk.
        preferences.edit().putString("pref_db_update_datetime_stamp", dateFormat.format(date)).apply();
    }

}

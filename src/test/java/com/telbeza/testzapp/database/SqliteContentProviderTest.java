/*
 * Checks the app's content provider through a ContentResolver. Each of three tables gets a full
 * insert, update, query and delete round trip. A second test covers the preference stamp that
 * updates write, which is skipped when only the user id is updated.
 */
package com.telbeza.testzapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;


import com.telbeza.testzapp.database.SqliteDatabaseContract.TestZappBaseColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void insertQueryUpdateDeleteOnEachTable() {
        // tables and projections are parallel arrays: index i in one must match index i in the
        // other.
        Uri[] tables = {SqliteDatabaseContract.TextNotesTable.CONTENT_URI,
                SqliteDatabaseContract.UserAttemptedQuestions.CONTENT_URI, SqliteDatabaseContract.QuizByUser.CONTENT_URI};
        String[][] projections = {SqliteDatabaseContract.TextNotesTable.PROJECTION,
                SqliteDatabaseContract.UserAttemptedQuestions.PROJECTION, SqliteDatabaseContract.QuizByUser.PROJECTION};
        for (int i = 0; i < tables.length; i++) {
            ContentValues values = new ContentValues();
            values.put(TestZappBaseColumns.USER_ID, 7);
            values.put(TestZappBaseColumns.EDITION, "ed1");
            // Insert returns the new row's URI, whose last segment is the id used by the _id
            // filters below.
            long id = ContentUris.parseId(resolver.insert(tables[i], values));
            String[] args = {String.valueOf(id)};
            ContentValues edit = new ContentValues();
            edit.put(TestZappBaseColumns.EDITION, "ed2");
            // Exactly one row must change, so the filter hits only the inserted row.
            assertEquals(1, resolver.update(tables[i], edit, "_id=?", args));
            try (Cursor c = resolver.query(tables[i], projections[i], "_id=?", args, null)) {
                assertTrue(c.moveToFirst());
                assertEquals("ed2", c.getString(c.getColumnIndexOrThrow(TestZappBaseColumns.EDITION)));
                // The user id is left untouched by an update of another column.
                assertEquals(7, c.getInt(c.getColumnIndexOrThrow(TestZappBaseColumns.USER_ID)));
            }
            assertEquals(1, resolver.delete(tables[i], "_id=?", args));
            // After the delete the table is empty, which relies on each table starting empty in
            // the fresh database Robolectric gives each test.
            try (Cursor c = resolver.query(tables[i], null, null, null, null)) {
                assertEquals(0, c.getCount());
            }
        }
    }

    @Test
    public void changeStampSkipsUserIdUpdates() {
        Uri uri = SqliteDatabaseContract.QuizByUser.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(TestZappBaseColumns.USER_ID, 1);
        resolver.insert(uri, values);
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A known marker value shows whether the next update writes a new stamp.
        prefs.edit().putString("pref_db_update_datetime_stamp", "x").commit();
        // An update carrying only the user id leaves the marker in place.
        resolver.update(uri, values, null, null);
        assertEquals("x", prefs.getString("pref_db_update_datetime_stamp", ""));
        values.clear();
        values.put(TestZappBaseColumns.EDITION, "e");
        resolver.update(uri, values, null, null);
        // Changing any other column replaces the marker with a 14-character stamp.
        assertEquals(14, prefs.getString("pref_db_update_datetime_stamp", "").length());
    }
}

/*
 * Opens testzapp.db and, only when the file is first created, builds each table from a shared
 * prefix of id, user, edition and time columns followed by its own columns. The prefix takes its
 * names from TextNotesTableColumns for all three tables, so those four columns have the same names
 * everywhere.
 */
package com.telbeza.testzapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUserColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.TextNotesTableColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestionsColumns;

/**
 * Creates the three tables of SqliteDatabaseContract.
 */
public class SqliteDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "testzapp.db";
    /**
     * onCreate runs only when no database file exists; a database already at this version keeps
     * its schema.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
     */
    private static final String BASE_COLUMNS = TextNotesTableColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TextNotesTableColumns.USER_ID + " INTEGER, " + TextNotesTableColumns.EDITION + " TEXT, "
            + TextNotesTableColumns.DATETIME + " TEXT";

    public SqliteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Flags such as the expert-or-bookmark column are INTEGER, since SQLite has no boolean
        // type.
        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_TEXT_NOTES + " (" + BASE_COLUMNS + ", "
                + TextNotesTableColumns.TEXT_NOTES + " TEXT, "
                + TextNotesTableColumns.QUESTION_ID + " INTEGER, "
                + TextNotesTableColumns.IS_ASKANEXPERT_OR_BOOKMARK + " INTEGER)");
        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_USER_ATTEMPTED_QUESTIONS + " (" + BASE_COLUMNS + ", "
                + UserAttemptedQuestionsColumns.STATUS + " INTEGER, "
                + UserAttemptedQuestionsColumns.QUESTION_ID + " INTEGER, "
                + UserAttemptedQuestionsColumns.ANSWER + " TEXT, "
                + UserAttemptedQuestionsColumns.TIME_TAKEN + " INTEGER)");
        // The five result-list columns default to an empty string, so rows inserted without them
        // read back as '' rather than null.
        db.execSQL("CREATE TABLE " + SqliteDatabaseContract.TABLE_QUIZ_BY_USER + " (" + BASE_COLUMNS + ", "
                + QuizByUserColumns.TITLE + " TEXT, "
                + QuizByUserColumns.QUIZ_ID + " INTEGER, "
                + QuizByUserColumns.SELECTED_SECTION + " TEXT, "
                + QuizByUserColumns.QUESTIONS + " TEXT, "
                + QuizByUserColumns.IS_EXAM_MODE + " INTEGER, "
                + QuizByUserColumns.IS_QUIZ_MODE + " INTEGER, "
                + QuizByUserColumns.IS_TIMED_MODE + " INTEGER, "
                + QuizByUserColumns.SELECTED_QUIZ_TIME + " INTEGER, "
                + QuizByUserColumns.AVAILABLE_QUIZ_TIME + " INTEGER, "
                + QuizByUserColumns.IS_COMPLETED + " INTEGER, "
                + QuizByUserColumns.MAIN_CATEGORY_SELECTED + " TEXT, "
                + QuizByUserColumns.COMPLETED_TIME + " TEXT, "
                + QuizByUserColumns.CORRECT_QUESTIONS + " TEXT DEFAULT '', "
                + QuizByUserColumns.CORRECT_MA_QUESTIONS + " TEXT DEFAULT '', "
                + QuizByUserColumns.INCORRECT_QUESTIONS + " TEXT DEFAULT '', "
                + QuizByUserColumns.SKIPPED_QUESTIONS + " TEXT DEFAULT '', "
                + QuizByUserColumns.UNATTEMPTED_QUESTIONS + " TEXT DEFAULT '')");
    }

    /**
     * Empty, so opening with a higher version would leave existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

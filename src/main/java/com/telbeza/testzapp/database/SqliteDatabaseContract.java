package com.telbeza.testzapp.database;

import android.net.Uri;

public class SqliteDatabaseContract {

    // This is the content authority used to connect to the SqliteContentProvider.
    public static final String CONTENT_AUTHORITY = "SqliteContentProvider.com.telbeza.testzapp.teastests";

    // Base URI for all content URIs of the SqliteContentProvider.
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String TABLE_TEXT_NOTES = "TextNotesTable";
    /**
     * Path segment and table name are the same string here, but the provider uses them separately:
     * the path for URI matching, the table name for SQL.
     */
    public static final String PATH_TEXT_NOTES = "TextNotesTable";

    /**
     * Own interface, separate from android.provider.BaseColumns, declaring only the _id column
     * name.
     */
    public interface BaseColumns {

        String _ID = "_id";
    }

    /**
     * Columns shared by every table interface below: user id, edition and datetime on top of _id.
     */
    public interface TestZappBaseColumns extends BaseColumns {

        String USER_ID = "userId";
        String EDITION = "edition";
        String DATETIME = "datetime";
    }

    public interface TextNotesTableColumns extends TestZappBaseColumns {

        String TEXT_NOTES = "textNotes";
        String QUESTION_ID = "questionId";
        String IS_ASKANEXPERT_OR_BOOKMARK = "isAskAnExpertOrBookmark";
    }

    public static class TextNotesTable {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_TEXT_NOTES).build();
        /**
         * Default column list naming every column declared for this table.
         */
        public static final String[] PROJECTION = {
                TextNotesTableColumns._ID,
                TextNotesTableColumns.USER_ID, TextNotesTableColumns.EDITION, TextNotesTableColumns.DATETIME,
                TextNotesTableColumns.TEXT_NOTES, TextNotesTableColumns.QUESTION_ID,
                TextNotesTableColumns.IS_ASKANEXPERT_OR_BOOKMARK};
    }

    public static final String TABLE_USER_ATTEMPTED_QUESTIONS = "UserAttemptedQuestions";
    /**
     * Private, unlike the other two path constants, so outside code reaches this path only through
     * UserAttemptedQuestions.CONTENT_URI.
     */
    private static final String PATH_USER_ATTEMPTED_QUESTIONS = "UserAttemptedQuestions";

    public interface UserAttemptedQuestionsColumns extends TestZappBaseColumns {

        String STATUS = "status";
        String QUESTION_ID = "questionId";
        String ANSWER = "answer";
        String TIME_TAKEN = "timeTaken";
    }

    public static class UserAttemptedQuestions {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_USER_ATTEMPTED_QUESTIONS).build();

        /**
         * Lists every declared column except TIME_TAKEN, so a query using this projection returns
         * no time-taken values.
         */
        public static final String[] PROJECTION = {
                UserAttemptedQuestionsColumns._ID, UserAttemptedQuestionsColumns.USER_ID,
                UserAttemptedQuestionsColumns.EDITION, UserAttemptedQuestionsColumns.DATETIME,
                UserAttemptedQuestionsColumns.STATUS, UserAttemptedQuestionsColumns.QUESTION_ID
                , UserAttemptedQuestionsColumns.ANSWER};
    }

    /**
     * QuizByUser follows the same pattern: the table name doubles as the path segment, and both
     * constants are public.
     */
    public static final String TABLE_QUIZ_BY_USER = "QuizByUser";
    public static final String PATH_QUIZ_BY_USER = "QuizByUser";

    public interface QuizByUserColumns extends TestZappBaseColumns {

        String TITLE = "title";
        String QUIZ_ID = "quizId";
        String SELECTED_SECTION = "selectedSection";
        String QUESTIONS = "questions";
        String IS_EXAM_MODE = "isExamMode";
        String IS_QUIZ_MODE = "isQuizMode";
        String IS_TIMED_MODE = "isTimedMode";
        String SELECTED_QUIZ_TIME = "selectedQuizTime";
        String AVAILABLE_QUIZ_TIME = "availableQuizTime";
        String IS_COMPLETED = "isCompleted";
        String MAIN_CATEGORY_SELECTED = "selectedMainCategory";
        String COMPLETED_TIME = "completedTime";
        String CORRECT_QUESTIONS = "correctQuestions";
        String CORRECT_MA_QUESTIONS = "correctMAQuestions";
        String INCORRECT_QUESTIONS = "incorrectQuestions";
        String SKIPPED_QUESTIONS = "skippedQuestions";
        String UNATTEMPTED_QUESTIONS = "unattemptedQuestions";
    }

    public static class QuizByUser {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_QUIZ_BY_USER).build();

        /**
         * Covers the QuizByUser columns except MAIN_CATEGORY_SELECTED, whose column is named
         * selectedMainCategory, so queries with this projection do not return it.
         */
        public static final String[] PROJECTION = {
                QuizByUserColumns._ID, QuizByUserColumns.USER_ID, QuizByUserColumns.EDITION,
                QuizByUserColumns.DATETIME, QuizByUserColumns.TITLE,
                QuizByUserColumns.QUIZ_ID, QuizByUserColumns.SELECTED_SECTION,
                QuizByUserColumns.QUESTIONS, QuizByUserColumns.IS_EXAM_MODE,
                QuizByUserColumns.IS_QUIZ_MODE, QuizByUserColumns.IS_TIMED_MODE,
                QuizByUserColumns.SELECTED_QUIZ_TIME, QuizByUserColumns.AVAILABLE_QUIZ_TIME
                , QuizByUserColumns.IS_COMPLETED,
                QuizByUserColumns.COMPLETED_TIME, QuizByUserColumns.CORRECT_QUESTIONS,
                QuizByUserColumns.CORRECT_MA_QUESTIONS, QuizByUserColumns.INCORRECT_QUESTIONS,
                QuizByUserColumns.SKIPPED_QUESTIONS,
                QuizByUserColumns.UNATTEMPTED_QUESTIONS
        };
    }
}

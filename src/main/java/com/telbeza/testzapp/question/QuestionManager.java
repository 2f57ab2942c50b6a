/*
 * Reads and writes the user's answers and quizzes through a ContentResolver, so every call is a
 * synchronous query, insert, update or delete on the provider's URIs. Rows are scoped by user id
 * and edition through the shared selection strings, whose ? arguments are bound in the order user
 * id, edition, question id. Answers are written by trying an update before an insert. Reads copy
 * rows into QuestionStatus and Quiz objects column by column. Reads that keep the newest status,
 * together with deleteDuplicateRows, handle tables that hold more than one row for the same
 * question.
 */
package com.telbeza.testzapp.question;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUser;
import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUserColumns;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestions;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestionsColumns;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The user's answers (UserAttemptedQuestions) and quizzes (QuizByUser), through SqliteContentProvider.
 */
public class QuestionManager {

    /** Status codes stored for an answered question. */
    public enum QuestionResponseStatus {
        /**
         * Codes start at 1, so getIndex and not ordinal() gives the stored value: SKIPPED is 4
         * while its ordinal is 3.
         */
        ATTEMPTED_CORRECT_ANSWER(1), ATTEMPTED_CORRECT_ANSWER_MULTIPLE_ATTEMPTS(2), ATTEMPTED_WRONG_ANSWER(3), SKIPPED(4);

        private final int index;

        QuestionResponseStatus(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Selection for one question of one user and edition. Its three ? are bound as user id,
     * edition, question id in saveQuestionStatus, getStatusOfQuestion and resetQuestion.
     */
    private static final String BY_QUESTION = UserAttemptedQuestionsColumns.USER_ID + "=? AND "
            + UserAttemptedQuestionsColumns.EDITION + "=? AND " + UserAttemptedQuestionsColumns.QUESTION_ID + "=?";
    /**
     * Selection for every row of a user and edition. It is also applied to the QuizByUser table in
     * getAllQuizesByUser and deleteAllRecordsOfUser.
     */
    private static final String BY_USER = UserAttemptedQuestionsColumns.USER_ID + "=? AND "
            + UserAttemptedQuestionsColumns.EDITION + "=?";

    private final ContentResolver mContentResolver;

    public QuestionManager(ContentResolver contentResolver) {
        mContentResolver = contentResolver;
    }

    /** Stores the status of one question, replacing the one stored before. */
    public void saveQuestionStatus(QuestionStatus status) {
        // Only the changing columns go in at first, because an update keeps the key columns
        // matched by the selection. The key columns are added only before an insert.
        ContentValues values = new ContentValues();
        values.put(UserAttemptedQuestionsColumns.DATETIME, status.getDateTime());
        values.put(UserAttemptedQuestionsColumns.STATUS, status.getStatus());
        values.put(UserAttemptedQuestionsColumns.ANSWER, status.getAnswer());
        values.put(UserAttemptedQuestionsColumns.TIME_TAKEN, status.getmTimeTaken());
        String[] args = {String.valueOf(status.getUserId()), status.getEdition(), String.valueOf(status.getQuestionId())};
        // Update first. If rows already match the user, edition and question, every one of them is
        // overwritten and nothing is inserted. Zero updated rows means the question was never
        // stored, so a new row is inserted with its key columns.
        if (mContentResolver.update(UserAttemptedQuestions.CONTENT_URI, values, BY_QUESTION, args) == 0) {
            values.put(UserAttemptedQuestionsColumns.USER_ID, status.getUserId());
            values.put(UserAttemptedQuestionsColumns.EDITION, status.getEdition());
            values.put(UserAttemptedQuestionsColumns.QUESTION_ID, status.getQuestionId());
            mContentResolver.insert(UserAttemptedQuestions.CONTENT_URI, values);
        }
    }

    /** The stored status of a question, or null when it was never answered. */
    public QuestionStatus getStatusOfQuestion(int userId, String edition, int questionId) {
        // Goes through readStatuses with the full key, so the map holds at most one entry, under
        // the question id asked for.
        Map<Integer, QuestionStatus> map = readStatuses(BY_QUESTION,
                new String[]{String.valueOf(userId), edition, String.valueOf(questionId)});
        return map.get(questionId);
    }

    /** Every stored status of the user in the edition, by question id. */
    public Map<Integer, QuestionStatus> getStatusOfQuestions(int userId, String edition) {
        return readStatuses(BY_USER, new String[]{String.valueOf(userId), edition});
    }

    private Map<Integer, QuestionStatus> readStatuses(String selection, String[] args) {
        Map<Integer, QuestionStatus> map = new HashMap<>();
        // Rows arrive in ascending _ID order, so when a question has several rows, each later put
        // replaces the earlier one and the highest _ID wins. For example, rows 4 and 9 for
        // question 17 leave row 9's status. A null cursor yields an empty map, and
        // try-with-resources does not call close on a null resource.
        try (Cursor c = mContentResolver.query(UserAttemptedQuestions.CONTENT_URI, null, selection, args,
                UserAttemptedQuestionsColumns._ID)) {
            while (c != null && c.moveToNext()) {
                QuestionStatus s = new QuestionStatus();
                // The null projection asks for all columns; getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider leaves one out.
                s.setUserId(c.getInt(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.USER_ID)));
                s.setEdition(c.getString(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.EDITION)));
                s.setDateTime(c.getString(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.DATETIME)));
                s.setStatus(c.getInt(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.STATUS)));
                s.setQuestionId(c.getInt(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.QUESTION_ID)));
                s.setAnswer(c.getString(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.ANSWER)));
                s.setmTimeTaken(c.getInt(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.TIME_TAKEN)));
                // Keyed by question id; this is where a later row for the same question replaces
                // an earlier one.
                map.put(s.getQuestionId(), s);
            }
        }
        return map;
    }

    /** Forgets the answer to a question. */
    public void resetQuestion(int userId, String edition, int questionId) {
        // Removes every row with this key, duplicates included, so getStatusOfQuestion then
        // returns null.
        mContentResolver.delete(UserAttemptedQuestions.CONTENT_URI, BY_QUESTION,
                new String[]{String.valueOf(userId), edition, String.valueOf(questionId)});
    }

    /** Stores a new quiz and returns its id. */
    public long createQuiz(Quiz quiz) {
        ContentValues values = new ContentValues();
        values.put(QuizByUserColumns.USER_ID, quiz.getUserId());
        values.put(QuizByUserColumns.EDITION, quiz.getEdition());
        values.put(QuizByUserColumns.DATETIME, quiz.getCreatedTime());
        values.put(QuizByUserColumns.TITLE, quiz.getTitle());
        values.put(QuizByUserColumns.SELECTED_SECTION, quiz.getSelectedSection());
        values.put(QuizByUserColumns.QUESTIONS, quiz.getQuestions());
        // Booleans go into ContentValues as Boolean; getAllQuizesByUser reads them back as an int
        // compared with 0.
        values.put(QuizByUserColumns.IS_EXAM_MODE, quiz.isExamMode());
        values.put(QuizByUserColumns.IS_QUIZ_MODE, quiz.isQuizMode());
        values.put(QuizByUserColumns.IS_TIMED_MODE, quiz.isTimedMode());
        values.put(QuizByUserColumns.SELECTED_QUIZ_TIME, quiz.getSelectedQuizTime());
        values.put(QuizByUserColumns.AVAILABLE_QUIZ_TIME, quiz.getAvailableQuizTime());
        values.put(QuizByUserColumns.IS_COMPLETED, quiz.isCompleted());
        values.put(QuizByUserColumns.MAIN_CATEGORY_SELECTED, quiz.getSelectedMaincategories());
        // ContentUris.parseId takes the last path segment of the returned URI as the row id; if
        // insert returns null, this step throws.
        Uri uri = mContentResolver.insert(QuizByUser.CONTENT_URI, values);
        long id = ContentUris.parseId(uri);
        // A second write copies the new row id into QUIZ_ID, so the stored quiz id equals _ID: a
        // row inserted as 12 gets QUIZ_ID 12.
        ContentValues quizId = new ContentValues();
        quizId.put(QuizByUserColumns.QUIZ_ID, id);
        mContentResolver.update(QuizByUser.CONTENT_URI, quizId, QuizByUserColumns._ID + "=?", new String[]{String.valueOf(id)});
        return id;
    }

    /** The user's quizzes in the edition, oldest first. */
    public ArrayList<Quiz> getAllQuizesByUser(int userId, String edition) {
        ArrayList<Quiz> quizzes = new ArrayList<>();
        // Sorting by _ID follows insert order, which is what makes the list oldest first.
        try (Cursor c = mContentResolver.query(QuizByUser.CONTENT_URI, null, BY_USER,
                new String[]{String.valueOf(userId), edition}, QuizByUserColumns._ID)) {
            while (c != null && c.moveToNext()) {
                Quiz q = new Quiz();
                q.setQuizId(c.getInt(c.getColumnIndexOrThrow(QuizByUserColumns.QUIZ_ID)));
                q.setUserId(c.getInt(c.getColumnIndexOrThrow(QuizByUserColumns.USER_ID)));
                q.setEdition(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.EDITION)));
                q.setCreatedTime(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.DATETIME)));
                q.setTitle(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.TITLE)));
                q.setSelectedSection(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.SELECTED_SECTION)));
                q.setQuestions(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.QUESTIONS)));
                q.setExamMode(c.getInt(c.getColumnIndexOrThrow(QuizByUserColumns.IS_EXAM_MODE)) != 0);
                q.setQuizMode(c.getInt(c.getColumnIndexOrThrow(QuizByUserColumns.IS_QUIZ_MODE)) != 0);
                q.setTimedMode(c.getInt(c.getColumnIndexOrThrow(QuizByUserColumns.IS_TIMED_MODE)) != 0);
                q.setSelectedQuizTime(c.getInt(c.getColumnIndexOrThrow(QuizByUserColumns.SELECTED_QUIZ_TIME)));
                q.setAvailableQuizTime(c.getInt(c.getColumnIndexOrThrow(QuizByUserColumns.AVAILABLE_QUIZ_TIME)));
                q.setCompleted(c.getInt(c.getColumnIndexOrThrow(QuizByUserColumns.IS_COMPLETED)) != 0);
                q.setSelectedMaincategories(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.MAIN_CATEGORY_SELECTED)));
                q.setCompletedTime(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.COMPLETED_TIME)));
                q.setCorrectQuestions(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.CORRECT_QUESTIONS)));
                q.setCorrectMAQuestions(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.CORRECT_MA_QUESTIONS)));
                q.setIncorrectQuestions(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.INCORRECT_QUESTIONS)));
                q.setSkippedQuestions(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.SKIPPED_QUESTIONS)));
                q.setUnattemptedQuestions(c.getString(c.getColumnIndexOrThrow(QuizByUserColumns.UNATTEMPTED_QUESTIONS)));
                quizzes.add(q);
            }
        }
        return quizzes;
    }

    /**
     * Matches on user and title only, with no edition, so every quiz of the user with that title
     * is deleted in every edition.
     */
    public void deleteQuiz(int userId, String title) {
        mContentResolver.delete(QuizByUser.CONTENT_URI, QuizByUserColumns.USER_ID + "=? AND " + QuizByUserColumns.TITLE + "=?",
                new String[]{String.valueOf(userId), title});
    }

    /** Deletes the user's answers and quizzes in the edition; true when anything was deleted. */
    public boolean deleteAllRecordsOfUser(int userId, String edition) {
        String[] args = {String.valueOf(userId), edition};
        // Both deletes always run and their counts are added, so true means at least one row went
        // from either table.
        int rows = mContentResolver.delete(UserAttemptedQuestions.CONTENT_URI, BY_USER, args);
        rows += mContentResolver.delete(QuizByUser.CONTENT_URI, BY_USER, args);
        return rows > 0;
    }

    /** Gives the records kept on this device (made before signing in) to the user. */
    public void updateUserIdInDB(int userId) {
        // The same values object, keyed by UserAttemptedQuestionsColumns.USER_ID, is reused for
        // the QuizByUser update.
        ContentValues values = new ContentValues();
        values.put(UserAttemptedQuestionsColumns.USER_ID, userId);
        String[] args = {String.valueOf(userId)};
        // The <> selection reassigns every row whose user id differs from the given one, whatever
        // its edition; rows that already carry this id are left alone.
        mContentResolver.update(UserAttemptedQuestions.CONTENT_URI, values, UserAttemptedQuestionsColumns.USER_ID + "<>?", args);
        mContentResolver.update(QuizByUser.CONTENT_URI, values, QuizByUserColumns.USER_ID + "<>?", args);
    }

    /** Keeps only the newest stored status of each question of each user and edition. */
    public void deleteDuplicateRows() {
        // Each key joins user id, edition and question id with '|', for example "3|e1|17", so one
        // key stands for one question of one user and edition.
        Set<String> seen = new HashSet<>();
        ArrayList<Long> duplicates = new ArrayList<>();
        // Descending _ID means the first row met for each key is the newest, and it is kept. For
        // rows 5, 9 and 12 of one key, 12 stays and 9 and 5 are collected for deletion.
        try (Cursor c = mContentResolver.query(UserAttemptedQuestions.CONTENT_URI, null, null, null,
                UserAttemptedQuestionsColumns._ID + " DESC")) {
            while (c != null && c.moveToNext()) {
                String key = c.getInt(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.USER_ID)) + "|"
                        + c.getString(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.EDITION)) + "|"
                        + c.getInt(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns.QUESTION_ID));
                if (!seen.add(key)) duplicates.add(c.getLong(c.getColumnIndexOrThrow(UserAttemptedQuestionsColumns._ID)));
            }
        }
        // The deletes run after the cursor is closed, one call per collected row id.
        for (Long id : duplicates)
            mContentResolver.delete(UserAttemptedQuestions.CONTENT_URI, UserAttemptedQuestionsColumns._ID + "=?",
                    new String[]{String.valueOf(id)});
    }
}

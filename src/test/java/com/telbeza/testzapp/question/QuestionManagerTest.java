/*
 * Exercises QuestionManager against the app's content resolver under Robolectric. The tests cover
 * saving and replacing a per-user answer status, creating, listing and deleting quizzes, moving
 * records to a new user id and deleting them in bulk, and collapsing duplicate answer rows. The
 * status helper fixes the edition to "ed" so each test varies only the user, question, status code
 * and answer.
 */
package com.telbeza.testzapp.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;


import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestions;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestionsColumns;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionManagerTest {

    /**
     * Shared by the manager and by the duplicate-row test, which inserts rows straight through it
     * so that saveQuestionStatus does not get the chance to replace them.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final QuestionManager manager = new QuestionManager(resolver);

    /**
     * The code is the raw status index, the same int that QuestionResponseStatus.getIndex()
     * returns for the named cases.
     */
    private static QuestionStatus status(int user, int question, int code, String answer) {
        QuestionStatus s = new QuestionStatus();
        s.setUserId(user);
        s.setEdition("ed");
        s.setQuestionId(question);
        s.setStatus(code);
        s.setAnswer(answer);
        return s;
    }

    @Test
    public void answerSavedReplacedReadAndReset() {
        manager.saveQuestionStatus(status(1, 10, QuestionManager.QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER.getIndex(), "2"));
        // A second save for the same user, edition and question replaces the first: the read
        // returns status 1 (the correct-answer index) with answer "1, 3", and user 1 has one row,
        // not two.
        manager.saveQuestionStatus(status(1, 10, QuestionManager.QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER.getIndex(), "1, 3"));
        // A row for another user, checked after the reset to show that resetQuestion touches only
        // user 1's question 10.
        manager.saveQuestionStatus(status(2, 11, 3, "0"));
        QuestionStatus read = manager.getStatusOfQuestion(1, "ed", 10);
        assertEquals(1, read.getStatus());
        assertEquals("1, 3", read.getAnswer());
        assertEquals(1, manager.getStatusOfQuestions(1, "ed").size());
        manager.resetQuestion(1, "ed", 10);
        // Once the row is removed, getStatusOfQuestion returns null rather than an empty status.
        assertNull(manager.getStatusOfQuestion(1, "ed", 10));
        assertEquals(1, manager.getStatusOfQuestions(2, "ed").size());
    }

    @Test
    public void quizCreatedListedAndDeleted() {
        Quiz quiz = new Quiz();
        quiz.setUserId(1);
        quiz.setEdition("ed");
        quiz.setTitle("Quiz 1");
        quiz.setQuestions("10,11");
        quiz.setTimedMode(true);
        long id = manager.createQuiz(quiz);
        List<Quiz> quizzes = manager.getAllQuizesByUser(1, "ed");
        assertEquals(1, quizzes.size());
        assertEquals(id, quizzes.get(0).getQuizId());
        assertEquals("10,11", quizzes.get(0).getQuestions());
        assertTrue(quizzes.get(0).isTimedMode());
        // A newly created quiz reads back with an empty correct-questions string, not null.
        assertEquals("", quizzes.get(0).getCorrectQuestions());
        // Deletion matches on user id and title, not on the id that createQuiz returned.
        manager.deleteQuiz(1, "Quiz 1");
        assertTrue(manager.getAllQuizesByUser(1, "ed").isEmpty());
    }

    @Test
    public void userRecordsMovedAndDeleted() {
        // The status is saved under user 0, and the quiz's user id is left unset, so
        // updateUserIdInDB(5) has both kinds of record to move to user 5.
        manager.saveQuestionStatus(status(0, 10, 1, "1"));
        Quiz quiz = new Quiz();
        quiz.setEdition("ed");
        manager.createQuiz(quiz);
        manager.updateUserIdInDB(5);
        assertEquals(1, manager.getStatusOfQuestions(5, "ed").size());
        assertEquals(1, manager.getAllQuizesByUser(5, "ed").size());
        // The result reports whether anything was deleted: true the first time, false once user 5
        // has no records left.
        assertTrue(manager.deleteAllRecordsOfUser(5, "ed"));
        assertTrue(manager.getAllQuizesByUser(5, "ed").isEmpty());
        assertFalse(manager.deleteAllRecordsOfUser(5, "ed"));
    }

    @Test
    public void duplicateRowsLeaveTheNewest() {
        // Two rows share one user, edition and question but have different answers, giving
        // deleteDuplicateRows a duplicate to act on.
        for (String answer : new String[]{"1", "2"}) {
            ContentValues v = new ContentValues();
            v.put(UserAttemptedQuestionsColumns.USER_ID, 1);
            v.put(UserAttemptedQuestionsColumns.EDITION, "ed");
            v.put(UserAttemptedQuestionsColumns.QUESTION_ID, 10);
            v.put(UserAttemptedQuestionsColumns.ANSWER, answer);
            resolver.insert(UserAttemptedQuestions.CONTENT_URI, v);
        }
        // Only the later insert survives: the table ends with one row, and its answer is "2".
        manager.deleteDuplicateRows();
        try (Cursor c = resolver.query(UserAttemptedQuestions.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals("2", manager.getStatusOfQuestion(1, "ed", 10).getAnswer());
    }
}

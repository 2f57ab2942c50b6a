/*
 * Sets up quiz data for tests. The constructor starts ReplacementServer, copies the sample title's
 * manifest and first-edition questions from the stubs folder into the app's title store, and
 * clears the DataManager singleton so a fresh one is built for this Application. answer and quiz
 * then write rows through QuestionManager. Both read the user id and edition from that
 * DataManager, so they only work after construction.
 */
package com.telbeza.testzapp.activities;

import android.app.Application;
import android.content.ContentValues;

import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUser;
import com.telbeza.testzapp.database.SqliteDatabaseContract.QuizByUserColumns;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.DateUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import replacementserver.ReplacementServer;

/** The sample title unpacked, the replacement server started, answers and quizzes stored. */
final class QuizTestData {
    final Application app;
    final DataManager dataManager;
    final QuestionManager questionManager;

    QuizTestData(Application app) throws Exception {
        this.app = app;
        ReplacementServer.start();
        File store = new File(TitleSchemaHelper.getTitleStorePath(app));
        // The edition folder must exist before the copy below, because Files.copy does not create
        // parent folders. Without a replace option it also throws if a target file is already
        // there.
        new File(store, "ed1").mkdirs();
        for (String name : Arrays.asList("TZSAMPLE.manifest", "ed1/questions.json"))
            Files.copy(Paths.get("stubs/replacementserver/sampletitle/" + name), new File(store, name).toPath());
        // Setting the private static sInstance field to null through reflection means getInstance
        // below is not handed an object kept from an earlier test.
        Field instance = DataManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        dataManager = DataManager.getInstance(app);
        questionManager = new QuestionManager(app.getContentResolver());
    }

    /**
     * Saves one status row for each id, all with the same status, answer "0" and the current UTC
     * time. Passing no ids saves nothing.
     */
    void answer(int status, int... questionIds) {
        for (int id : questionIds) {
            QuestionStatus s = new QuestionStatus();
            s.setUserId(dataManager.getUSER_ID());
            s.setEdition(dataManager.getEdition());
            s.setQuestionId(id);
            s.setStatus(status);
            s.setAnswer("0");
            s.setDateTime(DateUtils.getCurrentDateInUTC());
            questionManager.saveQuestionStatus(s);
        }
    }

    /** Stores a quiz; a completed one with its correct and incorrect questions. */
    Quiz quiz(String title, String questions, boolean timed, String correct, String incorrect) {
        Quiz quiz = new Quiz();
        quiz.setUserId(dataManager.getUSER_ID());
        quiz.setEdition(dataManager.getEdition());
        quiz.setTitle(title);
        quiz.setQuestions(questions);
        quiz.setSelectedSection("All");
        quiz.setTimedMode(timed);
        // Timed mode and quiz mode are always set as opposites, so each stored quiz is in exactly
        // one of the two.
        quiz.setQuizMode(!timed);
        quiz.setCreatedTime(DateUtils.getCurrentDateInUTC());
        long id = questionManager.createQuiz(quiz);
        // A null correct list leaves the quiz unfinished. Otherwise the row whose quiz id matches
        // the id from createQuiz is marked completed and given both lists.
        if (correct != null) {
            ContentValues values = new ContentValues();
            values.put(QuizByUserColumns.IS_COMPLETED, true);
            values.put(QuizByUserColumns.CORRECT_QUESTIONS, correct);
            values.put(QuizByUserColumns.INCORRECT_QUESTIONS, incorrect);
            app.getContentResolver().update(QuizByUser.CONTENT_URI, values, QuizByUserColumns.QUIZ_ID + "=?",
                    new String[]{String.valueOf(id)});
        }
        // The quiz is read back from the user's stored list, so the result carries the completion
        // fields written above. A missing row fails the test.
        for (Quiz q : questionManager.getAllQuizesByUser(dataManager.getUSER_ID(), dataManager.getEdition()))
            if (q.getQuizId() == id) return q;
        throw new AssertionError("quiz not stored");
    }
}

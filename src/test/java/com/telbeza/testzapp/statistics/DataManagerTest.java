/*
 * Tests DataManager's statistics and its premium gating on the sample title. Before each test, the
 * title's manifest, question file and filter file are copied from the replacement-server stubs
 * into the title store. Answers are saved through QuestionManager under DataManager's own user id
 * and edition, and updateQuestionStatistics then recomputes the counts. The assertions imply
 * twelve questions for a purchased user, five of them (108 to 112) custom-quiz questions.
 */
package com.telbeza.testzapp.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.question.QuestionManager.QuestionResponseStatus;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.DateUtils;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DataManager dataManager;

    @Before
    public void unpackSampleTitle() throws Exception {
        File store = new File(TitleSchemaHelper.getTitleStorePath(app));
        // The ed1 folder is created first because Files.copy does not create parent directories.
        new File(store, "ed1").mkdirs();
        String sample = "stubs/replacementserver/sampletitle/";
        for (String name : Arrays.asList("TZSAMPLE.manifest", "ed1/questions.json", "ed1/filter.json"))
            Files.copy(Paths.get(sample + name), new File(store, name).toPath());
        dataManager = DataManager.getInstance(app);
    }

    private void answer(int questionId, QuestionResponseStatus status) {
        QuestionStatus s = new QuestionStatus();
        // Uses DataManager's own user id and edition so the saved rows are the ones its statistics
        // read.
        s.setUserId(dataManager.getUSER_ID());
        s.setEdition(dataManager.getEdition());
        s.setQuestionId(questionId);
        s.setStatus(status.getIndex());
        s.setAnswer("0");
        s.setDateTime(DateUtils.getCurrentDateInUTC());
        new QuestionManager(app.getContentResolver()).saveQuestionStatus(s);
    }

    @Test
    public void countsFollowTheStoredAnswers() {
        answer(101, QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER);
        answer(102, QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER_MULTIPLE_ATTEMPTS);
        answer(103, QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER);
        answer(104, QuestionResponseStatus.SKIPPED);
        // Both first-try and multiple-attempt correct answers count as correct, giving 2, and the
        // wrong answer gives 1. Only 101 to 103 count as attempted, so 12 minus 3 leaves 9
        // remaining. All four rows, dated now in UTC, fall under one date key.
        dataManager.updateQuestionStatistics();

        assertEquals(2, dataManager.getCorrectQuestionsCount());
        assertEquals(1, dataManager.getIncorrectQuestionsCount());
        assertEquals(9, dataManager.getRemainingQuestionsCount());
        assertEquals(Arrays.asList(101, 102, 103), dataManager.getAttemptedQuestions());
        assertEquals(4, dataManager.getDateToQuestionsArraylistMap().values().iterator().next().size());
    }

    @Test
    public void premiumQuestionsAreForPurchasedUsersOnly() {
        assertEquals("ed1", dataManager.getEdition());
        assertEquals(Arrays.asList(108, 109, 110, 111, 112), dataManager.getCustomQuizQuestions());
        // 110 is one of the custom-quiz ids, so checking index 0 of the list gives true.
        assertTrue(dataManager.isCustomQuizQuestion(new ArrayList<>(Collections.singletonList(110)), 0));
        // Unpurchased, only Cardiology is unlocked and 7 questions are available: twelve minus the
        // five custom ones.
        assertFalse(dataManager.isPurchasedUser());
        assertEquals(Collections.singletonList("Cardiology"), dataManager.getUnlockedContentAreaItems());
        assertEquals(7, dataManager.getQuestionsAvailableForQuiz().size());

        // Marking a serial number as available makes the user purchased, which unlocks Renal and
        // all 12 questions; Renal alone holds 5 of them.
        PrefUtils.markSerialNumberAvailable(true);
        assertEquals(Arrays.asList("Cardiology", "Renal"), dataManager.getUnlockedContentAreaItems());
        assertEquals(12, dataManager.getQuestionsAvailableForQuiz().size());
        assertEquals(5, dataManager.getContentAreaQuestions("Renal").size());
    }
}

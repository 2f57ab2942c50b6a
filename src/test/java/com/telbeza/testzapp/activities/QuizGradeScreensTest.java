/*
 * Checks QuizGradeActivity and UpdatedQuizResultScreen, the two screens that grade a finished
 * quiz, against one fixed quiz of seven questions. setUp records answers for five of the questions
 * and creates the quiz, and intent() passes that quiz and its question ids to either screen. Tests
 * read the per-status counts from the grade screen's text views or from the shared
 * UpdatedQuizScreenSharedValues object that the result screen fills. They then follow a click into
 * the question list it opens. Any result screen a test keeps in results is taken down afterwards.
 */
package com.telbeza.testzapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.charts.PieChart;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.updatedQuizResultScreenComponents.UpdatedQuizScreenSharedValues;

import nl.dionsegijn.konfetti.KonfettiView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizGradeScreensTest {

    private QuizTestData data;
    private Quiz quiz;
    private ActivityController<UpdatedQuizResultScreen> results;

    @Before
    public void setUp() throws Exception {
        data = new QuizTestData(RuntimeEnvironment.getApplication());
        // 101 and 102 share the first status, 103, 104 and 105 get one status each, and 106 and
        // 107 stay unanswered, which gives the 2, 1, 1, 1, 2 counts the tests expect.
        data.answer(1, 101, 102);
        data.answer(2, 103);
        data.answer(3, 104);
        data.answer(4, 105);
        quiz = data.quiz("Graded", "101,102,103,104,105,106,107", false, "101,102", "104");
    }

    @After
    public void closeResults() {
        // Pauses, stops and destroys the result screen so that its lifecycle ends before the next
        // test.
        if (results != null) results.pause().stop().destroy();
    }

    private Intent intent(Class<?> screen) {
        return new Intent(data.app, screen).putExtra("Quiz", quiz)
                .putIntegerArrayListExtra("questions", new ArrayList<>(Arrays.asList(101, 102, 103, 104, 105, 106, 107)));
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gradeScreenCountsEachStatusAndDeletesTheQuiz() {
        QuizGradeActivity activity = Robolectric.buildActivity(QuizGradeActivity.class, intent(QuizGradeActivity.class)).setup().get();
        // Each count is shown against the seven questions the intent carries.
        assertEquals("2 of 7", text(activity, R.id.count_correct));
        assertEquals("1 of 7", text(activity, R.id.count_correct_multiple_attempts));
        assertEquals("1 of 7", text(activity, R.id.count_incorrect));
        assertEquals("1 of 7", text(activity, R.id.count_skipped));
        assertEquals("2 of 7", text(activity, R.id.count_remaining));
        // 2 of 7 is 28.57 percent, and the screen shows 28 with the fraction dropped.
        assertEquals("28 %", text(activity, R.id.progress_percentage));

        // Tapping a count opens the questions in that group, here only 104, with the left-side
        // list action.
        activity.findViewById(R.id.count_incorrect).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(104), list.getIntegerArrayListExtra("questions"));
        assertEquals("launchQuestionListFragmentLeftSide", list.getStringExtra("intent_action"));

        // Deletion needs the positive confirm; once the looper has run, the quiz and every answer
        // record for the user's edition are gone.
        activity.findViewById(R.id.delete_quiz).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data.questionManager.getAllQuizesByUser(data.dataManager.getUSER_ID(), data.dataManager.getEdition()).isEmpty());
        assertTrue(data.questionManager.getStatusOfQuestions(data.dataManager.getUSER_ID(), data.dataManager.getEdition()).isEmpty());
    }

    @Test
    public void resultScreenCountsEachStatusAndASliceListsItsQuestions() {
        results = Robolectric.buildActivity(UpdatedQuizResultScreen.class, intent(UpdatedQuizResultScreen.class)).setup();
        UpdatedQuizResultScreen activity = results.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The result screen reports its counts through this shared object, and they match the
        // grade screen's counts.
        UpdatedQuizScreenSharedValues values = UpdatedQuizScreenSharedValues.getUpdatedQuizScreenSharedValuesObject();
        assertEquals(2, values.getCorrectQuestionsCount());
        assertEquals(1, values.getCorrectQuestionsMACount());
        assertEquals(1, values.getIncorrectQuestionsCount());
        assertEquals(1, values.getSkippedQuestionsCount());
        assertEquals(2, values.getRemainingQuestionsCount());

        PieChart chart = activity.findViewById(R.id.quiz_result_pie_chart);
        // Slices clockwise from 12 o'clock: Correct 2/7 first, so a tap right of the top is in it.
        float x = chart.getWidth() / 2f + chart.getWidth() / 8f, y = chart.getHeight() / 4f;
        // A down and an up at the same point and time make a tap, which the chart turns into a
        // slice selection.
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplitScreenActivity.class.getName(), list.getComponent().getClassName());
        // The correct slice lists 101 and 102, and a score of 2 of 7 leaves the confetti idle.
        assertEquals(Arrays.asList(101, 102), list.getIntegerArrayListExtra("questions"));
        assertFalse(((KonfettiView) activity.findViewById(R.id.konfettiView)).isActive());
    }

    @Test
    public void resultScreenClosesWithoutAQuizAndOnBack() {
        // Built with no intent extras, the result screen finishes itself at once.
        ActivityController<UpdatedQuizResultScreen> noQuiz = Robolectric.buildActivity(UpdatedQuizResultScreen.class).setup();
        assertTrue(noQuiz.get().isFinishing());
        noQuiz.destroy();
        // A grade screen is built first, and pressing back on the result screen starts the quiz
        // list and finishes the result screen.
        QuizGradeActivity behind = Robolectric.buildActivity(QuizGradeActivity.class, intent(QuizGradeActivity.class)).setup().get();
        results = Robolectric.buildActivity(UpdatedQuizResultScreen.class, intent(UpdatedQuizResultScreen.class)).setup();
        results.get().onBackPressed();
        assertEquals(GetStartedMainActivity.class.getName(), shadowOf(behind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(results.get().isFinishing());
    }

    @Test
    public void aGoodScoreSetsOffTheConfetti() {
        // Cutting the questions to 101, 102 and 103 leaves two of the three in the correct group,
        // and the confetti runs.
        Intent intent = intent(UpdatedQuizResultScreen.class).putIntegerArrayListExtra("questions", new ArrayList<>(Arrays.asList(101, 102, 103)));
        results = Robolectric.buildActivity(UpdatedQuizResultScreen.class, intent).setup();
        UpdatedQuizResultScreen activity = results.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((KonfettiView) activity.findViewById(R.id.konfettiView)).isActive());
    }
}

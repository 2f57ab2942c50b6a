/*
 * Drives the quiz list screen under Robolectric against quiz and answer records that each test
 * writes through QuizTestData before the screen opens. Each test builds the screen with open(),
 * which passes the data manager's available question ids in the intent and drains the main looper.
 * It then reaches list rows through row(), which forces a layout so the rows exist. Assertions
 * read the titles at fixed adapter positions, the intent a row click starts, the dialogs a click
 * raises, and the stored quizzes and rate-app preferences afterwards.
 */
package com.telbeza.testzapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.rateapp.AlreadyRatedAppDialog;
import com.telbeza.testzapp.rateapp.RateAppDialog;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GetStartedMainActivityTest {

    /**
     * One day in milliseconds, 86,400,000; the last factor is long, so the final multiplication is
     * done in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private QuizTestData data;

    @Before
    public void setUp() throws Exception {
        data = new QuizTestData(RuntimeEnvironment.getApplication());
    }

    private GetStartedMainActivity open() {
        Intent intent = new Intent(data.app, GetStartedMainActivity.class)
                .putExtra("questionsAvailableForQuiz", data.dataManager.getQuestionsAvailableForQuiz());
        // setup() runs create, start and resume, and the looper is then idled so work the screen
        // posted while loading its list has run before any row is read.
        GetStartedMainActivity activity = Robolectric.buildActivity(GetStartedMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView.ViewHolder row(GetStartedMainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.quizes_list_layout);
        // A RecyclerView has no size until it is measured, and findViewHolderForAdapterPosition
        // gives null for rows that were never laid out; the exact 1000 by 4000 pixel pass leaves
        // room for the rows the tests read, up to position 4.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsInProgressFirstAndResumesATimedQuizPaddedWithTheFreePool() {
        // Question 101 gets an answer record, and 101 is the only id from 101 to 107 missing from
        // the timed quiz's expected list below.
        data.answer(1, 101);
        data.quiz("Done", "101", false, "101", "");
        data.quiz("Counted", "102,103", false, null, null);
        data.quiz("Timed", "105", true, null, null);
        GetStartedMainActivity activity = open();

        // Positions 0 and 3 are not read; the two unfinished quizzes sit at 1 and 2 and the
        // finished "Done" sits at 4.
        assertEquals("Counted", ((TextView) row(activity, 1).itemView.findViewById(R.id.quiz_title)).getText());
        assertEquals("Timed", ((TextView) row(activity, 2).itemView.findViewById(R.id.quiz_title)).getText());
        assertEquals("Done", ((TextView) row(activity, 4).itemView.findViewById(R.id.quiz_title)).getText());

        row(activity, 2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The timed quiz's own question 105 comes first, followed by 102, 103, 104, 106 and 107 in
        // ascending order, with 101 absent.
        assertEquals(Arrays.asList(105, 102, 103, 104, 106, 107), started.getIntegerArrayListExtra("questions"));
        assertEquals("launchQuestionFragment", started.getStringExtra("intent_action"));
    }

    @Test
    public void completedQuizOpensResultsOrGradeAndAnUngradableOneIsDeleted() {
        // Three quizzes whose last two arguments differ (both filled, only the first filled, both
        // empty), and each is expected to take a different path when clicked.
        data.quiz("Free", "101,102", false, "101", "102");
        data.quiz("Custom", "108,109", false, "108", "");
        data.quiz("Empty", "103", false, "", "");
        GetStartedMainActivity activity = open();

        // Rows 2, 3 and 4 hold "Free", "Custom" and "Empty" in the order they were created.
        row(activity, 2).itemView.performClick();
        assertEquals(UpdatedQuizResultScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity, 3).itemView.performClick();
        Intent grade = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizGradeActivity.class.getName(), grade.getComponent().getClassName());
        assertEquals(Arrays.asList(108, 109), grade.getIntegerArrayListExtra("questions"));

        // The empty quiz starts nothing and raises an alert instead; its neutral button deletes
        // the quiz, leaving two, and starts the list screen again.
        row(activity, 4).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the work the button left on the main looper before the stored quizzes are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, data.questionManager.getAllQuizesByUser(data.dataManager.getUSER_ID(), data.dataManager.getEdition()).size());
        assertEquals(GetStartedMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratePromptComesSevenDaysAfterTheLastAskAndCanBeStopped() {
        data.quiz("Free", "101", false, "101", "");
        // Rate prompting is switched on and the last ask is put six days back, one day short of
        // the seven in the test's name.
        PrefUtils.setToShowRateTheApp(true);
        PrefUtils.setLastAskedRateAppDate(System.currentTimeMillis() - 6 * DAY);
        GetStartedMainActivity activity = open();
        activity.showRateAppDialog();
        // At six days nothing is shown, which also confirms that opening the screen raised no
        // dialog of its own.
        assertNull(ShadowDialog.getLatestDialog());

        // At seven days the prompt appears, the last-asked date moves to now (within one DAY) and
        // the show flag is cleared.
        PrefUtils.setLastAskedRateAppDate(System.currentTimeMillis() - 7 * DAY);
        activity.showRateAppDialog();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        assertTrue(System.currentTimeMillis() - PrefUtils.getLastAskedRateAppDate().getTime() < DAY);
        assertTrue(!PrefUtils.toShowRateTheApp());

        // "Already rated" swaps in a second dialog, and its "don't ask again" button sets the
        // stored opt-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_already_rated).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlreadyRatedAppDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dont_ask_again).performClick();
        assertTrue(PrefUtils.isRateAppDoNotAskSet());
    }
}

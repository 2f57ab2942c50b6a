/*
 * Exercises StudyActivity in goal mode and in review mode against the unpacked sample title. The
 * goal test picks values from list dialogs, reopens the screen to see them read back, and starts a
 * quiz. The review test stores answers on two days and checks the per-area counts as the chosen
 * day or day span changes. Rows of the nested RecyclerViews are reached through row, which forces
 * a layout so their view holders exist.
 */
package com.telbeza.testzapp.StudyGoal;

import static com.telbeza.testzapp.StudyGoal.StudyAnswers.answer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.ReviewProgressComponents.ReviewProgressManager;
import com.telbeza.testzapp.StudyGoal.StudyModel.StudyGoal;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.question.QuestionManager.QuestionResponseStatus;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StudyGoalScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void unpackSampleTitle() throws Exception {
        StudyAnswers.unpackSampleTitle(app);
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout pass, the list binds no view holders and
        // findViewHolderForAdapterPosition returns null. The 5000-pixel height leaves room for
        // every row used here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertCounts(RecyclerView screen, String correct, String multiple, String wrong) {
        // Lets updates posted to the main thread run before the rows are read.
        ShadowLooper.idleMainLooper();
        // Row 2 of the screen is itself a list of content areas, and its first row is the one
        // checked.
        View area = row((RecyclerView) row(screen, 2), 0);
        assertEquals("Cardiology", text(area, R.id.content_area_name));
        assertEquals(correct + multiple + wrong, text(area, R.id.content_area_correct) + text(area, R.id.content_area_multiple_attempts)
                + text(area, R.id.content_area_incorrect));
    }

    @Test
    public void goalIsSetKeptAndStartsItsQuiz() {
        StudyActivity activity = Robolectric.buildActivity(StudyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewStudyGoal);
        // Row 0 opens the question-count dialog and row 1 the duration dialog. Items 0 and 1 give
        // 5 Questions and 30 Minutes.
        row(list, 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        row(list, 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        // Clears the in-memory count, so the relaunched screen must show the stored choice.
        StudyGoal.getStudyGoalObject().setNumberOfQuestions(0);
        StudyActivity relaunched = Robolectric.buildActivity(StudyActivity.class).setup().get();
        RecyclerView goals = relaunched.findViewById(R.id.recyclerViewStudyGoal);
        assertEquals("5 Questions", ((TextView) row(goals, 0).findViewById(R.id.setDurationTV)).getText().toString());
        assertEquals("30 Minutes", ((TextView) row(goals, 1).findViewById(R.id.setDurationTV)).getText().toString());

        // Row 4 holds the start button. It opens the split screen with five question ids and also
        // saves a quiz of five.
        row(goals, 4).findViewById(R.id.getStartedButton).performClick();
        Intent quiz = shadowOf(relaunched).getNextStartedActivity();
        assertEquals(SplitScreenActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("launchQuestionFragment", quiz.getStringExtra("intent_action"));
        assertEquals(5, quiz.getIntegerArrayListExtra("questions").size());
        // User 0 and "ed1" are the values under which the quiz is saved.
        Quiz stored = new QuestionManager(app.getContentResolver()).getAllQuizesByUser(0, "ed1").get(0);
        assertEquals(5, stored.getQuestions().split(",").length);
    }

    @Test
    public void reviewShowsTheAnswersOfTheChosenDayOrSpan() {
        // Three answers today, one of each kind, and one correct answer yesterday.
        answer(app, 101, QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER, 0);
        answer(app, 102, QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER_MULTIPLE_ATTEMPTS, 0);
        answer(app, 103, QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER, 0);
        answer(app, 104, QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER, 1);
        StudyActivity review = Robolectric.buildActivity(StudyActivity.class,
                new Intent(app, StudyActivity.class).putExtra(StudyActivity.EXTRA_REVIEW_PROGRESS, true)).setup().get();
        RecyclerView screen = review.findViewById(R.id.recyclerViewStudyGoal);
        // Review opens on today, so yesterday's answer for 104 is not counted yet.
        assertCounts(screen, "Correct: 1", "Correct MA: 1", "Incorrect: 1");

        RecyclerView calendar = row(screen, 0).findViewById(R.id.horizontal_calendar_recycler_view);
        // Calendar position 1 is yesterday, so only question 104 shows, as one correct answer.
        row(calendar, 1).performClick();
        assertCounts(screen, "Correct: 1", "Correct MA: 0", "Incorrect: 0");
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.review_date_selected).getVisibility());

        row(calendar, 0).performClick();
        Spinner days = row(screen, 0).findViewById(R.id.review_days_spinner);
        assertEquals(View.VISIBLE, days.getVisibility());
        // Position 0 brings up the span spinner. Item 1 takes in both days, so correct becomes 2
        // while the other counts stay at 1.
        days.setSelection(1);
        assertCounts(screen, "Correct: 2", "Correct MA: 1", "Incorrect: 1");

        row((RecyclerView) row(screen, 2), 0).findViewById(R.id.content_area_correct).performClick();
        // The question list is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent questions = shadowOf(app).getNextStartedActivity();
        assertEquals("launchQuestionListFragmentLeftSide", questions.getStringExtra("intent_action"));
        // Tapping the correct count lists the correct ids of the span, 101 and 104. The
        // multiple-attempt answer 102 is counted separately.
        assertEquals(Arrays.asList(101, 104), questions.getIntegerArrayListExtra("questions"));

        // A day with no answers leaves no content area; a later list with answers brings it back.
        ReviewProgressManager manager = ReviewProgressManager.getInstance();
        manager.setQuestionStatusObjectList(new ArrayList<>());
        assertEquals(Collections.emptyList(), manager.getMetaTagStatsOrder());
        manager.setQuestionStatusObjectList(new ArrayList<>(new QuestionManager(app.getContentResolver()).getStatusOfQuestions(0, "ed1").values()));
        assertEquals(Arrays.asList("Cardiology"), manager.getMetaTagStatsOrder());
    }
}

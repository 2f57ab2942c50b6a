/*
 * Checks that the statistics screen totals answers saved through StudyAnswers over every day and
 * splits them by content area. The sample title is unpacked first so the screen has questions to
 * count. The answers are stored before the activity is built because the counts are read when it
 * starts.
 */
package com.telbeza.testzapp.StudyGoal;

import static com.telbeza.testzapp.StudyGoal.StudyAnswers.answer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.StatsActivity;
import com.telbeza.testzapp.question.QuestionManager.QuestionResponseStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    @Test
    public void statisticsScreenShowsTheCounts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StudyAnswers.unpackSampleTitle(app);
        // One answer of each result kind. The multiple-attempt answer, dated three days back,
        // still counts as correct, which gives Correct 2 and Wrong 1. With 9 remaining, the sample
        // title holds 12 questions.
        answer(app, 101, QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER, 0);
        answer(app, 102, QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER_MULTIPLE_ATTEMPTS, 3);
        answer(app, 103, QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER, 0);
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        assertEquals("Correct: 2 Wrong: 1 Remaining: 9", text(stats, R.id.stats_correct) + " " + text(stats, R.id.stats_incorrect)
                + " " + text(stats, R.id.stats_remaining));
        LinearLayout areas = stats.findViewById(R.id.stats_content_areas);
        // All three answered questions fall in the first area, so 2 + 1 + 4 means Cardiology has 7
        // questions.
        assertEquals("Cardiology: 2 correct, 1 wrong, 4 remaining", ((TextView) areas.getChildAt(0)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(stats).getResultCode());
    }

    /**
     * The id must name a TextView in the activity, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Checks how CreateQuizActivity turns its form into a saved Quiz and opens it in
 * SplitScreenActivity. Each test runs after data.answer(1, 101), and the quizzes it then creates
 * hold only ids 102 to 107, six in all. Saved quizzes are read back for the current user and
 * edition, so each assertion sees exactly what the screen stored.
 */
package com.telbeza.testzapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateQuizActivityTest {

    private QuizTestData data;

    @Before
    public void setUp() throws Exception {
        data = new QuizTestData(RuntimeEnvironment.getApplication());
        // The quizzes built below must leave out 101, so only ids 102 to 107 remain eligible.
        data.answer(1, 101);
    }

    private List<Quiz> quizzes() {
        return data.questionManager.getAllQuizesByUser(data.dataManager.getUSER_ID(), data.dataManager.getEdition());
    }

    @Test
    public void createsAQuizByCountOfFreeUnansweredQuestionsAndOpensIt() {
        CreateQuizActivity activity = Robolectric.setupActivity(CreateQuizActivity.class);
        EditText name = activity.findViewById(R.id.quiz_title_Text);
        // A title of only a space counts as blank: the click shows a dialog and saves no quiz.
        name.setText(" ");
        activity.findViewById(R.id.start_quiz_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(quizzes().isEmpty());

        name.setText("Cardio");
        activity.findViewById(R.id.start_quiz_button).performClick();
        Quiz quiz = quizzes().get(0);
        assertEquals("Cardio", quiz.getTitle());
        assertTrue(quiz.isQuizMode());
        assertFalse(quiz.isTimedMode());
        for (String id : quiz.getQuestions().split(","))
            assertTrue(id, Integer.parseInt(id) > 101 && Integer.parseInt(id) < 108);
        // Five of the six eligible ids are picked, in quiz mode without a timer.
        assertEquals(5, quiz.getQuestions().split(",").length);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplitScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("launchQuestionFragment", started.getStringExtra("intent_action"));
        // The saved quiz is passed on as a parcel and matched by id, and the form then closes.
        assertEquals(quiz.getQuizId(), ((Quiz) started.getParcelableExtra("Quiz")).getQuizId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createsATimedQuizOverTheWholePool() {
        CreateQuizActivity activity = Robolectric.setupActivity(CreateQuizActivity.class);
        MaterialSpinner section = activity.findViewById(R.id.section_spinner);
        // On this spinner, list position 0 gives selected index 1.
        section.getListView().performItemClick(null, 0, 0);
        assertEquals(1, section.getSelectedIndex());
        // Another page puts the section back to All, for the quiz too.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        activity.findViewById(R.id.start_quiz_button).performClick();

        Quiz quiz = quizzes().get(0);
        assertEquals("All", quiz.getSelectedSection());
        assertTrue(quiz.isTimedMode());
        // The timed quiz keeps its 5 minutes both as a count and in milliseconds: 5 × 60000 =
        // 300000.
        assertEquals(5, quiz.getSelectedQuizTime());
        assertEquals(5 * 60000, quiz.getAvailableQuizTime());
        ArrayList<Integer> questions = shadowOf(activity).getNextStartedActivity().getIntegerArrayListExtra("questions");
        // All six eligible ids are launched, and the stored question string is compared with the
        // first launched id alone.
        assertEquals(6, questions.size());
        assertEquals(String.valueOf(questions.get(0)), quiz.getQuestions());
    }
}

/*
 * Robolectric tests that check what each card or tile on the home screen launches, using the
 * downloaded sample title. Answers and quizzes are written straight through QuestionManager. A
 * pause and resume of the activity then brings the counters up to date. Clicks go through tap,
 * which drains the main looper and returns the next started intent, or null when nothing started.
 * Each test first calls awaitDownload, because the cards act on the extracted title.
 */
package com.telbeza.testzapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.StudyGoal.StudyActivity;
import com.telbeza.testzapp.activities.CreateQuizActivity;
import com.telbeza.testzapp.activities.GetStartedMainActivity;
import com.telbeza.testzapp.activities.SelectIndexActivity;
import com.telbeza.testzapp.activities.StatsActivity;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.question.QuestionManager.QuestionResponseStatus;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Item;
import com.telbeza.testzapp.splitscreen.SplitScreenActivity;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.DateUtils;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenCardsTest extends HomeScreenTestBase {

    /**
     * Clicks the view, then runs pending main-looper work so the click handler finishes. It then
     * takes the next intent the activity started. The shadow hands each started intent out once,
     * so a later call sees only newer launches.
     */
    private Intent tap(int id) {
        home.findViewById(id).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Expects an explicit intent and returns the fully qualified class name of its component.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Saves one status row per id for the current user and edition, stamped with the current UTC
     * time. The answer is always "0"; only the status matters to the counters and lists checked
     * here.
     */
    private void answer(QuestionResponseStatus status, int... ids) {
        DataManager dataManager = DataManager.getInstance(app);
        for (int id : ids) {
            QuestionStatus s = new QuestionStatus();
            s.setUserId(dataManager.getUSER_ID());
            s.setEdition(dataManager.getEdition());
            s.setQuestionId(id);
            s.setStatus(status.getIndex());
            s.setAnswer("0");
            s.setDateTime(DateUtils.getCurrentDateInUTC());
            new QuestionManager(app.getContentResolver()).saveQuestionStatus(s);
        }
    }

    /**
     * Counters hold their numbers as text, so the assertions compare strings such as "2".
     */
    private String count(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void countersFollowTheAnswersAndEachTileOpensItsQuestions() throws Exception {
        awaitDownload();
        // Answering 104 before 101 checks that the correct tile sorts its ids, because the intent
        // below must carry 101 then 104.
        answer(QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER, 104, 101);
        answer(QuestionResponseStatus.ATTEMPTED_WRONG_ANSWER, 102);
        // The pause and resume cycle is the step this test relies on to get the counters
        // recomputed after the rows were written.
        controller.pause().resume();
        // The title holds 12 questions: 2 correct plus 1 wrong leaves 9 unattempted.
        assertEquals(Arrays.asList("2", "1", "9"),
                Arrays.asList(count(R.id.correct_count), count(R.id.incorrect_count), count(R.id.unattempted_count)));

        Intent correct = tap(R.id.correct_area);
        assertEquals(SplitScreenActivity.class.getName(), screen(correct));
        // The correct tile opens the split screen's question list on its left side. The action,
        // the sorted ids and the header text travel as extras.
        assertEquals("launchQuestionListFragmentLeftSide", correct.getStringExtra("intent_action"));
        assertEquals(Arrays.asList(101, 104), correct.getIntegerArrayListExtra("questions"));
        assertEquals(app.getString(R.string.header_correct_questions), correct.getStringExtra("displayName"));
        assertEquals(Arrays.asList(102), tap(R.id.incorrect_area).getIntegerArrayListExtra("questions"));
        List<Integer> remaining = tap(R.id.unattempted_area).getIntegerArrayListExtra("questions");
        // Only three places are checked. With 101, 102 and 104 answered, the nine remaining ids
        // start 103, 105 and end with 112 at index 8.
        assertEquals(Arrays.asList(103, 105, 112), Arrays.asList(remaining.get(0), remaining.get(1), remaining.get(8)));
    }

    @Test
    public void studyCardChoosesAnIndexAndTheChosenListOpens() throws Exception {
        awaitDownload();
        home.findViewById(R.id.studyCard).performClick();
        // The study card starts SelectIndexActivity for a result. Its intent is taken from the
        // for-result queue because receiveResult needs it later.
        IntentForResult choose = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SelectIndexActivity.class.getName(), screen(choose.intent));

        // The chooser is built from the exact intent the home screen sent, so it sees the same
        // extras.
        SelectIndexActivity select = Robolectric.buildActivity(SelectIndexActivity.class, choose.intent).setup().get();
        RecyclerView indexes = select.findViewById(R.id.indexList_recycler_view);
        // Measures and lays out the list by hand at 1000 by 1000 pixels. Without a layout pass the
        // RecyclerView binds no rows, and findViewHolderForAdapterPosition returns null.
        indexes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        indexes.layout(0, 0, 1000, 1000);
        View contents = indexes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Contents", ((TextView) contents.findViewById(R.id.index_name)).getText().toString());
        contents.performClick();
        // The finished chooser's result code and intent are handed back to the home activity by
        // hand. This is what triggers the next launch.
        shadowOf(home).receiveResult(choose.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        // Choosing index 0 does three things: it starts the split screen for a result with request
        // code 7, passes the table-of-contents file, and stores 0 as the last selected index.
        assertEquals(7, open.requestCode);
        assertEquals("toc.json", ((HierarchicalList) open.intent.getParcelableExtra("hierarchicallist")).getFileName());
        assertEquals(0, PrefUtils.getLastSelectedIndex());
        SplitScreenActivity split = Robolectric.buildActivity(SplitScreenActivity.class, open.intent).setup().get();
        ExpandableListView list = split.findViewById(R.id.list_hierarchical);
        // The hierarchical list fills in later. The loop polls up to 200 times, 20 ms apart,
        // running main-looper tasks until a group appears. If none appears, getGroup below fails
        // the test.
        for (int i = 0; i < 200 && list.getExpandableListAdapter().getGroupCount() == 0; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("Renal", ((Item) list.getExpandableListAdapter().getGroup(1)).Name);
    }

    @Test
    public void resourcesAndBookmarksOpenInTheSplitScreen() throws Exception {
        awaitDownload();
        Intent resources = tap(R.id.resourcesCard);
        assertEquals("launchResourcesFragment", resources.getStringExtra("intent_action"));
        assertEquals("resources.json", ((HierarchicalList) resources.getParcelableExtra("hierarchicallist")).getFileName());

        // With no bookmarks saved, the card starts nothing, so tap returns null and a toast gives
        // the reason.
        assertEquals(null, tap(R.id.bookmarkCard));
        assertEquals(app.getString(R.string.msg_no_questions), ShadowToast.getTextOfLatestToast());
        // Saved as 107 then 103, the bookmarks reach the intent sorted as 103, 107.
        PrefUtils.saveBookmarkedQuestions(new Integer[]{107, 103});
        Intent bookmarks = tap(R.id.bookmarkCard);
        assertEquals(SplitScreenActivity.class.getName(), screen(bookmarks));
        assertEquals(Arrays.asList(103, 107), bookmarks.getIntegerArrayListExtra("questions"));
        assertEquals(app.getString(R.string.header_bookmarked_questions), bookmarks.getStringExtra("displayName"));
    }

    @Test
    public void quizCardCreatesAQuizUntilThereIsOneThenListsThem() throws Exception {
        awaitDownload();
        // While no quiz exists for the user, the quiz card opens CreateQuizActivity.
        assertEquals(CreateQuizActivity.class.getName(), screen(tap(R.id.quizCard)));

        DataManager dataManager = DataManager.getInstance(app);
        Quiz quiz = new Quiz();
        quiz.setUserId(dataManager.getUSER_ID());
        quiz.setEdition(dataManager.getEdition());
        quiz.setTitle("Cardio");
        quiz.setQuestions("101,102");
        quiz.setCreatedTime(DateUtils.getCurrentDateInUTC());
        // Once a quiz is stored for this user and edition, the same card opens
        // GetStartedMainActivity. The user's quizzes travel as a serializable list.
        new QuestionManager(app.getContentResolver()).createQuiz(quiz);
        Intent list = tap(R.id.quizCard);
        assertEquals(GetStartedMainActivity.class.getName(), screen(list));
        List<Quiz> quizzes = (List<Quiz>) list.getSerializableExtra("allQuizesByUser");
        assertEquals("Cardio", quizzes.get(0).getTitle());
    }

    @Test
    public void studyGoalsCardAndStatisticsAreaOpenTheirScreens() throws Exception {
        awaitDownload();
        assertEquals(StudyActivity.class.getName(), screen(tap(R.id.questionOfDayCard)));
        home.findViewById(R.id.stat_area).performClick();
        // The statistics area starts StatsActivity for a result. It is read from the for-result
        // queue so the request code, 11, can be checked.
        IntentForResult stats = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(StatsActivity.class.getName(), screen(stats.intent));
        assertEquals(11, stats.requestCode);
    }
}

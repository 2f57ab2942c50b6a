/*
 * Before each test the sample title is downloaded and extracted from the replacement server, and
 * the title service binding is registered. Each test then launches SplitScreenActivity with an
 * intent_action extra that picks which fragment to show. The tests cover the paid gate on index
 * topics, index search, binding and unbinding of the title service, the resources list, question
 * statuses, answering questions, and untimed and timed quizzes. Stored progress is read back
 * through QuestionManager under user 0 and edition ed1. The main looper is idled by hand so that
 * posted work runs before the asserts.
 */
package com.telbeza.testzapp.splitscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.downloadManager.SkyscapeDownloadManager;
import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.models.Quiz;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.TitleServiceBinding;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import replacementserver.ReplacementServer;

/** The split screen on the sample title, downloaded from the replacement server and served by the bound title service. */
@RunWith(RobolectricTestRunner.class)
public class SplitScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the app's content resolver, so it reads and writes the same question and quiz rows that
     * the activity does.
     */
    private final QuestionManager questionManager = new QuestionManager(app.getContentResolver());

    /**
     * Checks up to 400 times, 20 ms apart (about 8 seconds), idling the main looper each round so
     * that posted callbacks run. The final assert fails if the condition never became true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void downloadSampleTitle() throws Exception {
        ReplacementServer.start();
        // Waits until the stored download entity reports EXTRACT_COMPLETED, so the title files are
        // on disk before the service binding is registered and any activity is launched.
        assertTrue(new SkyscapeDownloadManager().downloadTitle());
        await(() -> PrefUtils.getCurrentDownloadEntity() != null
                && PrefUtils.getCurrentDownloadEntity().getDownloadStatus() == DownloadEntity.EXTRACT_COMPLETED);
        TitleServiceBinding.register(app);
    }

    private SplitScreenActivity launch(Intent intent) {
        // Forces the target to SplitScreenActivity whatever intent the test built; setup() takes
        // the activity through create, start and resume to visible.
        intent.setClass(app, SplitScreenActivity.class);
        return Robolectric.buildActivity(SplitScreenActivity.class, intent).setup().get();
    }

    /**
     * Only the file name is set; this is the JSON file that the list fragment shows.
     */
    private static HierarchicalList list(String fileName) {
        HierarchicalList list = new HierarchicalList();
        list.setFileName(fileName);
        return list;
    }

    /**
     * Returns the URL last loaded into the topic WebView, or null when no TopicFragment has been
     * added. The tests use null to tell that no topic was opened.
     */
    private static String topicUrl(SplitScreenActivity activity) {
        TopicFragment topic = (TopicFragment) activity.getSupportFragmentManager().findFragmentByTag("TopicFragment");
        return topic == null ? null : shadowOf((android.webkit.WebView) topic.requireView().findViewById(R.id.topicView)).getLastLoadedUrl();
    }

    /** The drawer slides as it is drawn: draws the screen until the slide has ended. */
    private static boolean drawerOpenOnceSettled(SplitScreenActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // Draws into an offscreen bitmap the size of the decor view. Each round idles the looper
        // 50 ms and redraws, so 20 rounds let the drawer animate for one second before its state
        // is read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
        return activity.isDrawerOpen();
    }

    @Test
    public void indexOpensTopicsOnlyWhenPaidAndSearchesEntries() throws Exception {
        SplitScreenActivity activity = launch(new Intent().putExtra("intent_action", "launchHierarchicalListFragment")
                .putExtra("hierarchicallist", list("toc.json")));
        ExpandableListView index = activity.findViewById(R.id.list_hierarchical);
        await(() -> index.getExpandableListAdapter().getGroupCount() == 2);
        index.expandGroup(0);
        // The flat position of Heart failure, the first child of group 0, which performItemClick
        // needs once the group is expanded.
        int heartFailure = index.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));

        // Without a purchase the click shows the renew-or-purchase dialog and loads no topic.
        index.performItemClick(null, heartFailure, 0);
        TextView expired = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.msg_renew_subscription_or_purchase), expired.getText().toString());
        assertNull(topicUrl(activity));

        // A voucher purchase counts as paid, so the same click now opens the topic.
        PrefUtils.markVoucherBasedPurchase(true);
        index.performItemClick(null, heartFailure, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topicUrl(activity).endsWith("/ed1/topics/heart_failure.html"));
        // Opening a topic leaves the drawer closed, and the plus button opens it.
        assertFalse(drawerOpenOnceSettled(activity));
        activity.findViewById(R.id.img_plus).performClick();
        assertTrue(drawerOpenOnceSettled(activity));

        ((TextView) activity.findViewById(R.id.search_text)).setText("kidney");
        // Typing "kidney" into the search box refilters the index down to one group, Renal.
        await(() -> index.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Renal", ((com.telbeza.testzapp.repository.models.Item) index.getExpandableListAdapter().getGroup(0)).Name);
    }

    @Test
    public void titleServiceIsLetGoOnDestroyAndNotAskedForOnceGone() {
        // Launched without intent_action only to check that the title manager is set once bound
        // and that destroying the activity unbinds exactly one connection.
        ActivityController<SplitScreenActivity> first = Robolectric.buildActivity(SplitScreenActivity.class, new Intent(app, SplitScreenActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.get().getTitleManager());
        first.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        SplitScreenActivity activity = launch(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        // Simulates the service going away on the newest bound connection; the activity must then
        // return null for its title manager.
        bound.get(bound.size() - 1).onServiceDisconnected(null);
        assertNull(activity.getTitleManager());
    }

    @Test
    public void resourcesListAndTheFirstResourceOpenUnpaid() throws Exception {
        SplitScreenActivity activity = launch(new Intent().putExtra("intent_action", "launchResourcesFragment")
                .putExtra("hierarchicallist", list("resources.json")));
        ExpandableListView resources = activity.findViewById(R.id.list_resources);
        // The resources list opens its first entry with no purchase marked, so the topic WebView
        // loads lab_values.html.
        await(() -> topicUrl(activity) != null);
        assertEquals(1, resources.getExpandableListAdapter().getGroupCount());
        assertTrue(topicUrl(activity).endsWith("/ed1/resources/lab_values.html"));
    }

    /**
     * No user id is set here, and the status helper below reads under user 0.
     */
    private void saveStatus(int questionId, int status) {
        QuestionStatus questionStatus = new QuestionStatus();
        questionStatus.setQuestionId(questionId);
        questionStatus.setEdition("ed1");
        questionStatus.setStatus(status);
        questionStatus.setAnswer("0");
        questionManager.saveQuestionStatus(questionStatus);
    }

    private int status(int questionId) {
        QuestionStatus status = questionManager.getStatusOfQuestion(0, "ed1", questionId);
        // 0 stands for a question with no stored row.
        return status == null ? 0 : status.getStatus();
    }

    @Test
    public void questionListShowsEachStatusAndOpensAQuestion() {
        // Status 1 should show as Correct, status 3 as Incorrect, and question 103, which has no
        // row, as Not attempted.
        saveStatus(101, 1);
        saveStatus(102, 3);
        SplitScreenActivity activity = launch(new Intent().putExtra("intent_action", "launchQuestionListFragmentLeftSide")
                .putIntegerArrayListExtra("questions", new ArrayList<>(Arrays.asList(101, 102, 103))).putExtra("displayName", "Mine"));
        RecyclerView rows = activity.findViewById(R.id.question_list_recycler);
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.question_item_status)).getText().toString();
        }
        assertEquals(Arrays.asList("Correct", "Incorrect", "Not attempted"), Arrays.asList(shown));

        // Clicking the unattempted row opens a QuestionFragment.
        rows.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("QuestionFragment"));
    }

    /**
     * Clicks each given option index in turn and then submits, so a multi-answer question can have
     * several boxes ticked.
     */
    private static void answer(SplitScreenActivity activity, int... options) {
        LinearLayout shown = activity.findViewById(R.id.question_options);
        for (int option : options) shown.getChildAt(option).performClick();
        activity.findViewById(R.id.question_submit).performClick();
    }

    /**
     * The quiz may be null, as in the study test; when one is given, the activity records progress
     * against that stored quiz.
     */
    private static Intent questions(Quiz quiz, Integer... ids) {
        return new Intent().putExtra("intent_action", "launchQuestionFragment").putExtra("quiz_title", "Study")
                .putIntegerArrayListExtra("questions", new ArrayList<>(Arrays.asList(ids))).putExtra("Quiz", quiz);
    }

    @Test
    public void answersAreToldRightOrWrongAndTheirStatusStored() throws Exception {
        SplitScreenActivity activity = launch(questions(null, 101, 103));
        LinearLayout options = activity.findViewById(R.id.question_options);
        TextView result = activity.findViewById(R.id.question_result);
        // Question 101 shows four options once it has loaded.
        await(() -> options.getChildCount() == 4);
        assertFalse(drawerOpenOnceSettled(activity));

        // A wrong answer stores status 3 and shows the rationale. Answering correctly afterwards
        // stores 2 rather than 1, the first-try correct value seen for 103 below.
        answer(activity, 1);
        assertEquals("Incorrect", result.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.question_rationale).getVisibility());
        assertEquals(3, status(101));
        answer(activity, 0);
        assertEquals("Correct", result.getText().toString());
        assertEquals(2, status(101));

        activity.findViewById(R.id.question_next).performClick();
        // Question 103 uses check boxes, so options 0 and 2 together make its answer, and getting
        // it right at the first try stores 1.
        assertTrue(((CompoundButton) options.getChildAt(0)) instanceof android.widget.CheckBox);
        answer(activity, 0, 2);
        assertEquals(1, status(103));
    }

    /**
     * The untimed quiz holds questions 101 and 102 in quiz mode; the timed quiz holds only 101
     * with 60000 ms. The id that createQuiz returns is set back on the object so the activity
     * updates that same row.
     */
    private Quiz quiz(boolean timed) {
        Quiz quiz = new Quiz();
        quiz.setTitle("Cardio");
        quiz.setEdition("ed1");
        quiz.setQuestions(timed ? "101" : "101,102");
        quiz.setQuizMode(!timed);
        quiz.setTimedMode(timed);
        quiz.setAvailableQuizTime(60000);
        quiz.setQuizId((int) questionManager.createQuiz(quiz));
        return quiz;
    }

    private Quiz storedQuiz() {
        // Returns the first stored quiz under user 0; each test creates only one.
        return questionManager.getAllQuizesByUser(0, "ed1").get(0);
    }

    @Test
    public void quizRunsToItsEndAndShowsItsResult() throws Exception {
        // The test answers 101 correctly, moves on and skips 102. The last step must store the
        // quiz as completed with 101 correct and 102 skipped, start the result screen and finish
        // this activity.
        SplitScreenActivity activity = launch(questions(quiz(false), 101, 102));
        await(() -> ((LinearLayout) activity.findViewById(R.id.question_options)).getChildCount() == 4);
        answer(activity, 0);
        activity.findViewById(R.id.question_next).performClick();
        activity.findViewById(R.id.question_skip).performClick();

        Quiz stored = storedQuiz();
        assertTrue(stored.isCompleted());
        assertEquals("101", stored.getCorrectQuestions());
        assertEquals("102", stored.getSkippedQuestions());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.telbeza.testzapp.activities.UpdatedQuizResultScreen.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timedQuizKeepsTheQuestionsItReachedAndEndsWhenTimeIsUp() throws Exception {
        SplitScreenActivity activity = launch(questions(quiz(true), 101, 102, 103));
        await(() -> ((LinearLayout) activity.findViewById(R.id.question_options)).getChildCount() == 4);
        // The timed quiz starts with only 101; moving to the next question appends 102 to the
        // stored question list.
        activity.findViewById(R.id.question_next).performClick();
        assertEquals("101,102", storedQuiz().getQuestions());

        // Advances the main looper 61 seconds, past the 60000 ms limit. The quiz must end, listing
        // both reached questions as unattempted and leaving out 103, which was never reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(storedQuiz().isCompleted());
        assertEquals("101,102", storedQuiz().getUnattemptedQuestions());
        assertTrue(activity.isFinishing());
    }
}

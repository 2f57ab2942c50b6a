/*
 * Robolectric tests that click the home screen's icons and cards and check the screens, dialogs,
 * popups and analytics events that result. Each test starts from the base class's downloaded
 * title. Clicks go through tap, which drains the main looper, and launches made for a result are
 * read through nextStarted. Values stored with PrefUtils and SharedPreferanceManager decide which
 * branch a card takes. Jobs the home activity enqueues are run by calling their onHandleWork
 * through reflection, and await polls for work finished on other threads.
 */
package com.telbeza.testzapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.activities.HomeShellTest;
import com.telbeza.testzapp.activities.LoginActivity;
import com.telbeza.testzapp.activities.PurchaseActivity;
import com.telbeza.testzapp.activities.PurchaseOptionsActivity;
import com.telbeza.testzapp.activities.SkyscapeAccountLinkActivity;
import com.telbeza.testzapp.activities.WebViewActivity;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestions;
import com.telbeza.testzapp.database.SqliteDatabaseContract.UserAttemptedQuestionsColumns;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.service.CatalogContentsUpdateService;
import com.telbeza.testzapp.repository.service.CatalogImagesUpdateService;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.SharedPreferanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The home screen's cart, assistant card, community button, menus, push offer and one-time jobs. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenMenusTest extends HomeScreenTestBase {

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds), draining the main looper before each
     * check. It then asserts the condition, so a timeout fails as a plain assertion error.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Unlike the cards test's tap, this one returns nothing; launches are read separately with
     * nextStarted.
     */
    private void tap(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    /**
     * Takes the next intent started for a result. If nothing was started that way, the shadow
     * returns null and reading .intent throws a NullPointerException.
     */
    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    /**
     * Returns, in order, the names of events logged at or after position from. Taking eventCount
     * before an action therefore lists only that action's events.
     */
    private static List<String> eventsSince(int from) {
        List<String> names = new ArrayList<>();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(null).getLoggedEvents();
        for (FirebaseAnalytics.Event e : events.subList(from, events.size())) names.add(e.name);
        return names;
    }

    private static int eventCount() {
        return FirebaseAnalytics.getInstance(null).getLoggedEvents().size();
    }

    @Test
    public void cartOpensThePurchaseScreenWithTheCarouselOnceTheCatalogIsHere() throws Exception {
        awaitDownload();
        tap(R.id.img_cart);
        Intent purchase = nextStarted();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The default of true means a missing extra also fails. Only an explicit false passes
        // while the catalog is absent.
        assertFalse(purchase.getBooleanExtra("show_carousel", true));

        // The catalog jobs HomeActivity enqueues, run as the job scheduler would.
        for (Class<? extends android.app.Service> job : List.of(CatalogContentsUpdateService.class, CatalogImagesUpdateService.class)) {
            // onHandleWork is protected, so each job is called by reflection on a service built by
            // Robolectric, with an empty intent. Contents run first, then images.
            java.lang.reflect.Method work = job.getDeclaredMethod("onHandleWork", Intent.class);
            work.setAccessible(true);
            work.invoke(Robolectric.setupService(job), new Intent());
        }
        tap(R.id.img_cart);
        // Here the default is false, so only an explicit true passes once both catalog jobs have
        // run.
        assertTrue(nextStarted().getBooleanExtra("show_carousel", false));
    }

    @Test
    public void assistantCardAsksForLoginThenForPurchaseThenOpensTheAssistant() throws Exception {
        awaitDownload();
        tap(R.id.queriousCard);
        // With no customer id stored, the assistant card sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // For customer 1001 with a linked account, a free query count of 3 brings up the limit
        // dialog, while a count of 2, set below, opens the assistant.
        PrefUtils.setSkyscapeCustomerId("1001");
        PrefUtils.markSkyscapeAccountLinkStatus(true);
        PrefUtils.setQueriousQueryFreeAttemptCount(3, "1001");
        tap(R.id.queriousCard);
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.querious_attempt_exceeded), ((TextView) limit.findViewById(android.R.id.message)).getText().toString());
        // The dialog's negative button leads to PurchaseActivity.
        limit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent offer = nextStarted();
        assertEquals(PurchaseActivity.class.getName(), offer.getComponent().getClassName());

        PrefUtils.setQueriousQueryFreeAttemptCount(2, "1001");
        tap(R.id.queriousCard);
        Intent assistant = nextStarted();
        assertEquals(WebViewActivity.class.getName(), assistant.getComponent().getClassName());
        // The assistant URL carries the title source, the product id and the customer id as query
        // parameters. The page checked next is expected to list the same three values.
        assertEquals("https://search.vendor.example/?title_source=tzsample&product_id=TZSAMPLE.ed1&user_id=1001",
                assistant.getStringExtra("web_view_url"));
        assertTrue(HomeShellTest.page(HomeShellTest.webViewOf(assistant, R.id.webView)).contains("<li>Title source: tzsample</li>\n<li>Product id: TZSAMPLE.ed1</li>\n<li>User id: 1001</li>"));
    }

    @Test
    public void purchaseOptionsLicenceLinksShowTheDownloadedTitlesLicence() throws Exception {
        awaitDownload();
        PurchaseOptionsActivity options = Robolectric.buildActivity(PurchaseOptionsActivity.class).setup().get();
        // The licence link and the privacy link both must open a page with the downloaded title's
        // end-user licence heading.
        for (int link : new int[] {R.id.txt_license_agreement, R.id.txt_privacy_policy}) {
            options.findViewById(link).performClick();
            Intent licence = shadowOf(options).getNextStartedActivity();
            assertTrue(HomeShellTest.page(HomeShellTest.webViewOf(licence, R.id.webView)).contains("<h1>End-user licence agreement</h1>"));
        }
    }

    @Test
    public void communityButtonShowsTheCarouselOfTheTitlesEmbedAndCloses() throws Exception {
        awaitDownload();
        // Moves the main looper's clock 5 seconds ahead, so the delayed tooltip and message show
        // and the tooltip is marked as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tooltip_pop_up).getVisibility());
        assertTrue(PrefUtils.getCommunityTooltipShown());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llMessage).getVisibility());
        // Got it hides the message and records that it was displayed.
        tap(R.id.comm_btn_got_it);
        assertEquals(View.GONE, home.findViewById(R.id.llMessage).getVisibility());
        assertTrue(SharedPreferanceManager.getInstance().isCommunityMessageDisplay());

        // Counting first means eventsSince returns only the open and close events.
        int before = eventCount();
        tap(R.id.community_btn);
        assertEquals(View.VISIBLE, home.findViewById(R.id.blurView).getVisibility());
        RecyclerView loops = home.findViewById(com.lanmedor.sdk.R.id.rvEmbedItems);
        // The embed list gets its adapter some time after the tap, so the test polls for it.
        await(() -> loops.getAdapter() != null);
        assertEquals("Nursing Students", ((TextView) home.findViewById(com.lanmedor.sdk.R.id.tvEmbedTitle)).getText().toString());
        View screen = home.getWindow().getDecorView(); // the home screen draws with the overlay up
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        tap(R.id.close_com_dis);
        assertEquals(View.GONE, home.findViewById(R.id.blurView).getVisibility());
        // The open tap and the close button together log exactly these three events, in this
        // order.
        assertEquals(List.of("Accessed_Community", "Opened_Community", "Closed_Community"), eventsSince(before));
    }

    @Test
    public void iconsOpenTheHostsMenusTheAccountScreenAndTheTitleInfo() throws Exception {
        awaitDownload();
        tap(R.id.galaxy);
        assertEquals(View.VISIBLE, home.findViewById(R.id.galaxy_menu_layout).getVisibility());
        // A one-element array lets the anonymous listener record the latest drawer state, because
        // a captured local must be effectively final.
        int[] drawer = {DrawerLayout.STATE_IDLE};
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                drawer[0] = state;
            }
        });
        tap(R.id.settings_home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_setting_menu_layout).getVisibility());
        // Tapping settings_galaxy hides the settings menu and sets the drawer moving. The last
        // state seen is therefore SETTLING, not IDLE.
        tap(R.id.settings_galaxy);
        assertEquals(View.GONE, home.findViewById(R.id.user_setting_menu_layout).getVisibility());
        assertEquals(DrawerLayout.STATE_SETTLING, drawer[0]);
        tap(R.id.settings_home);
        // The profile icon and the sign-in image both lead to SkyscapeAccountLinkActivity.
        tap(R.id.user_profile);
        assertEquals(SkyscapeAccountLinkActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(R.id.sigin_image);
        Intent link = nextStarted();
        assertEquals(SkyscapeAccountLinkActivity.class.getName(), link.getComponent().getClassName());

        // The title logo opens a popup window with title, author and app version text, and
        // getPopStatus reports it as open.
        tap(R.id.img_title_logo);
        assertTrue(fragment.getPopStatus());
        View info = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("TestZapp Sample Review, 1st Edition", ((TextView) info.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Authors A. Sample, B. Editor", ((TextView) info.findViewById(R.id.txt_author)).getText().toString());
        assertEquals("TestZapp Version 1.0", ((TextView) info.findViewById(R.id.txt_appVersion)).getText().toString());
    }

    @Test
    public void pushNotificationOfferIsShownOnce() throws Exception {
        awaitDownload();
        Map<String, String> push = new HashMap<>();
        push.put(Constants.PUSH_TO_IN_APP_TITLE, "Spring offer");
        push.put(Constants.PUSH_TO_IN_APP_PRIMARY_BUTTON_ACTION, Constants.INAPP_PURCHASE_ACTION);
        push.put("device_product_id", "com.telbeza.testzapp.tzsample.ed1.monthly");
        // A stored payload with a purchase action is what the next resume turns into a child
        // dialog tagged NotificationPopUpFragment.
        SharedPreferanceManager.getInstance().addPushToInAppNotification(push);
        controller.pause().resume();
        DialogFragment popup = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("NotificationPopUpFragment");
        assertEquals("Spring offer", ((TextView) popup.requireView().findViewById(R.id.notification_title)).getText().toString());
        // The primary button opens PurchaseOptionsActivity, passing the payload's
        // device_product_id as selectedSku.
        popup.requireView().findViewById(R.id.notification_primary_btn).performClick();
        idle();
        Intent offer = nextStarted();
        assertEquals(PurchaseOptionsActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("com.telbeza.testzapp.tzsample.ed1.monthly", offer.getStringExtra("selectedSku"));

        // A second pause and resume finds no popup, so the payload is shown only once.
        controller.pause().resume();
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("NotificationPopUpFragment"));
    }

    @Test
    public void oneTimeJobsWaitForTheTitleService() throws Exception {
        awaitDownload();
        // Answers kept by an older version: a duplicate row and a one-based answer with the old date format.
        DataManager data = DataManager.getInstance(app);
        // Inserts two identical rows for question 101, each with answer "2" and the old date
        // format.
        for (int i = 0; i < 2; i++) {
            ContentValues v = new ContentValues();
            v.put(UserAttemptedQuestionsColumns.USER_ID, data.getUSER_ID());
            v.put(UserAttemptedQuestionsColumns.EDITION, data.getEdition());
            v.put(UserAttemptedQuestionsColumns.QUESTION_ID, 101);
            v.put(UserAttemptedQuestionsColumns.STATUS, QuestionManager.QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER.getIndex());
            v.put(UserAttemptedQuestionsColumns.ANSWER, "2");
            v.put(UserAttemptedQuestionsColumns.DATETIME, "05-Jan-2024 12:00:00 PM");
            app.getContentResolver().insert(UserAttemptedQuestions.CONTENT_URI, v);
        }
        // Removing the duplicate-removal flag and clearing the format flag makes both one-time
        // jobs pending again. Setup's first download may already have run them.
        app.getSharedPreferences(app.getPackageName(), 0).edit().remove("duplicateDataFromDatabaseRemoved").commit();
        PrefUtils.markSqliteDBForAnswerAndDateFormatUpdated(false);

        // A later start, offline: the title service connects only when the main looper runs.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // This second HomeActivity is only created and started, and a settings click is made on
        // it. While the title service has not connected, both rows stay and the answer is still
        // "2".
        Robolectric.buildActivity(HomeActivity.class).create().start().get().findViewById(R.id.settings_home).performClick();
        assertEquals(2, rowsOf(101));
        QuestionManager questions = new QuestionManager(app.getContentResolver());
        assertEquals("2", questions.getStatusOfQuestion(data.getUSER_ID(), data.getEdition(), 101).getAnswer());

        // awaitDownload drains the main looper, which lets the service connect and the jobs run.
        // Afterwards one row remains, the one-based answer 2 becomes 1, and the date is rewritten
        // in ISO form.
        awaitDownload();
        assertEquals(1, rowsOf(101));
        QuestionStatus migrated = questions.getStatusOfQuestion(data.getUSER_ID(), data.getEdition(), 101);
        assertEquals("1", migrated.getAnswer());
        // The stored date is passed as the assertion message, so a failure shows it.
        assertTrue(migrated.getDateTime(), migrated.getDateTime().startsWith("2024-01-05T"));
        assertTrue(PrefUtils.isSqliteDBForAnswerAndDateFormatUpdated());
    }

    /**
     * Counts the rows for one question id through the content provider; try-with-resources closes
     * the cursor.
     */
    private int rowsOf(int questionId) {
        try (Cursor c = app.getContentResolver().query(UserAttemptedQuestions.CONTENT_URI, null,
                UserAttemptedQuestionsColumns.QUESTION_ID + "=?", new String[]{String.valueOf(questionId)}, null)) {
            return c.getCount();
        }
    }
}

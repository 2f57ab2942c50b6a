/*
 * Checks the home screen's drawer menus, its reset-data flow, the voucher splash decision made
 * when a BaseActivity screen resumes, and how WebViewActivity loads and closes. Setup starts the
 * local ReplacementServer and registers TitleServiceBinding, so the URLs that web screens are told
 * to load can be opened by page(). Started intents come from Robolectric's record, and webViewOf
 * builds the activity an intent names so that its WebView can be inspected. Several tests write
 * files into the app's title stores or set BaseActivity's static fields before building a screen,
 * then read preferences afterwards.
 */
package com.telbeza.testzapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.TitleServiceBinding;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import replacementserver.ReplacementServer;

/** The home shell's menus and their pages, reset data, the voucher splash decision and the WebView's result 17. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before each test, so the URLs handed to WebViews can be opened by page().
        ReplacementServer.start();
        app = RuntimeEnvironment.getApplication();
        TitleServiceBinding.register(app);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which Robolectric holds until it is asked to
        // run them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // A dialog button's handler can leave work on the looper, so the looper is drained before
        // the caller checks results.
        idle();
    }

    /** The page that a WebView was told to load, as its server answers it. */
    public static String page(WebView web) throws Exception {
        // Robolectric's WebView fetches nothing, so this helper opens the last loaded URL itself
        // and decodes the body as UTF-8; try-with-resources closes the stream even when reading
        // fails.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static WebView webViewOf(Intent started, int id) throws Exception {
        // The intent's component names the class, and asSubclass throws ClassCastException if that
        // class is not an Activity, so a wrong intent fails here.
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // The activity is created, started and resumed with the same intent, so it sees the extras
        // the caller set.
        return Robolectric.buildActivity(type, started).setup().get().findViewById(id);
    }

    @Test
    public void drawerMenusOpenAndTheirEntriesDoTheirJobs() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The two openDrawer calls differ only in the id of the view passed in, and each opens a
        // different menu layout, so a bare ImageView with the icon's id stands in for a tap on
        // that icon.
        View galaxy = new ImageView(home);
        galaxy.setId(R.id.galaxy);
        home.openDrawer(galaxy);
        assertEquals(View.VISIBLE, home.findViewById(R.id.galaxy_menu_layout).getVisibility());
        View settings = new ImageView(home);
        settings.setId(R.id.settings_home);
        home.openDrawer(settings);
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_setting_menu_layout).getVisibility());

        android.widget.ListView list = home.findViewById(R.id.settings_list);
        // performItemClick takes a view, a position and an id; positions 2, 4 and 5 are contact
        // support, the tutorial page and account deletion.
        list.performItemClick(null, 2, 2);
        Intent support = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactSupportActivity.class.getName(), support.getComponent().getClassName());
        assertEquals(home.getString(R.string.header_contact_support), support.getStringExtra(Constants.CONTACT_SUPPORT));
        list.performItemClick(null, 4, 4);
        assertTrue(page(webViewOf(shadowOf(app).getNextStartedActivity(), R.id.webView)).contains("<h1>Tutorial</h1>"));
        list.performItemClick(null, 5, 5);
        // The deletion page is started for a result, and its intent carries the flag that makes
        // closing it answer 17.
        Intent delete = shadowOf(home).getNextStartedActivityForResult().intent;
        assertTrue(delete.getBooleanExtra("is_opened_for_delete_account", false));
        WebView deleteView = webViewOf(delete, R.id.webView);
        assertTrue(page(deleteView).contains("<h1>Delete your account</h1>"));
        Activity deletePage = (Activity) deleteView.getContext();
        deletePage.findViewById(R.id.toolbar_btn_close).performClick();
        // Closing the deletion page through the toolbar button sets result code 17 and finishes
        // it; the last test checks the same through the page's other close button.
        assertEquals(17, shadowOf(deletePage).getResultCode());
        assertTrue(deletePage.isFinishing());
    }

    @Test
    public void inlineHtmlIsShownWhole() {
        // The text holds % and #, which a data URL treats specially, so the equality shows the
        // HTML reached loadDataWithBaseURL neither escaped nor cut short.
        String html = "<p>100% of the questions, #1 first</p>";
        Activity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("is_html_data", true).putExtra("web_view_data", html)).setup().get();
        assertEquals(html, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void resetDataWipesTheUsersAnswersAfterConfirmation() throws Exception {
        // Copies the sample title's manifest into the manifest store before HomeActivity is built.
        File store = new File(TitleSchemaHelper.getTitleManifestStorePath(app));
        store.mkdirs();
        Files.copy(new File("stubs/replacementserver/sampletitle/TZSAMPLE.manifest").toPath(), new File(store, "TZSAMPLE.manifest").toPath());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DataManager data = DataManager.getInstance(app);
        QuestionManager questions = new QuestionManager(app.getContentResolver());
        QuestionStatus status = new QuestionStatus();
        status.setUserId(data.getUSER_ID());
        status.setEdition(data.getEdition());
        // A single answer record for question 7, marked as correct, gives the reset something to
        // remove.
        status.setQuestionId(7);
        status.setStatus(QuestionManager.QuestionResponseStatus.ATTEMPTED_CORRECT_ANSWER.getIndex());
        questions.saveQuestionStatus(status);

        home.resetData();
        // Declining with the negative button keeps the record; confirming with the positive one
        // removes it and shows a dialog with the reset-success text.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, questions.getStatusOfQuestions(data.getUSER_ID(), data.getEdition()).size());
        home.resetData();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(questions.getStatusOfQuestions(data.getUSER_ID(), data.getEdition()).isEmpty());
        assertEquals(home.getString(R.string.msg_reset_success),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void voucherSplashIsShownWithoutAReceiptOnly() throws Exception {
        File dir = new File(TitleSchemaHelper.getVoucherSplashStorePath(app), "TZVOUCHER");
        dir.mkdirs();
        // Writes two splash entries of 2 seconds each but only one image file, sp1.png, and the
        // expected intent names sp1.png.
        Files.writeString(new File(dir, "splash.json").toPath(),
                "{\"sp1\":{\"duration\":2,\"splash_1X\":\"sp1.png\"},\"sp2\":{\"duration\":2,\"splash_1X\":\"sp2.png\"}}");
        Files.write(new File(dir, "sp1.png").toPath(), new byte[]{1});
        // These statics belong to BaseActivity itself, so they are set before the host screen is
        // built, and sessionDepth goes back to 0.
        BaseActivity.sessionDepth = 0;
        BaseActivity.voucherCode = "TZVOUCHER";
        BaseActivity.purchaseType = RequestType.VOUCHER_BASED.value;

        // firstLaunch is set again before each build, so the two cases differ only in the receipt
        // flag.
        BaseActivity.firstLaunch = true;
        PrefUtils.markReceiptAvailable(true);
        // With a receipt stored, taking the host through resume, pause and stop starts nothing.
        Robolectric.buildActivity(VoucherSplashHost.class).setup().pause().stop();
        assertNull(shadowOf(app).getNextStartedActivity());

        BaseActivity.firstLaunch = true;
        PrefUtils.markReceiptAvailable(false);
        Robolectric.buildActivity(VoucherSplashHost.class).setup();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(VoucherSplashActivity.class.getName(), splash.getComponent().getClassName());
        // The 2 in splash.json arrives as 2000, so the duration travels in milliseconds (2 ×
        // 1000).
        assertEquals(2000L, splash.getLongExtra("splash_duration", 0));
        assertTrue(splash.getStringExtra("splash_image").endsWith("sp1.png"));
    }

    @Test
    public void webViewOpenedForAccountDeletionAnswers17OnClose() {
        // Only the close button is exercised, so the page the URL names does not matter here.
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("web_view_url", "file:///android_asset/none.html")
                .putExtra("is_opened_for_delete_account", true);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        web.findViewById(R.id.btn_close).performClick();
        assertEquals(17, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
        // Closing the page leaves the preference that skips the custom voucher splash unset.
        assertFalse(PrefUtils.getDoNotShowCustomVoucherSplashPreference());
    }

    /** A plain screen of the app, to see what BaseActivity decides when it resumes. */
    public static class VoucherSplashHost extends BaseActivity {
    }
}

/*
 * Runs the account screens against a local ReplacementServer started once for the class. It covers
 * sign-in, password reset, registration through a WebView, linking and unlinking, and contact
 * support with feedback. Network replies are handled through the main looper, so await keeps
 * idling that looper until a condition holds. alertAfter uses await to read the message of the
 * dialog that follows a click. Linked-account state is checked through PrefUtils, which the
 * screens write.
 */
package com.telbeza.testzapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import replacementserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds in all. On timeout it returns quietly,
        // and the assertion after it fails instead.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Runs callbacks posted to the main thread, such as handled replies, before testing
            // the condition again.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The message of the alert shown after the click, once the server has answered. */
    private static String alertAfter(View button) throws InterruptedException {
        // Kept so that a dialog left over from an earlier step is not taken for the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // A progress dialog shows while the request runs, so the wait goes on until a newer dialog
        // that is not a ProgressDialog is on top.
        await(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void loginRefusesEmptyAndWrongThenLinksTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.txt_login_email), password = login.findViewById(R.id.txt_login_password);
        View button = login.findViewById(R.id.btn_login_loginpage);
        email.setText("jane.doe@example.com");
        // With the password empty, the form fails locally: the field gets an error and no dialog
        // appears.
        button.performClick();
        assertNotNull(password.getError());
        assertNull(ShadowDialog.getLatestDialog());

        password.setText("secret123");
        // This password differs from the accepted one only in case. The server refuses it and
        // nothing is linked.
        assertEquals("The password is not correct.", alertAfter(button));
        assertFalse(PrefUtils.isSkyscapeAccountLinked());

        password.setText("Secret123");
        button.performClick();
        // On success the activity finishes itself, so finishing signals that the reply was
        // handled.
        await(login::isFinishing);
        // The caller receives code 7 with action link. The prefs now hold the customer id, user
        // name and profession returned by the server.
        assertEquals(7, shadowOf(login).getResultCode());
        assertEquals("link", shadowOf(login).getResultIntent().getStringExtra("account_link_action"));
        assertTrue(PrefUtils.isSkyscapeAccountLinked());
        assertEquals("1001", PrefUtils.getSkyscapeCustomerId());
        assertEquals("jane.doe@example.com", PrefUtils.getSkyscapeUserName());
        assertEquals("Nurse", PrefUtils.getCustomerProfession());
    }

    @Test
    public void resetLinkIsSentForTheEmail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txt_login_email)).setText("sam.lee@example.com");
        assertEquals("A link to reset your password has been sent to sam.lee@example.com.",
                alertAfter(login.findViewById(R.id.btn_reset_password)));
    }

    @Test
    public void registrationLinkSavesTheNewAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register_loginpage).performClick();
        RegistrationVoucher registration = Robolectric.buildActivity(RegistrationVoucher.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        WebView web = registration.findViewById(R.id.registration_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page loaded is the registration URL with the appcode query added.
        assertTrue(page, page.startsWith(ServerHost.url(ServerURLConfig.NEW_REGISTRATION_URL) + "?appcode=TZ"));

        // A known email gets a page back saying it is already registered.
        assertTrue(post(page, "email=jane.doe%40example.com&password=x").contains("already registered"));
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are turned off so the Location header of the reply can be read instead of
        // followed.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("email=ann.new%40example.com&password=Pw1&first_name=Ann".getBytes(StandardCharsets.UTF_8));
        }
        String link = c.getHeaderField("Location");
        // For a new email, the server redirects to the app's own scheme, with a numeric customer
        // id after c= and the email after u=.
        assertTrue(link, link.matches("telbeza://registration#c=\\d+&u=ann.new@example.com"));

        // The WebView client takes that link (returns true), ends the screen with code 7 and
        // stores the new account.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(7, shadowOf(registration).getResultCode());
        assertEquals("ann.new@example.com", PrefUtils.getSkyscapeUserName());
        assertTrue(PrefUtils.isSkyscapeAccountLinked());
        // The stored customer id must match the account the server just created, whose first name
        // is Ann.
        assertEquals("Ann", WebServiceManager.getINSTANCE().getCustomerData(PrefUtils.getSkyscapeCustomerId()).execute().body().getFirstName());

        // Delivering the registration result back to login makes login finish with the link action
        // as well.
        shadowOf(login).receiveResult(new Intent(login, RegistrationVoucher.class), 7, shadowOf(registration).getResultIntent());
        assertEquals("link", shadowOf(login).getResultIntent().getStringExtra("account_link_action"));
        assertTrue(login.isFinishing());
    }

    /**
     * Posts a url-encoded form and returns the reply body. Redirects are followed by default here.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void linkThenUnlink() {
        // A customer id and user name in the prefs give the link screen an account to show.
        PrefUtils.setSkyscapeCustomerId("1002");
        PrefUtils.setSkyscapeUserName("sam.lee@example.com");
        Activity link = Robolectric.buildActivity(SkyscapeAccountLinkActivity.class).setup().get();
        assertTrue(((TextView) link.findViewById(R.id.txt_skyscape_actlink_desc)).getText().toString().contains("sam.lee@example.com"));
        link.findViewById(R.id.btn_actlink_later).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(link).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // This button ends the screen with code 1 and action link, and the account counts as
        // linked afterwards.
        link.findViewById(R.id.btn_act_link_unlink).performClick();
        assertEquals(1, shadowOf(link).getResultCode());
        assertEquals("link", shadowOf(link).getResultIntent().getStringExtra("account_link_action"));
        assertTrue(PrefUtils.isSkyscapeAccountLinked());

        // Opened again while linked, the screen finishes at once with action unlink and the stored
        // id 1002, and it clears the link.
        Activity unlink = Robolectric.buildActivity(SkyscapeAccountLinkActivity.class).setup().get();
        assertTrue(unlink.isFinishing());
        assertEquals("unlink", shadowOf(unlink).getResultIntent().getStringExtra("account_link_action"));
        assertEquals("1002", shadowOf(unlink).getResultIntent().getStringExtra("user_id"));
        assertFalse(PrefUtils.isSkyscapeAccountLinked());
    }

    @Test
    public void contactSupportPageAndFeedback() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_contact_support).performClick();
        // Built from the intent that login started, so the support screen receives its extras.
        Activity support = Robolectric.buildActivity(ContactSupportActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("Contact support", ((TextView) support.findViewById(R.id.topic_title)).getText().toString());
        assertTrue(HomeShellTest.page(support.findViewById(R.id.contact_support_webview)).contains("<h1>Contact support</h1>"));

        // as HomeActivity's menu and GetStartedMainActivity's rate dialog start it
        Activity feedback = Robolectric.buildActivity(ContactSupportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ContactSupportActivity.class).putExtra(Constants.KEY_SEND_FEEDBACK, "Send feedback")).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("Great quizzes");
        // The top-right button starts an intent whose EXTRA_INTENT carries the typed feedback,
        // then finishes the screen.
        feedback.findViewById(R.id.top_right_button).performClick();
        Intent sent = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Great quizzes", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }
}

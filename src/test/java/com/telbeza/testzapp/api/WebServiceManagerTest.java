/*
 * Runs WebServiceManager's calls against ReplacementServer, which is started once for the class.
 * Calls that take callbacks store their result in an AtomicReference, and await polls that while
 * draining the main looper. Calls that return a Retrofit Call are run with execute. With no
 * network, the manager is expected to return null instead of a call and to leave callbacks unrun.
 */
package com.telbeza.testzapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.telbeza.testzapp.models.BackupIntervalApiResponse;
import com.telbeza.testzapp.models.CustomerData;
import com.telbeza.testzapp.models.EmbedIdModelItem;
import com.telbeza.testzapp.models.LoginApiResponse;
import com.telbeza.testzapp.models.ResetPasswordApiResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import replacementserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WebServiceManagerTest {

    /**
     * Every test uses this shared singleton.
     */
    private final WebServiceManager manager = WebServiceManager.getINSTANCE();

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** Runs the main looper until the value arrives. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Gives up after 500 rounds with a 20 ms sleep each, about ten seconds. It then returns
        // whatever the supplier gives, possibly null, so the caller's assertion reports the
        // timeout. Other test classes import it statically.
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value.get();
    }

    private Object login(String email, String password) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // The success and failure callbacks both write the same reference, so the result is
        // whichever arrives and the caller casts it. The lambdas return null because the callback
        // type expects a value.
        manager.postLoginDataToServer(email, password, r -> { result.set(r); return null; }, m -> { result.set(m); return null; });
        return await(result::get);
    }

    @Test
    public void loginGivesTheCustomerOnlyForTheRightPassword() throws Exception {
        LoginApiResponse ok = (LoginApiResponse) login("jane.doe@example.com", "Secret123");
        assertEquals("success", ok.getStatus());
        assertEquals("1001", ok.getCustomerId());
        assertEquals("Nurse", ok.getProfession());
        // The password check is case-sensitive: the same password with a lower-case first letter
        // fails.
        LoginApiResponse wrong = (LoginApiResponse) login("jane.doe@example.com", "secret123");
        assertEquals("failure", wrong.getStatus());
        assertNull(wrong.getCustomerId());
        assertEquals("The password is not correct.", wrong.getMessage());
        LoginApiResponse unknown = (LoginApiResponse) login("nobody@example.com", "Secret123");
        // An address with no account gets a message starting with "No account".
        assertTrue(unknown.getMessage().startsWith("No account"));
    }

    @Test
    public void resetLinkIsSentOnlyToAKnownAddress() throws Exception {
        AtomicReference<ResetPasswordApiResponse> known = new AtomicReference<>();
        // The address is sent in mixed case and the reply names it in lower case, so matching
        // ignores case.
        manager.postResetPasswordDataToServer("SAM.LEE@example.com", r -> { known.set(r); return null; }, m -> null);
        assertEquals("A link to reset your password has been sent to sam.lee@example.com.", await(known::get).getMessage());
        AtomicReference<ResetPasswordApiResponse> unknown = new AtomicReference<>();
        manager.postResetPasswordDataToServer("x@example.com", r -> { unknown.set(r); return null; }, m -> null);
        assertEquals("failure", await(unknown::get).getStatus());
    }

    @Test
    public void customerDataBackupIntervalAndEmbedIds() throws Exception {
        CustomerData customer = manager.getCustomerData("1002").execute().body();
        assertEquals("Sam", customer.getFirstName());
        assertEquals("Student", customer.getProfession());
        // The customer record comes back without a password.
        assertNull(customer.getPassword());
        // An unknown id still reaches the server and gets HTTP 404. The id "anonymous" produces no
        // call at all.
        assertEquals(404, manager.getCustomerData("999").execute().code());
        assertNull(manager.getCustomerData("anonymous"));

        AtomicReference<BackupIntervalApiResponse> interval = new AtomicReference<>();
        manager.getBackupInterval(r -> { interval.set(r); return null; });
        assertEquals("15", await(interval::get).getValue());

        List<EmbedIdModelItem> ids = manager.getEmbedIds().execute().body();
        assertEquals("emb-nursing", ids.get(0).getEmbedId());
    }

    @Test
    public void noConnectionMakesNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, none of the three calls below should reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(manager.getCustomerData("1001"));
        assertNull(manager.getEmbedIds());
        AtomicReference<BackupIntervalApiResponse> interval = new AtomicReference<>();
        manager.getBackupInterval(r -> { interval.set(r); return null; });
        // The sleep and idle give any stray callback time to arrive before checking that none did.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(interval.get());
    }
}

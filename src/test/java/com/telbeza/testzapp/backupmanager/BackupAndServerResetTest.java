/*
 * Tests automatic backup of answered questions, and the server call that clears a user's reports,
 * both against ReplacementServer. signInAndAnswer marks the account linked and saves one answer
 * for that customer. backup triggers checkAutoBackup and waits until a backup timestamp is stored.
 * The reset test builds its own Retrofit client and runs each request through PerformInBackground.
 */
package com.telbeza.testzapp.backupmanager;

import static com.telbeza.testzapp.api.WebServiceManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telbeza.testzapp.models.QuestionStatus;
import com.telbeza.testzapp.question.QuestionManager;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.resetServerData.SerializableObject;
import com.telbeza.testzapp.serverDataResetComponents.PerformInBackground;
import com.telbeza.testzapp.serverDataResetComponents.ResetApiImpl;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import replacementserver.ReplacementServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class BackupAndServerResetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TestzappBackupManager backupManager = new TestzappBackupManager(context);

    @BeforeClass
    public static void startServer() throws Exception {
        ReplacementServer.start();
    }

    private void signInAndAnswer(String customerId) {
        PrefUtils.markSkyscapeAccountLinkStatus(true);
        PrefUtils.setSkyscapeCustomerId(customerId);
        QuestionStatus status = new QuestionStatus();
        // The customer id must be numeric, because it is parsed into the local user id.
        status.setUserId(Integer.parseInt(customerId));
        status.setEdition("ed1");
        status.setQuestionId(3);
        status.setStatus(1);
        new QuestionManager(context.getContentResolver()).saveQuestionStatus(status);
    }

    private String backup() throws InterruptedException {
        backupManager.checkAutoBackup();
        // An empty timestamp counts as not done yet, so await keeps polling until a non-empty
        // stamp is stored.
        return await(() -> PrefUtils.getBackupDateTimeStamp().isEmpty() ? null : PrefUtils.getBackupDateTimeStamp());
    }

    @Test
    public void changedAnswersAreBackedUpOncePerInterval() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after simulating no connection.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        signInAndAnswer("1001");
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, checkAutoBackup must not leave a backup marked in progress.
        backupManager.checkAutoBackup();
        assertFalse(PrefUtils.isBackupInProgress());
        shadowOf(cm).setActiveNetworkInfo(network);
        PrefUtils.setBackupInterval(15);
        String first = backup();
        assertFalse(PrefUtils.isBackupInProgress());
        // Waiting just over a second lets a new backup produce a different stamp. An unchanged
        // stamp then shows that the second check ran no backup within the interval.
        Thread.sleep(1100);
        signInAndAnswer("1001");
        backupManager.checkAutoBackup();
        assertFalse(PrefUtils.isBackupInProgress());
        assertEquals(first, PrefUtils.getBackupDateTimeStamp());
    }

    @Test
    public void serverResetClearsTheUsersReports() throws Exception {
        signInAndAnswer("1002");
        backup();
        // The reset API is built from its configured base URL, a client carrying
        // ServerHost.INTERCEPTOR, and a Gson converter for the reply.
        ResetApiImpl api = new Retrofit.Builder().baseUrl(ServerURLConfig.RESET_SERVER_DATA_API)
                .client(new OkHttpClient.Builder().addInterceptor(ServerHost.INTERCEPTOR).build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ResetApiImpl.class);
        // get blocks until the background task ends. The first reset clears the one report the
        // earlier backup uploaded.
        SerializableObject answer = PerformInBackground.Companion.resetServerDataTask(
                api.resetDataOnServer("device", "TZSAMPLE", "", "ed1", "", "", "and", "1002")).get();
        assertEquals("Cleared 1 report(s).", answer.getMessage());
        // A second reset finds nothing left, showing that the first really removed the report.
        answer = PerformInBackground.Companion.resetServerDataTask(
                api.resetDataOnServer("device", "TZSAMPLE", "", "ed1", "", "", "and", "1002")).get();
        assertEquals("Cleared 0 report(s).", answer.getMessage());
        // Customer id 0 makes the task's result null.
        assertTrue(PerformInBackground.Companion.resetServerDataTask(
                api.resetDataOnServer("device", "TZSAMPLE", "", "ed1", "", "", "and", "0")).get() == null);
    }
}

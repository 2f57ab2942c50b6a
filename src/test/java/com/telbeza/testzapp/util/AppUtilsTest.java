/*
 * Tests two utilities under Robolectric. The first test writes a title manifest into the title
 * store and expects content to become available. It then expects the free-attempt limit to be
 * reached once a customer's stored attempt count equals the manifest's limit. The second test
 * switches the active network of Robolectric's shadow ConnectivityManager between mobile, wifi and
 * none, and expects the connection checks to follow it.
 */
package com.telbeza.testzapp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contentAndAssistantAttemptsFollowTheUnpackedTitle() throws Exception {
        assertFalse(AppUtils.checkIfContentAvailable(context));
        File store = new File(TitleSchemaHelper.getTitleStorePath(context));
        new File(store, "ed1").mkdirs();
        // The manifest names ed1 as the current edition and gives it a limit of 2 free AI query
        // attempts; the ed1 folder is created beside the manifest first.
        Files.writeString(new File(store, "TZSAMPLE.manifest").toPath(),
                "{\"current\":\"ed1\",\"editions\":{\"ed1\":{\"title\":\"E1\",\"QueriousAIQueryFreeAttempts\":2}}}");
        assertTrue(AppUtils.checkIfContentAvailable(context));

        PrefUtils.setSkyscapeCustomerId("1001");
        // The limit is 2, so a count of 1 must not count as exceeded and a count of 2 must, which
        // means the limit is reached at equality.
        PrefUtils.setQueriousQueryFreeAttemptCount(1, "1001");
        assertFalse(AppUtils.isQueriousAIQueryAttemptsExceeded(context));
        PrefUtils.setQueriousQueryFreeAttemptCount(2, "1001");
        assertTrue(AppUtils.isQueriousAIQueryAttemptsExceeded(context));
    }

    @Test
    public void wifiIsToldFromOtherConnections() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ConnectionDetector.isConnected());
        assertFalse(ConnectionDetector.isConnectedToWifi());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ConnectionDetector.isConnectedToWifi());
        // With no active network at all, the instance check must report no internet.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(new ConnectionDetector(context).isConnectedToInternet());
    }
}

/*
 * Shared setup for the home screen tests: each test gets a fresh HomeActivity, taken through
 * Robolectric's full setup, together with its HomeScreenFragment. Wi-Fi connectivity, the
 * notification permission, the EULA and the purchase information are already in place before the
 * activity is built. Static state kept across tests is cleared first: the SharedPreferanceManager
 * singleton and JobIntentService's enqueuer map. Subclasses wait with awaitDownload for the title
 * and with idle for main-looper work.
 */
package com.telbeza.testzapp.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.repository.TitleServiceBinding;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.SharedPreferanceManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacementserver.ReplacementServer;

/** Test helper: HomeActivity as the start reaches it, the sample title downloaded from the replacement server. */
public abstract class HomeScreenTestBase {

    protected Application app;
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;
    protected HomeScreenFragment fragment;

    @Before
    public void startHome() throws Exception {
        // ReplacementServer starts before the activity is built, because the title download begins
        // during setup and awaitDownload expects it to finish.
        ReplacementServer.start();
        app = RuntimeEnvironment.getApplication();
        TitleServiceBinding.register(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Clearing the static singleton makes SharedPreferanceManager be created again against
        // this test's application.
        java.lang.reflect.Field prefs = SharedPreferanceManager.class.getDeclaredField("sharedPreferanceManager");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // JobIntentService keeps each job's enqueuer, with the job scheduler of the first test's application.
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        PrefUtils.markEulaAccepted(true);
        PrefUtils.markPurchaseInformationAccepted(app, true);
        // setup takes the activity through create, start, post-create, resume and visible.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        fragment = (HomeScreenFragment) home.getHomeFragment();
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 seconds), draining the main looper each round.
     * Once the stored entity reaches EXTRACT_COMPLETED, it idles once more so work posted after
     * the status was saved runs. Otherwise it fails.
     */
    protected void awaitDownload() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            DownloadEntity entity = PrefUtils.getCurrentDownloadEntity();
            if (entity != null && entity.getDownloadStatus() == DownloadEntity.EXTRACT_COMPLETED) {
                idle();
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the title did not download");
    }

    /**
     * Runs every main-looper task that is due now. Delayed tasks wait until the clock is advanced,
     * as with idleFor.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

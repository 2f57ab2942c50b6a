/*
 * Drives SplashActivity under Robolectric from launch to the next screen. Each test starts
 * ReplacementServer and registers the title service binding. It then moves the main looper past
 * the splash delay, so the dialog fragment tagged "dialog" or the next started activity can be
 * checked. launchSplash builds and advances the activity. accept checks that tagged dialog's class
 * and presses its positive button.
 */
package com.telbeza.testzapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telbeza.testzapp.fragments.EndUserLicenseFragment;
import com.telbeza.testzapp.purchaseinformationdialog.PurchaseInformationFragment;
import com.telbeza.testzapp.repository.TitleServiceBinding;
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

import replacementserver.ReplacementServer;

/** The start: splash, licence and purchase-information dialogs, no connection, a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        app = RuntimeEnvironment.getApplication();
        TitleServiceBinding.register(app);
    }

    private SplashActivity launchSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper 1.6 seconds of virtual time forward, so delayed tasks posted
        // during setup run before the caller looks for dialogs or started activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return splash;
    }

    private static void accept(SplashActivity splash, Class<? extends DialogFragment> type) {
        // Throws if no fragment has the tag. The class check catches the wrong dialog being on
        // top.
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(type, dialog.getClass());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the follow-up run, such as the next dialog or the next
        // activity starting, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchGoesThroughLicenceAndPurchaseInformationToHome() throws Exception {
        SplashActivity splash = launchSplash();
        // Nothing has been started while the licence dialog is still open.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The licence text lives in a WebView, the first child of the alert dialog's custom panel.
        // It is passed to HomeShellTest.page, whose result must contain the licence heading.
        ViewGroup custom = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(androidx.appcompat.R.id.custom);
        assertTrue(HomeShellTest.page((WebView) custom.getChildAt(0)).contains("<h1>End-user licence agreement</h1>"));
        accept(splash, EndUserLicenseFragment.class);
        assertTrue(PrefUtils.isEulaAccepted());
        accept(splash, PurchaseInformationFragment.class);
        assertTrue(PrefUtils.isPurchaseInformationAccepted(app));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesStraightHomeAndRefreshesTheSignedInCustomer() throws Exception {
        // Marking both dialogs accepted and storing a customer id beforehand models a returning,
        // signed-in user.
        PrefUtils.markEulaAccepted(true);
        PrefUtils.markPurchaseInformationAccepted(app, true);
        PrefUtils.setSkyscapeCustomerId("1001");
        SplashActivity splash = launchSplash();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The customer's data is fetched off the main thread.
        AccountActivitiesTest.await(() -> PrefUtils.getCustomerProfession() != null);
        // Both values are expected from the customer data that the server returns for id 1001.
        assertEquals("Jane", PrefUtils.getFirstName());
        assertEquals("Nurse", PrefUtils.getCustomerProfession());
    }

    @Test
    public void splashLeftBeforeItsDelayShowsTheLicenceOnReturn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing, stopping and saving state before the delay ends means the licence must not be
        // shown while the activity is in the background.
        controller.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        // Coming back to the foreground and waiting the delay again is expected to show the
        // licence dialog after all.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof EndUserLicenseFragment);
    }

    @Test
    public void noConnectionOffersToTryAgain() {
        // A null active network makes the device look offline to the splash screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = launchSplash();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        AlertDialog dialog = (AlertDialog) shown;
        // The offline dialog stops the flow before the licence can be accepted.
        assertFalse(PrefUtils.isEulaAccepted());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing try-again is expected to start a new SplashActivity and finish the current one.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

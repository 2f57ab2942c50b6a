/*
 * Robolectric tests of what the home screen shows during and after the sample title download, and
 * of the product check job queued once the title is present. Every test first waits in
 * awaitDownload for the initial download. The progress test then blocks SkyscapeDownloadManager's
 * static executor with a latch, which keeps a second download in progress while a card is tapped.
 * The product test runs the queued job's onHandleWork through reflection, the way the job
 * scheduler would.
 */
package com.telbeza.testzapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.downloadManager.SkyscapeDownloadManager;
import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.repository.service.SNOrVoucherAvailabilityService;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenDownloadTest extends HomeScreenTestBase {

    @Test
    public void downloadedTitleFillsTheCountersAndShowsItsLogoHereAndInTheSideMenu() throws Exception {
        awaitDownload();
        // All 12 questions of the title start unattempted.
        assertEquals("12", ((TextView) home.findViewById(R.id.unattempted_count)).getText().toString());
        Bitmap logo = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_title_logo)).getDrawable()).getBitmap();
        Bitmap placeholder = ((BitmapDrawable) app.getDrawable(R.drawable.dummy)).getBitmap();
        // The logo must differ from the placeholder drawable at pixel (0, 0), a quick sign that
        // the downloaded image replaced it. The side menu must hold the very same bitmap object.
        assertNotEquals(placeholder.getPixel(0, 0), logo.getPixel(0, 0));
        assertSame(logo, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.title_logo)).getDrawable()).getBitmap());
    }

    @Test
    public void cardsWaitWhileTheTitleDownloadsAndTheProgressIsShown() throws Exception {
        awaitDownload();
        // the download thread is held until the card is tapped
        Field downloads = SkyscapeDownloadManager.class.getDeclaredField("sExecutor");
        downloads.setAccessible(true);
        CountDownLatch hold = new CountDownLatch(1);
        ((Executor) downloads.get(null)).execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        // downloadTitle returns true, so a download is under way. A card tapped now shows the
        // progress toast instead of opening its screen.
        assertTrue(home.skyscapeDownloadManager.downloadTitle());
        home.findViewById(R.id.quizCard).performClick();
        assertEquals(app.getString(R.string.download_progress_msg), ShadowToast.getTextOfLatestToast());

        hold.countDown();
        // After the latch is released, waits up to 400 times 25 ms, about 10 seconds. It stops
        // once the manager no longer reports in progress and the stored entity reaches
        // EXTRACT_COMPLETED.
        for (int i = 0; i < 400 && (home.skyscapeDownloadManager.checkDownloadStatus() == DownloadEntity.DOWNLOAD_INPROGRESS
                || PrefUtils.getCurrentDownloadEntity().getDownloadStatus() != DownloadEntity.EXTRACT_COMPLETED); i++)
            Thread.sleep(25);
        TextView progress = home.findViewById(R.id.txt_progress_bar_text);
        // Runs main-looper tasks one at a time, at most 500, so the test can stop as soon as the
        // progress text turns visible.
        for (int i = 0; i < 500 && progress.getVisibility() != View.VISIBLE; i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        // The progress text is a whole percentage with no decimals, such as 42%.
        assertTrue(progress.getText().toString().matches("\\d+%"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar_foreground).getVisibility());
        // the completion is posted to the main thread just after the status is stored
        for (int i = 0; i < 400 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            idle();
        }
        // On completion the text becomes INVISIBLE, not GONE, and the success toast replaces the
        // progress one.
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertEquals(app.getString(R.string.download_success_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productCheckRunsOnceTheTitleIsHereAndIsRefused() throws Exception {
        awaitDownload();
        // The job with id 1104 must be pending and must target SNOrVoucherAvailabilityService once
        // the title is present.
        assertEquals(SNOrVoucherAvailabilityService.class.getName(),
                app.getSystemService(JobScheduler.class).getPendingJob(1104).getService().getClassName());
        // paid by the test's own call; the check, run as the job scheduler would, is refused and leaves the user unpaid
        PrefUtils.markSerialNumberAvailable(true);
        PrefUtils.markVoucherBasedPurchase(true);
        // onHandleWork is protected, so it is made accessible. It is then called on a service
        // built by Robolectric, with the product key, customer id and voucher code as extras.
        Method work = SNOrVoucherAvailabilityService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.setupService(SNOrVoucherAvailabilityService.class), new Intent()
                .putExtra("product_key", "TZSAMPLE").putExtra("customer_id", "2001").putExtra("voucher_code", "TZVOUCHER"));
        assertFalse(DataManager.getInstance(app).isPurchasedUser());
    }
}

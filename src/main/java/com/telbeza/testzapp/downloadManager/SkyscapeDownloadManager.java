/*
 * A single-thread executor runs download and extraction one after another, so an extraction queued
 * behind a running download waits for it. The static flag and progress value are shared by all
 * instances, so a new manager can report a download that another one started. Status changes are
 * set on the DownloadEntity read from preferences, and progress, completion and failure are posted
 * to the main thread for DownloadSingleton's progress bar and listener when they are set. The
 * package is written to a .part file, renamed when complete, then validated and unpacked in the
 * same task.
 */
package com.telbeza.testzapp.downloadManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.DownloadSingleton;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.TitleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Downloads the title package of the app's product key from the title server, checks it and
 * unpacks it into the title store. Each state is recorded in the current DownloadEntity; the work
 * runs in order on one background thread.
 */
public class SkyscapeDownloadManager {

    /**
     * One thread, so tasks run in submission order and never overlap.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Static and volatile, so the value is shared by all instances and seen by both the main and
     * download threads.
     */
    private static volatile boolean sDownloading;
    private static volatile int sProgress;

    private final Context mContext = TestZappApplication.getAppContext();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private String productKey() {
        return mContext.getString(R.string.product_key_name);
    }

    private File zipFile() {
        return new File(mContext.getFilesDir(), "downloads" + File.separator + productKey() + ".zip");
    }

    private DownloadEntity currentEntity() {
        DownloadEntity entity = PrefUtils.getCurrentDownloadEntity();
        // When no entity is stored, a fresh NOTDOWNLOADED one with id 0 is returned.
        return entity != null ? entity : new DownloadEntity(0, null, DownloadEntity.NOTDOWNLOADED);
    }

    /** In progress while this app downloads, downloaded when a package is on disk, else interrupted. */
    public int checkDownloadStatus() {
        if (sDownloading)
            return DownloadEntity.DOWNLOAD_INPROGRESS;
        // A zip on disk counts as downloaded even before extraction, because it appears only after
        // a complete transfer. No zip, including when no download was ever started, reads as
        // interrupted.
        return zipFile().exists() ? DownloadEntity.DOWNLOADED : DownloadEntity.INTERRUPTED;
    }

    /** True when the downloaded package is a readable zip holding the title manifest. */
    public boolean validateDownloadedZip() {
        try (ZipFile zip = new ZipFile(zipFile())) {
            // The manifest must sit at the archive root under the product key's name. Any
            // IOException, including a missing file, yields false.
            return zip.getEntry(productKey() + ".manifest") != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts the download (then the check and unpacking); false when one is already running. */
    public boolean downloadTitle() {
        if (sDownloading)
            return false;
        // Set on the calling thread before queueing, so a call made after this returns false
        // instead of queueing a second download.
        sDownloading = true;
        sProgress = 0;
        sExecutor.execute(this::download);
        return true;
    }

    /** Unpacks the downloaded package on the download thread. */
    public void extractTitle() {
        // Queued on the same executor, so it cannot run while a download is writing.
        sExecutor.execute(() -> extract(currentEntity()));
    }

    /** Shows the progress of a running download; a download that no longer runs is interrupted. */
    public void setupProgress() {
        // Repeats the last percent while a download runs; otherwise the entity is marked
        // interrupted.
        if (sDownloading)
            publishProgress(sProgress);
        else
            currentEntity().setDownloadStatus(DownloadEntity.INTERRUPTED);
    }

    private void download() {
        DownloadEntity entity = currentEntity();
        File zip = zipFile();
        // Bytes go to a .part file first, so the zip path only ever holds a finished transfer.
        File part = new File(zip.getPath() + ".part");
        try {
            // The current time in milliseconds serves as the download id.
            entity.setDownloadId(System.currentTimeMillis());
            entity.setDownloadStatus(DownloadEntity.DOWNLOAD_INPROGRESS);
            zip.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    ServerHost.url(ServerURLConfig.BASE_TITLE_SERVER_URL + productKey() + ".zip")).openConnection();
            // Any status other than 200 leaves through the IOException path, which deletes the
            // partial file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("Title server answered " + connection.getResponseCode());
            // This is -1 when the server sends no length, and progress then stays at 0 for the
            // whole transfer.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16384];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, 4,000,000 of 8,000,000 bytes gives 50. Long arithmetic keeps
                    // done * 100 from overflowing an int.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole percent changes, not after every 16 KB buffer.
                    if (percent != sProgress)
                        publishProgress(sProgress = percent);
                }
            }
            // Renamed only after both streams are closed, replacing any older package.
            Files.move(part.toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
            entity.setDownloadStatus(DownloadEntity.DOWNLOADED);
        } catch (IOException e) {
            // Only the partial file is removed; an older complete zip, if any, stays.
            part.delete();
            fail(entity);
            return;
        } finally {
            // Cleared before validation and extraction, so checkDownloadStatus reports DOWNLOADED
            // rather than in progress while they run.
            sDownloading = false;
        }
        // Validation runs in the same task, so this path never unpacks a package that lacks the
        // manifest.
        if (validateDownloadedZip())
            extract(entity);
        else
            fail(entity);
    }

    private void extract(DownloadEntity entity) {
        entity.setDownloadStatus(DownloadEntity.EXTRACTING);
        File store = new File(TitleSchemaHelper.getTitleStorePath(mContext));
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile()))) {
            boolean any = false;
            // any is set by the loop update only after an entry has been handled, so a package
            // with no entries fails.
            for (ZipEntry e; (e = in.getNextEntry()) != null; any = true) {
                File file = new File(store, e.getName());
                if (e.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    // Files.copy reads the ZipInputStream only to the end of the current entry,
                    // after which getNextEntry moves to the next one.
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            if (!any)
                throw new IOException("Empty title package");
        } catch (IOException e) {
            fail(entity);
            return;
        }
        // The title is set only after every entry has been written.
        entity.setTitle(TitleUtils.getTitle(mContext, productKey()));
        entity.setDownloadStatus(DownloadEntity.EXTRACT_COMPLETED);
        // The listener is looked up when the posted task runs, so any listener registered or
        // cleared in the meantime is the one used.
        mMainHandler.post(() -> {
            DownloadSingleton.DownloadListener listener = DownloadSingleton.getInstance().getDownloadListener();
            if (listener != null)
                listener.extractionCompleted();
        });
    }

    private void fail(DownloadEntity entity) {
        // Every failure ends here: the status becomes INTERRUPTED, then cancelDownload is called
        // on the main thread if a listener is set.
        entity.setDownloadStatus(DownloadEntity.INTERRUPTED);
        mMainHandler.post(() -> {
            DownloadSingleton.DownloadListener listener = DownloadSingleton.getInstance().getDownloadListener();
            if (listener != null)
                listener.cancelDownload();
        });
    }

    /**
     * Called from the download thread and from setupProgress; both post their work, so views are
     * only touched on the main thread.
     */
    private void publishProgress(int percent) {
        mMainHandler.post(() -> {
            ProgressBar bar = DownloadSingleton.getInstance().getProgressBar();
            if (bar != null)
                bar.setProgress(percent);
            DownloadSingleton.DownloadListener listener = DownloadSingleton.getInstance().getDownloadListener();
            if (listener != null)
                listener.updateProgress(percent);
        });
    }
}

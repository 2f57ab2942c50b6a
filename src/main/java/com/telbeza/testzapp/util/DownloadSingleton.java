package com.telbeza.testzapp.util;

import android.widget.ProgressBar;

/**
 * Holds the progress bar that shows the title download and the listener told when the download
 * ends (the home screen hands both over; they are replaced when the screen is made again).
 */
public class DownloadSingleton {

    /** Told, on the main thread, of progress and of the end of a title download. */
    public interface DownloadListener {
        void updateProgress(int percent);

        void extractionCompleted();

        void cancelDownload();
    }

    /**
     * Created when the class loads, so getInstance needs no lock and always returns this one
     * object.
     */
    private static final DownloadSingleton sInstance = new DownloadSingleton();

    /**
     * Both fields are null until set, and each set replaces the previous value outright.
     */
    private ProgressBar mProgressBar;
    private DownloadListener mDownloadListener;

    public static DownloadSingleton getInstance() {
        return sInstance;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public DownloadListener getDownloadListener() {
        return mDownloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }
}

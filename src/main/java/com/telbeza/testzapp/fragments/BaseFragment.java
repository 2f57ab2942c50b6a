package com.telbeza.testzapp.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens' fragments: the host tells the one on top about the title service, the
 * title download and events of its own; a fragment overrides the ones it cares about.
 */
public abstract class BaseFragment extends Fragment {

    /** The tag the fragment is added under. */
    public abstract String getFragmentTag();

    /**
     * Every hook here does nothing by default, so the host can call any of them on whichever
     * fragment is on top without checking its type.
     */
    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }

    public void updateQuestionStatistics() {
    }

    public void shoppingCartClickAction() {
    }

    /**
     * editionId is a boxed Long and may be null, so an override has to check it before unboxing.
     */
    public void titleContentChanged(Long editionId) {
    }

    /** Download progress of the title, in percent. */
    public void updateProgress(int progressFraction) {
    }

    public void extractionCompleted() {
    }

    public void cancelDownload() {
    }

    public void downloadPaused() {
    }

    public void downloadResumed() {
    }

    public void updateHomescreenTitleLogo() {
    }

    public void openDrawer(View view) {
    }
}

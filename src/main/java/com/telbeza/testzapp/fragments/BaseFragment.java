package com.telbeza.testzapp.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens' fragments: the host tells the one on top about the title service and
 * about events of its own; a fragment overrides the ones it cares about.
 */
public abstract class BaseFragment extends Fragment {

    /** The tag the fragment is added under. */
    public abstract String getFragmentTag();

    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }

    public void updateQuestionStatistics() {
    }

    public void shoppingCartClickAction() {
    }
}

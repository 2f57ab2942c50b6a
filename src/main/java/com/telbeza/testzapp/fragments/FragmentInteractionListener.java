package com.telbeza.testzapp.fragments;

/**
 * An activity that shows the assistant page for a fragment.
 */
public interface FragmentInteractionListener {
    /**
     * url is the page the assistant opens for the calling fragment.
     */
    void addQueriousFragment(String url);
}

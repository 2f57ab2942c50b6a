/*
 * Loads one topic page into a WebView, jumping to an optional anchor, and turns links of the notes
 * protocol into NotesActivity requests for the topic or one of its sections. The plus icon opens
 * the index list through the split screen; it is hidden on tablets, and the owning screen can show
 * or hide it later.
 */
package com.telbeza.testzapp.splitscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.NotesActivity;
import com.telbeza.testzapp.databinding.FragmentTopicBinding;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.util.Constants;

/**
 * One topic of the unpacked title in a WebView.
 */
public class TopicFragment extends BaseFragment {

    private String mTopicUrl;
    private String mTopicTitle;
    private String mAnchor;
    private ISplitScreen mSplitScreen;
    private FragmentTopicBinding mBinding;

    public static TopicFragment newInstance(String topicUrl, String topicTitle, String anchor, String targetId, ISplitScreen splitScreen) {
        TopicFragment fragment = new TopicFragment();
        fragment.mTopicUrl = topicUrl;
        fragment.mTopicTitle = topicTitle;
        fragment.mAnchor = anchor;
        fragment.mSplitScreen = splitScreen;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentTopicBinding.inflate(inflater, container, false);
        // File access is enabled so the WebView can load topic pages given as file URLs.
        mBinding.topicView.getSettings().setAllowFileAccess(true);
        mBinding.topicView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any other URL itself.
                if (!url.startsWith(Constants.PROTOCOL_NOTES)) return false;
                // Everything after the prefix is the section title. A bare prefix opens notes for
                // the whole topic, and the prefix followed by a title opens notes for that
                // section; returning true stops the WebView from loading the link.
                String section = url.substring(Constants.PROTOCOL_NOTES.length());
                startActivityForResult(new Intent(getActivity(), NotesActivity.class).putExtra(Constants.NOTES_TITLE, mTopicTitle)
                        .putExtra(Constants.NOTES_CATEGORY, section.isEmpty() ? Constants.TOPIC_NOTES : Constants.SECTION_NOTES)
                        .putExtra(Constants.SECTION_TITLE, section), Constants.NOTES_REQUEST_CODE);
                return true;
            }
        });
        // With an anchor the page opens at that spot, so "topic.html" with anchor "s2" loads
        // "topic.html#s2".
        mBinding.topicView.loadUrl(mAnchor == null ? mTopicUrl : mTopicUrl + "#" + mAnchor);
        mBinding.imgPlus.setOnClickListener(v -> mSplitScreen.openIndexList());
        mBinding.imgPlus.setVisibility(getResources().getBoolean(R.bool.isTablet) ? View.GONE : View.VISIBLE);
        return mBinding.getRoot();
    }

    public void showOpenIndexListIcon() {
        // The binding is null until onCreateView, so calls made before then are ignored.
        if (mBinding != null) mBinding.imgPlus.setVisibility(View.VISIBLE);
    }

    public void hideOpenIndexListIcon() {
        if (mBinding != null) mBinding.imgPlus.setVisibility(View.GONE);
    }

    @Override
    public String getFragmentTag() {
        return "TopicFragment";
    }
}

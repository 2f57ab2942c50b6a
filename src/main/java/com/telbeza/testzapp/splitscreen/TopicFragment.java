package com.telbeza.testzapp.splitscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.activities.NotesActivity;
import com.telbeza.testzapp.databinding.FragmentTopicBinding;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * One topic of the unpacked title in a WebView, with a search for words in the page.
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
        mBinding.topicView.getSettings().setAllowFileAccess(true);
        mBinding.topicView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(Constants.PROTOCOL_NOTES)) return false;
                String section = url.substring(Constants.PROTOCOL_NOTES.length());
                startActivityForResult(new Intent(getActivity(), NotesActivity.class).putExtra(Constants.NOTES_TITLE, mTopicTitle)
                        .putExtra(Constants.NOTES_CATEGORY, section.isEmpty() ? Constants.TOPIC_NOTES : Constants.SECTION_NOTES)
                        .putExtra(Constants.SECTION_TITLE, section), Constants.NOTES_REQUEST_CODE);
                return true;
            }
        });
        mBinding.topicView.loadUrl(mAnchor == null ? mTopicUrl : mTopicUrl + "#" + mAnchor);
        mBinding.txtSearchHeader.setText(mTopicTitle);
        mBinding.imgPlus.setOnClickListener(v -> mSplitScreen.openIndexList());
        mBinding.imgPlus.setVisibility(getResources().getBoolean(R.bool.isTablet) ? View.GONE : View.VISIBLE);
        mBinding.txtSearchQuery.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_dropdown_item_1line, new ArrayList<>(PrefUtils.getSearchHistory())));
        mBinding.btnSearch.setOnClickListener(v -> search());
        mBinding.btnClearSearch.setOnClickListener(v -> mBinding.txtSearchQuery.setText(""));
        mBinding.btnCancelSearch.setOnClickListener(v -> {
            mBinding.txtSearchQuery.setText("");
            mBinding.topicView.clearMatches();
        });
        return mBinding.getRoot();
    }

    /** Marks the query's matches in the page and keeps the query for later searches. */
    private void search() {
        String query = mBinding.txtSearchQuery.getText().toString().trim();
        if (query.isEmpty()) return;
        mBinding.topicView.findAllAsync(query);
        Set<String> history = new HashSet<>(PrefUtils.getSearchHistory());
        history.add(query);
        PrefUtils.saveSearchHistory(history);
    }

    public void showOpenIndexListIcon() {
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

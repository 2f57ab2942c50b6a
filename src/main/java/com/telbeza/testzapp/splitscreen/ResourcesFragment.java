/*
 * Shows the title's resources through the shared list and search code of HierarchicalListFragment,
 * and opens the first resource topic once the list first has items. onCreateView gives the base
 * class its list and search views. The base class then calls onItemsShown, which walks to the
 * first leaf and launches its topic.
 */
package com.telbeza.testzapp.splitscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telbeza.testzapp.databinding.FragmentResourcesBinding;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Item;
import com.telbeza.testzapp.repository.models.Topic;

/**
 * The title's resources (resources.json), listed and searched as the index is; the first
 * resource is shown as soon as the list is read.
 */
public class ResourcesFragment extends HierarchicalListFragment {

    private boolean mFirstTopicShown;

    public static ResourcesFragment newInstance(HierarchicalList hierarchicalList, ISplitScreen splitScreen) {
        ResourcesFragment fragment = new ResourcesFragment();
        fragment.mHierarchicalList = hierarchicalList;
        fragment.mSplitScreen = splitScreen;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentResourcesBinding binding = FragmentResourcesBinding.inflate(inflater, container, false);
        // These inherited fields must be set here, since the base class fills the list and runs
        // search on them.
        mList = binding.listResources;
        mSearchText = binding.searchText;
        mSearchClose = binding.searchClose;
        mSearchEmptyView = binding.searchEmptyView;
        mSearchProgress = binding.searchProgress;
        return binding.getRoot();
    }

    @Override
    protected void onItemsShown() {
        // It runs once per fragment and only when there are items.
        if (mFirstTopicShown || mItems.isEmpty()) return;
        Item first = mItems.get(0);
        while (first.items != null && !first.items.isEmpty()) first = first.items.get(0);
        Topic topic = topicOf(first);
        // With no topic for that leaf the flag stays false, so a later call tries again.
        if (topic != null) {
            mFirstTopicShown = true;
            mSplitScreen.launchFirstResourceTopicFragment(null, topic.getTopicUrl(), topic.getTopicTitle(), topic.getTargetId());
        }
    }

    @Override
    public String getFragmentTag() {
        return "ResourcesFragment";
    }
}

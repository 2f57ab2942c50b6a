/*
 * Index pane of the split screen: an expandable list of the entries of one HierarchicalList,
 * filtered by a search box. loadItems asks the title manager to parse the entries into a new
 * Parser, and showItems puts the result on screen on the main thread. It runs when the view is
 * created, when the service connects and on every edit of the search text. The SearchStatus flag
 * and the mParser field keep only the newest parse. Tapping an entry without children, or a child,
 * looks up its topic by name and asks ISplitScreen to open it.
 */
package com.telbeza.testzapp.splitscreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.databinding.FragmentHierarchicalListBinding;
import com.telbeza.testzapp.databinding.HierarchicalListChildItemBinding;
import com.telbeza.testzapp.databinding.HierarchicalListGroupItemBinding;
import com.telbeza.testzapp.fragments.BaseFragment;
import com.telbeza.testzapp.fragments.FragmentHost;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Item;
import com.telbeza.testzapp.repository.models.Parser;
import com.telbeza.testzapp.repository.models.Topic;
import com.telbeza.testzapp.repository.parsertasks.ParseResult;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The title's index: its entries as groups and children, searchable by name. Choosing an entry
 * opens its topic.
 */
public class HierarchicalListFragment extends BaseFragment {

    /**
     * Set only by newInstance and handed to the title manager as the list to parse.
     */
    protected HierarchicalList mHierarchicalList;
    protected ISplitScreen mSplitScreen;
    protected ExpandableListView mList;
    protected EditText mSearchText;
    protected View mSearchClose;
    protected TextView mSearchEmptyView;
    protected ProgressBar mSearchProgress;
    /**
     * The adapter reads this list directly, so it is only replaced in showItems on the main
     * thread, right before notifyDataSetChanged.
     */
    protected List<Item> mItems = new ArrayList<>();
    /**
     * The latest parser started; older parsers are interrupted, or their results dropped because
     * they no longer match this field.
     */
    private Parser mParser;
    /**
     * Parser results arrive through onComplete and are posted here so the views are touched on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The list and the split screen are kept in fields, not in arguments.
     */
    public static HierarchicalListFragment newInstance(HierarchicalList hierarchicalList, ISplitScreen splitScreen) {
        HierarchicalListFragment fragment = new HierarchicalListFragment();
        fragment.mHierarchicalList = hierarchicalList;
        fragment.mSplitScreen = splitScreen;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentHierarchicalListBinding binding = FragmentHierarchicalListBinding.inflate(inflater, container, false);
        mList = binding.listHierarchical;
        mSearchText = binding.searchText;
        mSearchClose = binding.searchClose;
        mSearchEmptyView = binding.searchEmptyView;
        mSearchProgress = binding.searchProgress;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList.setAdapter(new ItemsAdapter());
        // Returning false for an entry with children leaves the list to expand or collapse it; an
        // entry with none opens its topic and consumes the click.
        mList.setOnGroupClickListener((parent, v, group, id) -> {
            Item item = mItems.get(group);
            if (item.items != null && !item.items.isEmpty()) return false;
            openItem(item);
            return true;
        });
        mList.setOnChildClickListener((parent, v, group, child, id) -> {
            openItem(mItems.get(group).items.get(child));
            return true;
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text, and each edit starts a new
                // parse with the trimmed text.
                mSearchClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                loadItems();
            }
        });
        // Clearing the text fires afterTextChanged, which reloads the whole list and hides this
        // button.
        mSearchClose.setOnClickListener(v -> mSearchText.setText(""));
        // Called both here and from onServiceConnected, because loadItems returns early until both
        // the view and the title manager exist.
        loadItems();
    }

    @Override
    public void onServiceConnected() {
        loadItems();
    }

    protected SkyscapeTitleAPI titleAPI() {
        // Null when the fragment is not attached, so callers must check it.
        return getActivity() == null ? null : ((FragmentHost) getActivity()).getTitleManager();
    }

    /** Reads the entries of the list, only those matching the search text if any, on a parser thread. */
    private void loadItems() {
        SkyscapeTitleAPI titleAPI = titleAPI();
        // mList is null until onCreateView, and onServiceConnected can come first.
        if (titleAPI == null || mList == null) return;
        final String searchText = mSearchText.getText().toString().trim();
        // A parse still running is interrupted before the next one starts, so typing fast does not
        // pile up parses.
        if (SearchStatus.getInstance().getSearchStatusValue() && mParser != null) mParser.interrupt();
        SearchStatus.getInstance().setSearchStatusValue(true);
        mSearchProgress.setVisibility(View.VISIBLE);
        mParser = new Parser() {
            @Override
            public void onComplete(Parser parser, ParseResult parseResult) {
                mHandler.post(() -> {
                    // Results from a superseded parser, or arriving after the fragment was
                    // removed, are ignored.
                    if (parser == mParser && isAdded()) showItems(parseResult.getItems(), searchText);
                });
            }
        };
        DataManager dataManager = DataManager.getInstance(requireContext());
        // The entries depend on the customer, the edition folder and whether the user purchased,
        // as well as the list and search text.
        titleAPI.setItems(PrefUtils.getSkyscapeCustomerId(), dataManager.getEditionFolder(), dataManager.isPurchasedUser(),
                mHierarchicalList, searchText, mParser);
    }

    private void showItems(List<Item> items, String searchText) {
        // Clearing the flag here means a later loadItems interrupts only a parse that is still
        // running.
        SearchStatus.getInstance().setSearchStatusValue(false);
        mItems = items;
        mSearchProgress.setVisibility(View.GONE);
        ((BaseExpandableListAdapter) mList.getExpandableListAdapter()).notifyDataSetChanged();
        // The no-match message appears only for a search; an empty list with no search text shows
        // nothing.
        boolean noMatch = items.isEmpty() && !searchText.isEmpty();
        mSearchEmptyView.setVisibility(noMatch ? View.VISIBLE : View.GONE);
        // The message includes the search text, e.g. a search for "renal" with no results names
        // "renal".
        if (noMatch) mSearchEmptyView.setText(getString(R.string.msg_no_index_match, searchText));
        // While searching, every group is expanded so matching children are visible without
        // tapping.
        for (int i = 0; !searchText.isEmpty() && i < items.size(); i++) mList.expandGroup(i);
        onItemsShown();
    }

    /**
     * Empty hook called after each new set of entries is on screen, for subclasses.
     */
    protected void onItemsShown() {
    }

    /** The topic an entry stands for, found by its name; null for an entry that only holds others. */
    protected Topic topicOf(Item item) {
        SkyscapeTitleAPI titleAPI = titleAPI();
        if (titleAPI == null) return null;
        DataManager dataManager = DataManager.getInstance(requireContext());
        // The lookup is by the entry's Name alone, so two entries with the same name open the same
        // topic.
        return titleAPI.getTopicFromTopicTitle(PrefUtils.getSkyscapeCustomerId(), dataManager.getEditionFolder(),
                dataManager.isPurchasedUser(), item.Name);
    }

    private void openItem(Item item) {
        Topic topic = topicOf(item);
        if (topic != null) {
            // Entries with no topic do nothing; a found topic opens with a null anchor.
            mSplitScreen.launchTopicFragment(null, topic.getTopicUrl(), topic.getTopicTitle(), topic.getTargetId());
        }
    }

    @Override
    public String getFragmentTag() {
        return "HierarchicalListFragment";
    }

    private class ItemsAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mItems.size();
        }

        @Override
        public int getChildrenCount(int group) {
            List<Item> children = mItems.get(group).items;
            return children == null ? 0 : children.size();
        }

        @Override
        public Object getGroup(int group) {
            return mItems.get(group);
        }

        @Override
        public Object getChild(int group, int child) {
            return mItems.get(group).items.get(child);
        }

        @Override
        public long getGroupId(int group) {
            // Ids are positions, and hasStableIds is false, since the list is replaced on every
            // parse.
            return group;
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and the percentage badge is hidden, as the
            // index has no scores.
            HierarchicalListGroupItemBinding binding = HierarchicalListGroupItemBinding.inflate(getLayoutInflater(), parent, false);
            binding.labelTitle.setText(mItems.get(group).Name);
            binding.cardViewPercentage.setVisibility(View.GONE);
            return binding.getRoot();
        }

        @Override
        public View getChildView(int group, int child, boolean isLastChild, View convertView, ViewGroup parent) {
            HierarchicalListChildItemBinding binding = HierarchicalListChildItemBinding.inflate(getLayoutInflater(), parent, false);
            binding.labelTitle.setText(mItems.get(group).items.get(child).Name);
            binding.cardViewPercentage.setVisibility(View.GONE);
            return binding.getRoot();
        }

        @Override
        public boolean isChildSelectable(int group, int child) {
            return true;
        }
    }
}

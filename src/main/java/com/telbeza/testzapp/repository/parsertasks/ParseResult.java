package com.telbeza.testzapp.repository.parsertasks;

import com.telbeza.testzapp.repository.models.Item;

import java.util.List;

/**
 * Items parsed by a Parser and the time the parse took.
 */
public class ParseResult {
    /**
     * Both are fixed at construction. The list is kept as given, not copied.
     */
    private final long mDurationInMillis;
    private final List<Item> mItems;

    public ParseResult(long durationInMillis, List<Item> items) {
        mDurationInMillis = durationInMillis;
        mItems = items;
    }

    public long getDurationInMillis() {
        return mDurationInMillis;
    }

    public List<Item> getItems() {
        return mItems;
    }
}

package com.telbeza.testzapp.splitscreen;

/**
 * Whether an index search is running, shared by the split screen's fragments.
 */
public class SearchStatus {
    /**
     * One instance per process, created on first use.
     */
    private static SearchStatus instance;
    /**
     * False until a caller sets it.
     */
    private boolean searchStatusValue;

    /**
     * Synchronized so that two first callers cannot create two instances.
     */
    public static synchronized SearchStatus getInstance() {
        if (instance == null) {
            instance = new SearchStatus();
        }
        return instance;
    }

    public boolean getSearchStatusValue() {
        return searchStatusValue;
    }

    public void setSearchStatusValue(boolean searchStatusValue) {
        this.searchStatusValue = searchStatusValue;
    }
}

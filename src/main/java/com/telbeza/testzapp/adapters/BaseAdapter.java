package com.telbeza.testzapp.adapters;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of observers without duplicates and a selection index, where -1 means nothing is
 * selected. Subclasses hold the items and give their number.
 */
public abstract class BaseAdapter {
    //Used to remember which item is currently selected, so it can be highlighted.
    private int selectedPosition = -1;

    /**
     * Gets the position of the currently selected item. Useful for highlighting an active tab.
     *
     * @return The position of the currently selected item.
     */
    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * @return The number of items, which bounds the selection.
     */
    public abstract int getCount();

    /**
     * Observers are notified in the order they were registered.
     */
    private List dataSetObservers = new ArrayList();

    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     *
     * @param dataSetObserver The object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        if (!this.dataSetObservers.contains(dataSetObserver))
            this.dataSetObservers.add(dataSetObserver);
    }

    /**
     * Unregisters an observer from the adapter, from all events.
     *
     * @param dataSetObserver The observer to be unregistered.
     */
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.dataSetObservers.remove(dataSetObserver);
    }

    /**
     * Changes the selection state of an item. Do not call this method directly, unless you
     * override {@link #onSelectedPositionChanged()}.
     *
     * @param position The position of the selected item.
     */
    protected void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Notifies all registered observers that the selection state has changed
     */
    protected void onSelectedPositionChanged() {
        //Clamp the selection to the last position if it is out of range
        int count = this.dataSetObservers.size();
        // With no items, the selection becomes -1.
        if (this.selectedPosition >= getCount())
            this.selectedPosition = getCount() - 1;
        for (int i = 0; i < count; i++)
            ((DataSetObserver) this.dataSetObservers.get(i)).onChanged();
    }

    /**
     * Notifies all registered observers that the data set has changed
     */
    protected void onChanged() {
        // Any change to the data clears the selection, because the old position may now point to a
        // different item.
        this.selectedPosition = -1;
        int count = this.dataSetObservers.size();
        for (int i = 0; i < count; i++)
            ((DataSetObserver) this.dataSetObservers.get(i)).onChanged();
    }

    /**
     * Notifies all registered observers that the data set has become invalid. After that it
     * should be expected that the data set may be incomplete or incorrect.
     */
    protected void onInvalidated() {
        // Invalid data clears the selection, just as a normal change does.
        this.selectedPosition = -1;
        int count = this.dataSetObservers.size();
        for (int i = 0; i < count; i++)
            ((DataSetObserver) this.dataSetObservers.get(i)).onInvalidated();
    }

    public BaseAdapter() {
    }
}

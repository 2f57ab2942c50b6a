/*
 * Checks that BaseAdapter clamps its selected position to the last item when asked to adjust,
 * using an anonymous subclass with a fixed item count.
 */
package com.telbeza.testzapp.adapters;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;

import org.junit.Test;

public class BaseAdapterTest {

    private static BaseAdapter withItems(int count) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }
        };
    }

    @Test
    public void selectionIsClampedToTheItemsNotToTheObservers() {
        BaseAdapter adapter = withItems(5);
        // One observer is registered, so the test shows that the clamp uses getCount (five) rather
        // than the observer count (one).
        adapter.registerDataSetObserver(new DataSetObserver() {
        });
        adapter.setSelectedPosition(3);
        adapter.onSelectedPositionChanged();
        assertEquals(3, adapter.getSelectedPosition());
        adapter.setSelectedPosition(7);
        adapter.onSelectedPositionChanged();
        // With five items the highest index is 4, so a selection of 7 becomes 4.
        assertEquals(4, adapter.getSelectedPosition());
    }
}

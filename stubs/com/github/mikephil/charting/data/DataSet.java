// Stand-in for MPAndroidChart's DataSet (com.github.PhilJay:MPAndroidChart), not served here: entries with their colours and value text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSet<T extends Entry> {
    private final List<T> entries;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of entry i; colours repeat when there are fewer colours than entries. */
    public int getColor(int i) {
        return colors.get(i % colors.size());
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        // Kept as given; the library stores pixels converted from these dp.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}

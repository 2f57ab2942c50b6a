// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart), not served here: draws
// one bar per entry (height y from a zero base line), each data set's bars in its colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<ChartData<? extends DataSet<? extends Entry>>> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxY <= 0) return;
        // Bars are drawn with no axes, grid, value labels or legend, all of which MPAndroidChart's
        // BarChart draws by default.
        float slot = getWidth() / (maxX - minX + 1), bar = slot * 0.85f, base = getHeight() - dp(16);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = (e.getX() - minX) * slot + (slot - bar) / 2;
                mPaint.setColor(set.getColor(i));
                // Negative values give empty bars here, whereas MPAndroidChart draws them below
                // the zero line.
                canvas.drawRect(left, base - base * Math.max(0, e.getY()) / maxY, left + bar, base, mPaint);
            }
        }
    }
}

// Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart), not served here: draws
// the slices clockwise from 12 o'clock around a hole with centre text; a tap selects a slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

public class PieChart extends Chart<PieData> {
    private static final float START_ANGLE = 270f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - dp(4);
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getValue();
        return total;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius(), total = total(set);
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = START_ANGLE;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = 360f * e.getValue() / total;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, mPaint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + 0.75f * r * (float) Math.cos(mid), ty = cy + 0.75f * r * (float) Math.sin(mid);
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(dp(set.getValueTextSize()));
            canvas.drawText(usePercentValues ? String.format(Locale.US, "%.1f %%", 100f * e.getValue() / total)
                    : String.format(Locale.US, "%.1f", e.getValue()), tx, ty, mPaint);
            if (drawEntryLabels && e.getLabel() != null) {
                mPaint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), tx, ty + mPaint.getTextSize(), mPaint);
            }
            angle += sweep;
        }
        // Only the white hole is drawn here, whereas MPAndroidChart's PieChart also draws a
        // translucent ring around it by default, out to 55% of the radius.
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r / 2, mPaint);
        mPaint.setColor(centerTextColor);
        mPaint.setTextSize(dp(centerTextSize));
        String[] lines = centerText.toString().split("\n");
        float y = cy - (lines.length - 1) * mPaint.getTextSize() / 2;
        for (String line : lines) {
            canvas.drawText(line, cx, y, mPaint);
            y += mPaint.getTextSize();
        }
    }

    /** The index of the slice under (x, y), or -1 outside the pie. */
    private int sliceAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (mData == null || Math.hypot(dx, dy) > radius()) return -1;
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720) % 360);
        float end = 0;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            end += 360f * set.getEntryForIndex(i).getValue() / total;
            if (angle < end) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is handled here, whereas MPAndroidChart's PieChart also rotates on drag by
        // default and draws a tapped slice shifted outward.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            int i = sliceAt(event.getX(), event.getY());
            if (mSelectionListener == null) return true;
            if (i < 0) {
                mSelectionListener.onNothingSelected();
            } else {
                PieEntry e = mData.getDataSet().getEntryForIndex(i);
                mSelectionListener.onValueSelected(e, new Highlight(i, e.getValue()));
            }
        }
        return true;
    }
}

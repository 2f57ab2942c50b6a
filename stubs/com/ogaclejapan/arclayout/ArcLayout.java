// Stand-in for ArcLayout (com.ogaclejapan:arclayout), not served here: lays its children out on an arc.
package com.ogaclejapan.arclayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.telbeza.testzapp.R;

/**
 * Children sit evenly spaced on a circle of axisRadius around the origin (arc_origin: a corner,
 * an edge or the centre, as Gravity flags); the arc covers the part of the circle inside the view.
 */
public class ArcLayout extends ViewGroup {
    private final int origin;
    private final int radius;
    private final int axisRadius;

    public ArcLayout(Context context) {
        this(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout);
        // Only origin and the two radii are read here; the library also reads arc_color and fills
        // the arc with it.
        origin = a.getInt(R.styleable.ArcLayout_arc_origin, Gravity.CENTER);
        radius = a.getDimensionPixelSize(R.styleable.ArcLayout_arc_radius,
                (int) (144 * getResources().getDisplayMetrics().density));
        axisRadius = a.getDimensionPixelSize(R.styleable.ArcLayout_arc_axisRadius, radius / 2);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = origin & Gravity.HORIZONTAL_GRAVITY_MASK, v = origin & Gravity.VERTICAL_GRAVITY_MASK;
        int w = h == Gravity.LEFT || h == Gravity.RIGHT ? radius : 2 * radius;
        int ht = v == Gravity.TOP || v == Gravity.BOTTOM ? radius : 2 * radius;
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(ht, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, ht = b - t;
        int h = origin & Gravity.HORIZONTAL_GRAVITY_MASK, v = origin & Gravity.VERTICAL_GRAVITY_MASK;
        float cx = h == Gravity.LEFT ? 0 : h == Gravity.RIGHT ? w : w / 2f;
        float cy = v == Gravity.TOP ? 0 : v == Gravity.BOTTOM ? ht : ht / 2f;
        // start angle and sweep, clockwise from 3 o'clock, of the part of the circle inside the view
        float start, sweep;
        if (cx == w / 2f && cy == ht / 2f) { start = 0; sweep = 360; }
        else if (cx == w / 2f) { start = cy == 0 ? 0 : 180; sweep = 180; }
        else if (cy == ht / 2f) { start = cx == 0 ? 270 : 90; sweep = 180; }
        else { start = cy == 0 ? (cx == 0 ? 0 : 90) : (cx == 0 ? 270 : 180); sweep = 90; }
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i).getVisibility() != GONE) count++;
        if (count == 0) return;
        float step = sweep / count;
        int n = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            double angle = Math.toRadians(start + step * (sweep == 360 ? n : n + 0.5f));
            n++;
            int x = Math.round(cx + axisRadius * (float) Math.cos(angle) - child.getMeasuredWidth() / 2f);
            int y = Math.round(cy + axisRadius * (float) Math.sin(angle) - child.getMeasuredHeight() / 2f);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}

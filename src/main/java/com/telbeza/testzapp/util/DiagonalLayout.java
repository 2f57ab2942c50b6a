package com.telbeza.testzapp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose background and children are cut off along a diagonal bottom edge, which
 * rises from the bottom left corner to the right by ANGLE degrees.
 */
public class DiagonalLayout extends FrameLayout {
    private static final double ANGLE = 10;
    private final Path clip = new Path();

    public DiagonalLayout(Context context) {
        this(context, null);
    }

    public DiagonalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // draw() must run even without a background, for the clip to reach the children
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without reset, each size change would append a second outline to the old one.
        clip.reset();
        clip.moveTo(0, 0);
        clip.lineTo(w, 0);
        // The right edge sits w·tan(10°) above the bottom: w=1000, h=400 gives 400-176=224. A rise
        // taller than h clamps to 0.
        clip.lineTo(w, Math.max(0, h - (float) (w * Math.tan(Math.toRadians(ANGLE)))));
        clip.lineTo(0, h);
        clip.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep the clip from reaching whatever the parent draws after this view.
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }
}

/*
 * Draws a string along a circle centred in the view, in white 50-pixel anti-aliased text. The
 * radius and string come from the layout attributes read in the two-argument constructor, or from
 * the setters. Each onDraw builds a fresh circle path and paint from the current fields.
 */
package com.telbeza.testzapp.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telbeza.testzapp.R;

public class CircularTextView extends View {
    private String mText;
    private int mRadius;
    private Paint mPaintText;
    private Path mArc;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor first, then reads the radius (default 0) and
        // the text from the CircularTextView styleable; a radius of 0 gives a circle with no
        // length to lay text along.
        this(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularTextView);

        mRadius = a.getInt(R.styleable.CircularTextView_radius, 0);
        mText = a.getString(R.styleable.CircularTextView_text);

        a.recycle();
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public int getRadius() {
        return mRadius;
    }

    public String getText() {

        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();

        // Integer centre of the canvas, e.g. a 301 by 200 canvas gives (150, 100).
        int cx= w / 2;
        int cy = h / 2;

        mArc = new Path();
        mArc.addCircle(cx, cy, mRadius, Path.Direction.CW);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(50);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Without text from the attribute or setText, nothing is drawn.
        if (mText != null) canvas.drawTextOnPath(mText, mArc, 0, 0, mPaintText);

        // Schedules another draw pass, so onDraw runs again after each frame.
        invalidate();
    }
}

// Stand-in for BlurView (com.github.Dimezis:BlurView), not served here: a plain overlay. It covers
// what lies behind it with a translucent scrim instead of a blurred copy, then draws its children;
// it never draws the view tree that it sits in.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final int SCRIM = 0xCCF2F2F2;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView, RenderScriptBlur algorithm) {
        // Both arguments are ignored; in the library this starts blurring rootView.
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(SCRIM);
        super.dispatchDraw(canvas);
    }
}

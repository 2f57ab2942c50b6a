// Stand-in for BlurView (com.github.Dimezis:BlurView), not served here: draws a blurred copy of
// what lies behind it in a root view, then its own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    /** The snapshot is taken at 1/SCALE size and blurred there, as the library does. */
    private static final float SCALE = 6f;
    private static boolean snapshotting;
    private ViewGroup root;
    private RenderScriptBlur algorithm;
    private Drawable frameClear;
    private float radius = 16f;
    private Bitmap bitmap;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView, RenderScriptBlur algorithm) {
        root = rootView;
        this.algorithm = algorithm;
        setWillNotDraw(false);
        invalidate();
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        frameClear = drawable;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // the root contains this view: while it is drawn into the snapshot, this view stays out
        if (snapshotting) return;
        int w = (int) Math.ceil(getWidth() / SCALE), h = (int) Math.ceil(getHeight() / SCALE);
        if (root != null && w > 0 && h > 0) {
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            bitmap.eraseColor(0);
            Canvas snapshot = new Canvas(bitmap);
            int[] rootAt = new int[2], at = new int[2];
            root.getLocationInWindow(rootAt);
            getLocationInWindow(at);
            snapshot.scale(1 / SCALE, 1 / SCALE);
            snapshot.translate(rootAt[0] - at[0], rootAt[1] - at[1]);
            if (frameClear != null) {
                frameClear.setBounds(0, 0, root.getWidth(), root.getHeight());
                frameClear.draw(snapshot);
            }
            snapshotting = true;
            try {
                root.draw(snapshot);
            } finally {
                snapshotting = false;
            }
            algorithm.blur(bitmap, radius);
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
        }
        super.draw(canvas);
    }
}

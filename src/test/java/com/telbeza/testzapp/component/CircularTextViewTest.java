/*
 * Renders CircularTextView into an off-screen bitmap using native graphics, and counts non-zero
 * pixels to tell whether anything was drawn.
 */
package com.telbeza.testzapp.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularTextViewTest {

    /**
     * Counts pixels whose ARGB value is not zero. A new ARGB_8888 bitmap is all zero, so any paint
     * raises the count.
     */
    private static int drawnPixels(Bitmap bitmap) {
        int drawn = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) != 0) drawn++;
        return drawn;
    }

    @Test
    public void drawsNothingBeforeItHasTextAndTheTextOnceSet() {
        CircularTextView view = new CircularTextView(RuntimeEnvironment.getApplication());
        view.setRadius(60);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(0, drawnPixels(bitmap));
        view.setText("TESTZAPP");
        // The same bitmap is reused, so this count also includes whatever the first draw left,
        // which was nothing.
        view.draw(new Canvas(bitmap));
        assertNotEquals(0, drawnPixels(bitmap));
    }
}

// Stand-in for BlurView's RenderScriptBlur (com.github.Dimezis:BlurView), not served here: the blur
// is done in plain Java (a box blur across, then down) instead of RenderScript.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }

    /** Blurs the bitmap in place with a box of radius pixels each side and returns it. */
    public Bitmap blur(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h], pass = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boxBlur(pixels, pass, w, h, r, 1, w);
        boxBlur(pass, pixels, h, w, r, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs lines of len pixels; pixel i of line l is at l * lineStep + i * step. */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int d = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) add(sum, in[base + clamp(i, len) * step], 1);
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (sum[0] / d) << 24 | (sum[1] / d) << 16 | (sum[2] / d) << 8 | sum[3] / d;
                add(sum, in[base + clamp(i + r + 1, len) * step], 1);
                add(sum, in[base + clamp(i - r, len) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int c, int sign) {
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * (c >> 16 & 255);
        sum[2] += sign * (c >> 8 & 255);
        sum[3] += sign * (c & 255);
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }
}

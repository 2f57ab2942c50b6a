// Stand-in for BlurView's RenderScriptBlur (com.github.Dimezis:BlurView), not served here: the
// BlurView stand-in draws a plain overlay, so there is no blur to compute.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }
}

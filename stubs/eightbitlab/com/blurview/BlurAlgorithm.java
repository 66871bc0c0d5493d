// Stand-in for BlurView 2.0 (com.github.Dimezis:BlurView, not served): blurs a bitmap.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs bitmap in place and returns it. */
    Bitmap blur(Bitmap bitmap, float blurRadius);
}

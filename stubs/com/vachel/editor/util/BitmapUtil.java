// Stand-in for the vachel image editor's BitmapUtil (com.vachel.editor, not served).
package com.vachel.editor.util;

import android.graphics.Bitmap;

public class BitmapUtil {
    /** The picture scaled to width x height. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

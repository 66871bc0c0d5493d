// Stand-in for the vachel image editor's BitmapManager (com.vachel.editor, not served): the
// picture the editor saved at a path.
package com.vachel.editor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapManager {

    private static final BitmapManager INSTANCE = new BitmapManager();

    public static BitmapManager getInstance() {
        return INSTANCE;
    }

    /**
     * The picture saved at path; null when it can't be read.
     */
    public Bitmap get(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}

/*
 * Infers keyboard visibility from window geometry: an open keyboard shrinks the visible display
 * frame, which leaves a gap below its bottom edge.
 */
package com.melterio.album.network.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.melterio.album.MyApplication;

public class KeyBoardUtils {

    /**
     * Whether the soft keyboard covers more than 15% of the current activity's window.
     */
    public static boolean isSoftKeyboardShowed() {
        Activity activity = MyApplication.getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView().getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        // For example, height 2000 and visible bottom 1200 give 800 > 300, so true. A height of 0,
        // as before layout, returns false.
        return height > 0 && height - visible.bottom > height * 0.15;
    }
}

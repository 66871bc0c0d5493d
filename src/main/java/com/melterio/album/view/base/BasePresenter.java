/*
 * Base presenter with a shared page size and a helper that posts work to the main thread.
 */
package com.melterio.album.view.base;

import android.os.Handler;
import android.os.Looper;

public class BasePresenter {
    public static int PAGE_SIZE = 20;


    public void runOnUiThread(Runnable action) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(action);
    }
}

/*
 * Writes debug and error lines under one fixed tag, and String.valueOf logs a null message as
 * "null".
 */
package com.melterio.album.network.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "album";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

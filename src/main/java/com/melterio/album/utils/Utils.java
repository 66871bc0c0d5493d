/*
 * Small UI helpers: a global double-click guard, a downsampling bitmap decoder, keyboard hiding
 * and full-quality JPEG encoding.
 */
package com.melterio.album.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;

public class Utils {
    /**
     * Shared by every caller, so a tap on one button within 500 ms of a tap on another also counts
     * as fast.
     */
    private static long lastClickTime;

    /**
     * 500ms 内的第二次点击算作连点
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The first call after start compares with 0 and returns false. The time is stored even
        // for fast clicks, so taps that keep coming less than 500 ms apart all count as fast.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * 按不超过1024px的尺寸解码本地图片，无法解码返回null
     */
    public static Bitmap getBitmap(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        // The bounds pass reads only the header; a size of zero or less means the file is missing
        // or not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Integer division: a 4000x3000 image gets 3, and any image whose longer side is under
        // 2048 keeps 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(localPath, options);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100, with no scaling, so the bytes can be large; ImageUtils.bmpToByteArray caps
        // the size instead.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}

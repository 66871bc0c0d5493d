/*
 * Image helpers: render a View to a bitmap, fetch a bitmap or a file over the shared OkHttp client
 * on a new thread, and shrink a bitmap into JPEG bytes under a size limit. The two threaded
 * methods call HttpCallBackListener on that background thread, so callers must switch to the main
 * thread before touching views. getImage answers with onFinish(Bitmap), the downloads with
 * onFinish(String, int), and both use onError on failure.
 */
package com.melterio.album.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.melterio.album.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

public class ImageUtils {

    /**
     * 把（刚加入、未布局的）view按其自身大小画成bitmap
     */
    public static Bitmap createBitmapFromView(View view) {
        // A view that is not yet laid out has zero size; measuring with UNSPECIFIED specs gives
        // its natural size, and it is then laid out at 0,0.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max(1, …) keeps a view that still measures zero from making createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 后台线程下载并解码，回调在后台线程
     */
    public static void getImage(String url, HttpCallBackListener listener) {
        new Thread(() -> {
            Bitmap bitmap = null;
            // execute() blocks, which is why the work runs on its own thread; try-with-resources
            // closes the response.
            try (Response response = DownLoadApkUtils.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every failure ends in onError: an exception, a non-2xx status, or bytes that
            // decodeStream cannot decode, for which it returns null.
            if (bitmap != null) {
                listener.onFinish(bitmap);
            } else {
                listener.onError();
            }
        }).start();
    }

    /**
     * 不带位置时回调的位置为 -1
     */
    public static void downloadImgUrl(String url, String fileName, HttpCallBackListener listener) {
        downloadImgUrl(url, fileName, -1, listener);
    }

    /**
     * 后台线程保存到 SaveImgToLocalTool 的目录，回调在后台线程
     */
    public static void downloadImgUrl(String url, String fileName, int position, HttpCallBackListener listener) {
        new Thread(() -> {
            // The blocking save runs off the caller's thread; position is passed back unchanged so
            // a list caller can match the result to its item.
            File file = SaveImgToLocalTool.saveImageToSdCard(MyApplication.getApplication(), url, fileName);
            if (file != null) {
                listener.onFinish(file.getAbsolutePath(), position);
            } else {
                listener.onError();
            }
        }).start();
    }

    /**
     * 缩到边长不超过200px，再降低JPEG质量直到不超过 maxKb
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxKb) {
        // Example: an 800x600 bitmap gets scale 0.25 and becomes 200x150; one already within 200px
        // keeps scale 1.
        float scale = Math.min(1f, 200f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        small.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 100 down to 10 at the lowest, so there are at most ten
        // encodings; if quality 10 is still over maxKb, that result is returned anyway.
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            small.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public interface HttpCallBackListener {
        void onFinish(Bitmap bitmap);

        void onFinish(String path, int position);

        void onError();
    }
}

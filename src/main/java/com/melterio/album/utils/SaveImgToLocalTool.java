/*
 * Downloads an image URL, blocking, into an images folder under the app's external cache (falling
 * back to the internal cache), and returns the written file or null.
 */
package com.melterio.album.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class SaveImgToLocalTool {

    /**
     * 阻塞下载图片到外部缓存的 images 目录（FileProvider 可分享），失败返回 null；不能在主线程调用
     */
    public static File saveImageToSdCard(Context context, String url, String name) {
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, "images");
        dir.mkdirs();
        // getName keeps only the last path segment, so "a/b/c.png" is saved as c.png; a null name
        // becomes "null", and a name without a dot gets ".jpg", e.g. "42" becomes 42.jpg.
        String fileName = new File(String.valueOf(name)).getName();
        File file = new File(dir, fileName.contains(".") ? fileName : fileName + ".jpg");
        try (Response response = DownLoadApkUtils.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // FileOutputStream truncates any file of the same name, so a repeated name overwrites
            // the earlier image.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            return file;
        } catch (Exception e) {
            // Deletes a partly written file. On a non-2xx response no file was opened, and null is
            // returned at once.
            file.delete();
            return null;
        }
    }
}

/*
 * Downloads a URL into a file on OkHttp's background thread and reports progress, success and
 * failure to a listener on the main thread through MAIN. The shared CLIENT is also used for
 * blocking calls in ImageUtils and SaveImgToLocalTool. A failed download deletes the partly
 * written file before it reports.
 */
package com.melterio.album.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到指定位置，回调都在主线程
 */
public class DownLoadApkUtils {
    /**
     * Package-private so the other helpers here reuse one client and its connection pool.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(String url, File file, OnDownloadListener listener) {
        Request request;
        try {
            // url() throws IllegalArgumentException for a malformed or non-http(s) URL; the catch
            // still delivers the failure on the main thread.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            MAIN.post(() -> listener.onDownloadFailed("下载地址错误"));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onDownloadFailed(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is turned into an IOException so it takes the same path as
                    // a network error: the file is deleted and the message reads e.g. "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; percent is then -1,
                    // never above lastPercent, so no progress is reported at all.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            // Example: with total 200000, the first 8192-byte read gives
                            // 8192*100/200000 = 4. A post happens only when the whole percent
                            // grows, so there are at most 101 posts, for 0 to 100.
                            int percent = total > 0 ? (int) (sum * 100 / total) : -1;
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                MAIN.post(() -> listener.onDownloading(percent));
                            }
                        }
                    }
                    // Posted after both streams are closed, so the file is complete when
                    // onDownloadSuccess runs.
                    MAIN.post(listener::onDownloadSuccess);
                } catch (IOException e) {
                    // Removes the partial file so a failed download never leaves something that
                    // looks complete.
                    file.delete();
                    MAIN.post(() -> listener.onDownloadFailed(e.getMessage()));
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /**
         * @param progress 0~100
         */
        void onDownloading(float progress);

        void onDownloadFailed(String msg);
    }
}

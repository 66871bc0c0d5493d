/*
 * Uploads a bitmap as an OkHttp body. bytes() builds the PNG data lazily and both contentLength
 * and writeTo use it, so the announced length matches what is written. writeTo then streams the
 * data in 8 KB slices and reports cumulative progress to the listener type FileRequestBody
 * defines.
 */
package com.melterio.album.network.networkframe.bean;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Sends a bitmap as PNG, encoded once on the thread that writes the request; a null bitmap sends
 * no bytes.
 */
public class BitmapRequestBody extends RequestBody {

    private final Bitmap bitmap;
    private final FileRequestBody.LoadingListener listener;
    private byte[] bytes;

    public BitmapRequestBody(Bitmap bitmap, FileRequestBody.LoadingListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
    }

    /**
     * Synchronized so that concurrent first calls from contentLength and writeTo compress only
     * once. A null or recycled bitmap yields an empty array, so the length is 0 and writeTo writes
     * nothing.
     */
    private synchronized byte[] bytes() {
        if (bytes == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            bytes = out.toByteArray();
        }
        return bytes;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/png");
    }

    @Override
    public long contentLength() {
        return bytes().length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] data = bytes();
        int chunk = 8192;
        for (int offset = 0; offset < data.length; offset += chunk) {
            int count = Math.min(chunk, data.length - offset);
            sink.write(data, offset, count);
            if (listener != null) {
                // Reports the running total, for example 8192, 16384 and then 20000 for a
                // 20000-byte image.
                listener.onProgress(offset + count, data.length);
            }
        }
    }
}

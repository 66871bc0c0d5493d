package com.melterio.album.network.callback;

/**
 * onProgress runs on the thread that writes the request body, not on the main thread.
 */
public interface UploadCallback<T> extends ServiceCallback<T> {

    void onProgress(long current, long total);
}

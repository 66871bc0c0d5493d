package com.melterio.album.network.callback;

import com.melterio.album.network.networkframe.net.exception.ApiException;

/**
 * Both methods run on the main thread.
 */
public interface ServiceCallback<T> {

    void onSuccess(T data);

    void onError(ApiException e);
}

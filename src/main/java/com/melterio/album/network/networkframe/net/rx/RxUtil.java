package com.melterio.album.network.networkframe.net.rx;

import rx.Observable;

public class RxUtil {

    /**
     * Hands every parsed response on, whatever its code: callers check getCode() == 1 and show
     * getMsg() otherwise. Failures (HTTP errors such as 401, no connection, bad JSON) go to
     * onError, where BaseService.handlerThrowable takes them.
     */
    public static <T> Observable.Transformer<T, T> handleRestfullResult() {
        return observable -> observable;
    }
}

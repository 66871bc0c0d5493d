package com.melterio.album.network.networkframe.bean;

import java.io.Serializable;

/**
 * The backend's reply: {code, msg, data}; code 1 is success.
 */
public class BaseResp<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

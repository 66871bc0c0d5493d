/*
 * Serializable holder of one string field, read and written through a getter and setter.
 */
package com.melterio.album.dto;

import java.io.Serializable;

/**
 * "can": "0", 0代表没有设置（没昵称）,1代表设置过
 */

public class HasNickName implements Serializable {
    private String can;

    public String getCan() {
        return can;
    }

    public void setCan(String can) {
        this.can = can;
    }
}

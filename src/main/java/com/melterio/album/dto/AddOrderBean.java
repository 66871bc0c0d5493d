/*
 * Serializable holder of one string field, can, with a plain getter and setter.
 */
package com.melterio.album.dto;

import java.io.Serializable;

public class AddOrderBean implements Serializable {

    private String can;

    public String getCan() {
        return can;
    }

    public void setCan(String can) {
        this.can = can;
    }
}

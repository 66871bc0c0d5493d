/*
 * Pairs an image URL with a selection flag; both fields are public and mutable.
 */
package com.melterio.album.dto;

public class Pics {
    public boolean isSelect;
    public String  url     ;

    public Pics(String url, boolean isSelect) {
        this.url = url;
        this.isSelect = isSelect;
    }
}

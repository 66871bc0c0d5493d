/*
 * Serializable holder of an image url, its width and height, and a Bitmap.
 */
package com.melterio.album.dto;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageWhBean implements Serializable {
    public String url;
    public int width;
    public int height;
    public Bitmap bitmap;
}

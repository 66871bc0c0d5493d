/*
 * Holds one saved watermark text in a single string field behind a getter and setter; it starts
 * null.
 */
package com.melterio.album.dto;

import java.io.Serializable;

public class WaterMarkHistory implements Serializable {
    private String watermark_content;

    public String getWatermark_content() {
        return watermark_content;
    }

    public void setWatermark_content(String watermark_content) {
        this.watermark_content = watermark_content;
    }
}

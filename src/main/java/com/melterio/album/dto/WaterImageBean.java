/*
 * Bundles a drawable with watermark text, position, color, opacity and text size in public fields.
 * The full constructor assigns every field, while the empty one leaves references null and opacity
 * 0 for callers to fill in.
 */
package com.melterio.album.dto;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 对应水印的实体类
 */
public class WaterImageBean implements Serializable {
    public Drawable resource;
    public String waterMark;//水印内容
    public String waterMarkPosition; //水印位置
    public String waterMarkColor; //水印颜色
    public int waterMarkTran;//水印透明度
    public String waterMarkTextSize;//水印文字大小


    /**
     * waterMarkTran is a primitive int here, so passing a null Integer, such as NewCreateBean's
     * boxed value, throws on unboxing.
     */
    public WaterImageBean(Drawable resource, String waterMark, String waterMarkPosition, String waterMarkColor, int waterMarkTran, String waterMarkTextSize) {
        this.resource = resource;
        this.waterMark = waterMark;
        this.waterMarkPosition = waterMarkPosition;
        this.waterMarkColor = waterMarkColor;
        this.waterMarkTran = waterMarkTran;
        this.waterMarkTextSize = waterMarkTextSize;
    }


    public WaterImageBean() {
    }
}

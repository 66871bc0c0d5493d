package com.melterio.album.dto;

import lombok.Data;

/**
 * 颜色选项: a drawable and a colour resource id.
 */
@Data
public class ColorBean {
    private int res;
    private int color;
    private boolean select;

    public ColorBean(int res, int color) {
        this.res = res;
        this.color = color;
    }
}

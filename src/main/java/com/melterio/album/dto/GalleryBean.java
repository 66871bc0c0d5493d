/*
 * Serializable sticker record whose ids, image size and use count arrive as strings, while is_top
 * is an int.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 贴图
 */
@Data
public class GalleryBean implements Serializable {
    private String id;
    private String map_id;
    private String name;
    private String image;
    /**
     * Width and height are strings, so they must be parsed before any layout arithmetic.
     */
    private String imagewidth;
    private String imageheight;
    private String use_count;
    /**
     * "0" / "1"
     */
    private String is_collect;
    private int is_top;
    private boolean select;
}

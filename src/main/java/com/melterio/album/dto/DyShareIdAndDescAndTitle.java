/*
 * Plain holder of three public strings for a share id, description and title; it is not
 * Serializable.
 */
package com.melterio.album.dto;

/**
 * 抖音id和复制的文本文件描述
 */
public class DyShareIdAndDescAndTitle {

    public String shareId;
    public String shareDesc;
    public String shareTitle;
}

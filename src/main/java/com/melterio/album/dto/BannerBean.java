/*
 * Serializable banner record whose getters, setters, equals, hashCode and toString come from
 * Lombok's @Data.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BannerBean implements Serializable {
    private String id;
    private String title;
    private String imgurl;
    private String url;
}

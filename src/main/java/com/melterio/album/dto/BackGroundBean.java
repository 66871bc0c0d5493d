/*
 * Serializable pairs of background and map entries, each with an integer id and an image string.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class BackGroundBean implements Serializable {

    public Integer background_id;
    public String background_image;
    public Integer map_id;
    public String map_image;
}

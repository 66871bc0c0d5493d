/*
 * Serializable category with an id and a name, with accessors from Lombok @Data.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class CategoryBean implements Serializable {
    private String id;
    private String name;
}

/*
 * Mutable item with a height, a resource id and a check flag, with accessors from Lombok @Data.
 */
package com.melterio.album.dto;

import lombok.Data;

@Data
public class FakeModel {
    private int height;
    private int resourceId;
    private boolean check;
}

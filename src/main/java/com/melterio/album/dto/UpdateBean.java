/*
 * Serializable update-check answer with the version code and name, notes, download URL and an int
 * is_force flag.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class UpdateBean implements Serializable {
    private int android_version;
    private String version_name;
    /**
     * 更新说明
     */
    private String content;
    private String download_url;
    private int is_force;
}

/*
 * Serializable upload reply holding fullurl, the URL that serves the uploaded file.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class UploadBean implements Serializable {
    private String fullurl;
}

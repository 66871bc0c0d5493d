/*
 * Serializable wrapper around one public list of detail strings.
 */
package com.melterio.album.dto;

import java.io.Serializable;
import java.util.List;

public class BrowseDailyDetailBean implements Serializable {

    public List<String> detail;

}

/*
 * Holds five public int counters and flags, all starting at zero.
 */
package com.melterio.album.dto;

import java.io.Serializable;

public class ShareCheckBean implements Serializable {
    public int can    ;
    public int is_vip ;
    public int count  ;
    public int max    ;
    public int vip_max;
}

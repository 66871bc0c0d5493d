/*
 * Serializable VIP status with an int is_vip flag, the expiry string vip_time and the album count.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class VipInfoBean implements Serializable {
    private int is_vip;
    private String vip_time;
    /**
     * 剩余可创建图册数
     */
    private int album_count;
}

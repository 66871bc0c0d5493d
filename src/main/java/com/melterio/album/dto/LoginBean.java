/*
 * Serializable login result whose nested UserinfoBean carries the account id, token, profile and
 * VIP status.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录结果: {"userinfo": {...}}. Stored by ConfigStorage.
 */
@Data
public class LoginBean implements Serializable {

    private UserinfoBean userinfo;

    @Data
    public static class UserinfoBean implements Serializable {
        private int id;
        private String token;
        private String nickname;
        private String mobile;
        private String avatar;
        /**
         * is_vip is an int flag and vip_time is a string, both kept as the server sends them.
         */
        private int is_vip;
        private String vip_time;
    }
}

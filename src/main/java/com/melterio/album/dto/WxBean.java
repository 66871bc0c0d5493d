package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * WeChat sns answer (oauth2/access_token, userinfo); errcode is absent, so 0, on success.
 */
@Data
public class WxBean implements Serializable {
    private int errcode;
    private String errmsg;
    private String access_token;
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
}

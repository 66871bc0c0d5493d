/*
 * Serializable WeChat Pay parameters (app, partner, prepay id and nonce string) with Lombok
 * accessors.
 */
package com.melterio.album.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class WXPayResultBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
}

/*
 * Holds the registration form's values as public strings. With no constructor, every field starts
 * null until assigned.
 */
package com.melterio.album.dto;

import java.io.Serializable;

/**
 * 注册页面接收的实体类（包括接口请求的参数）
 */
public class RegisterBean implements Serializable {
    public String nickname   ;//昵称
    public String avatar     ;//头像（图片路径）
    public String phone      ;//邀请人手机号（有则无,没有则null，有数据则必须输入正确）
    public String phone2     ;//手机号
    public String psd        ;//密码
    public String code       ;//验证码
    public String code2      ;//是否同意用户注册协议（同意：1）
}

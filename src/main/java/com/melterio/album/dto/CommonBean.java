/*
 * Serializable set of public int flags and one url string; where documented, flags use 1 for on
 * and 0 for off.
 */
package com.melterio.album.dto;

import java.io.Serializable;

public class CommonBean implements Serializable {

    /**
     * 保存后是否显示分享欢迎字符串
     */
    public int show;
    /**
     * 是否已付款
     */
    public int can;
    /**
     * 是否是再次弹出新人优惠
     * 1：重新弹出新人优惠，0：不要重新弹出
     */
    public int count;
    /**
     * 是否是第一次弹新人优惠
     * 1：可以弹出新人优惠，0：不要弹出新人优惠
     */
    public int count_first;
    public int is_pay;
    public String url;

}

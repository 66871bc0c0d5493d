package com.melterio.album.network;

/**
 * Web pages, served by the backend under the same host as the API.
 */
public class Constants {

    private static final String HOST = NetworkMaster.getInstance().getHostUrl();

    /**
     * 隐私政策
     */
    public static final String WEB_PAGE_PROTOCOL_1 = HOST + "/h5/privacy";
    /**
     * 用户协议
     */
    public static final String WEB_PAGE_PROTOCOL_2 = HOST + "/h5/agreement";
    /**
     * 邀请好友 (app download page)
     */
    public static final String WEB_PAGE_SHARE = HOST + "/h5/share";
    /**
     * An album's public page; the album's share_id is appended.
     */
    public static final String WEB_PAGE_SHARE_TASK = HOST + "/h5/album?share_id=";
}

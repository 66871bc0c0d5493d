package com.melterio.album.network;

import android.content.Context;

import com.melterio.album.network.service.CommonService;

/**
 * Holds the backend host. The host comes from the system property "album.host"
 * (scheme://host[:port], no trailing '/'), which points the app at the server it should use.
 */
public class NetworkMaster {

    public static final String HOST_PROPERTY = "album.host";

    private static NetworkMaster mInstance;

    private final Context mContext;
    private final String mBuildType;
    private final String mHostUrl;

    private NetworkMaster(Context context, String buildType) {
        mContext = context.getApplicationContext();
        mBuildType = buildType;
        mHostUrl = System.getProperty(HOST_PROPERTY, "http://localhost:8080");
    }

    public static void init(Context context, String buildType) {
        mInstance = new NetworkMaster(context, buildType);
    }

    public static NetworkMaster getInstance() {
        return mInstance;
    }

    public String getHostUrl() {
        return mHostUrl;
    }

    /**
     * CommonService builds its URLs from getHostUrl() once, on this first call.
     */
    public CommonService getCommonService() {
        return CommonService.getInstance();
    }
}

package com.melterio.album.network.networkframe.net;

import java.util.HashMap;
import java.util.Map;

public class HttpsUtil {

    /**
     * A new map for the fields of one POST; callers add to it. Null values may be put: they are
     * left out of the request (see RxService).
     */
    public static Map<String, Object> getCommonPostRequest() {
        return new HashMap<>();
    }
}

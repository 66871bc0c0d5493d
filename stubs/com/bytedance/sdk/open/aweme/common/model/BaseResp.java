// Stand-in for the Douyin OpenSDK (ByteDance's own repository, not served).
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {
    public int errorCode;
    public String errorMsg;
}

// Stand-in for the Douyin OpenSDK (ByteDance's own repository, not served).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}

// Stand-in for the Douyin OpenSDK (ByteDance's own repository, not served).
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject implements IMediaObject {
    public ArrayList<String> mImagePaths;
}

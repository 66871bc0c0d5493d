// Stand-in for youth Banner 1.4 (com.youth.banner:banner, not served): a page loader whose pages are
// plain ImageViews; subclasses draw the picture in displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

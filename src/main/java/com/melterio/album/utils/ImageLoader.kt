/*
 * Adapts Glide to XPopup's image viewer: loadImage shows each uri at original size and forwards
 * long presses to clickLongListener, and getImageFile returns Glide's downloaded copy of the uri.
 */
package com.melterio.album.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class ImageLoader(
    var clickLongListener: (Any) -> Unit = {}
) : XPopupImageLoader {

    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        imageView.setOnLongClickListener {
            clickLongListener.invoke(uri)
            true
        }
        Glide.with(imageView)
            .load(uri)
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL))
            .into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? {
        return try {
            // get() blocks until the download ends; any failure is printed and yields null.
            Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

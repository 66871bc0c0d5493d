package com.melterio.album;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileNotFoundException;

/**
 * Host part: Android 15's MediaStore.Images.Media.insertImage(path) decodes the file through an
 * ImageDecoder call Robolectric 4.18.1's legacy graphics lack (no decoder, a NullPointerException);
 * here the file is decoded by BitmapFactory and handed to the real insertImage(bitmap).
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
            throws FileNotFoundException {
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        if (source == null) {
            throw new FileNotFoundException(imagePath);
        }
        return MediaStore.Images.Media.insertImage(cr, source, name, description);
    }
}

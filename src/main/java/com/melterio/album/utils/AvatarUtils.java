/*
 * Starts the three avatar flows (camera capture, gallery pick and a square crop), each through
 * startActivityForResult, so the caller's onActivityResult tells them apart by request code. The
 * camera flow first creates a file in the external cache (or the internal cache when there is
 * none), stores its path in headPath and hands the camera a FileProvider URI for it. The caller
 * later reads headPath to crop the shot, using startPhotoZoom2 for such provider URIs so the crop
 * app may read them. Both crop methods build their intent with cropIntent.
 */
package com.melterio.album.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 头像：拍照 10000，相册 10002，裁剪 10001
 */
public class AvatarUtils {
    /**
     * Must equal the authority of this app's FileProvider, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.melterio.album.provider";
    /**
     * 拍照输出的文件路径
     */
    public static String headPath;

    /**
     * The file must lie under a path configured for that provider; otherwise getUriForFile throws.
     */
    public static Uri getUriFormFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public static void startCamera(Activity activity) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // The millisecond timestamp gives every shot its own file, so an earlier capture is never
        // overwritten.
        File file = new File(dir, System.currentTimeMillis() + "_camera.jpg");
        // Saved before the camera starts because the result intent carries no path; a second call
        // replaces it.
        headPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriFormFile(activity, file));
        // The camera app writes through the content URI, so without the write grant it cannot save
        // the picture.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 10000);
    }

    /**
     * 从相册选图
     */
    public static void startImageCapture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 10002);
    }

    /**
     * 裁剪相册图片为 size x size，写入 out
     */
    public static void startPhotoZoom(Uri out, Uri in, int size, Activity activity) {
        activity.startActivityForResult(cropIntent(out, in, size), 10001);
    }

    /**
     * 裁剪 FileProvider（拍照）图片，需授予裁剪程序读写权限
     */
    public static void startPhotoZoom2(Uri out, Uri in, int size, Activity activity) {
        Intent intent = cropIntent(out, in, size);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 10001);
    }

    private static Intent cropIntent(Uri out, Uri in, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        // With return-data false the cropped bitmap is not put in the result intent; it is read
        // back from out instead. A size of 300 gives a 300x300 image, matching the 1:1 aspect.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", "JPEG");
        // 裁剪结果写到 out（FileProvider uri），需要写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}

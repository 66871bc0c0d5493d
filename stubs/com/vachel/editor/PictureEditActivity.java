// Stand-in for the vachel image editor's PictureEditActivity (com.vachel.editor, not served): shows
// the picture at the "image_uri" extra; 旋转 turns it a quarter to the right; 完成 saves it to a file
// in the cache dir and returns that file's path under "result_image_save_path"; 取消 or back returns
// nothing. Unturned, the file keeps the picture's own bytes.
package com.vachel.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.melterio.album.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This stub offers only quarter-turn rotation, unlike the vachel editor, which also lets the user
 * draw, add text, apply mosaic and crop before saving.
 */
public class PictureEditActivity extends Activity {
    private static final String EXTRA_IMAGE_URI = "image_uri";
    private static final String EXTRA_IMAGE_SAVE_PATH = "result_image_save_path";
    private static final int MAX_SIDE = 2048;
    private Uri uri;
    private Bitmap bitmap;
    private int rotation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_picture_edit);
        uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        bitmap = uri == null ? null : decode(uri);
        if (bitmap == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ImageView image = findViewById(R.id.editor_image);
        image.setImageBitmap(bitmap);
        findViewById(R.id.editor_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.editor_rotate).setOnClickListener(v -> {
            rotation = (rotation + 90) % 360;
            image.setRotation(rotation);
        });
        findViewById(R.id.editor_done).setOnClickListener(v -> done());
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void done() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (rotation == 0) {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                        .compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException | SecurityException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_SAVE_PATH, file.getAbsolutePath()));
        finish();
    }
}

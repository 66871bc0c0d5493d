/*
 * Stands in for the phone's media provider in tests. take() writes generated JPEG photos into the
 * app's external DCIM folder and records them newest first in a static list. query() serves that
 * list as MediaStore file rows, and openFile() opens a photo by its id. The first take() for a new
 * application clears the list, registers this provider under the "media" authority and grants the
 * photo and camera permissions, so take() must run before the picker queries.
 */
package com.melterio.album;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's photo gallery, the host's part: photos taken into DCIM and listed by the phone's
 * media database ("media" provider, the MediaStore files table), where the real PictureSelector
 * reads them. The user has allowed the app to read them and to use the camera.
 */
public class PhoneGallery extends ContentProvider {

    /**
     * Newest photo first; the photo at index i has id size minus i, so the oldest has id 1.
     */
    private static final List<File> PHOTOS = new ArrayList<>();
    /**
     * The application the list belongs to; a new test's application starts an empty list and a
     * fresh provider.
     */
    private static Application app;

    /**
     * Takes count photos (JPEG, 400×300, a colour gradient each); the newest is listed first.
     */
    public static List<File> take(int count) {
        Application current = RuntimeEnvironment.getApplication();
        if (current != app) {
            app = current;
            PHOTOS.clear();
            Robolectric.setupContentProvider(PhoneGallery.class, "media");
            shadowOf(current).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
        File dir = new File(current.getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        List<File> taken = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
            // Shifts the gradient by 67 per photo taken so far, so each photo differs: the third
            // photo (size 2) gets base 134.
            int base = (PHOTOS.size() * 67) % 256;
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 400; x++) {
                    image.setRGB(x, y, ((base + x) % 256) << 16 | (y % 256) << 8 | (base * 3 + x + y) % 256);
                }
            }
            // Numbers files from 1 in the order taken, across calls, within one application.
            File file = new File(dir, "IMG_" + (PHOTOS.size() + 1) + ".jpg");
            try {
                ImageIO.write(image, "jpg", file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            PHOTOS.add(0, file);
            taken.add(file);
        }
        return taken;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        // A limit such as "20 offset 40" splits into a count of 20 and an offset of 40; a null
        // bundle or a missing limit gives every row from offset 0.
        String[] limit = (queryArgs == null ? "" : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, "")).split(" offset ");
        int offset = limit.length > 1 ? Integer.parseInt(limit[1].trim()) : 0;
        int count = limit[0].trim().isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(limit[0].trim());
        MatrixCursor cursor = new MatrixCursor(projection);
        // The long cast keeps offset plus Integer.MAX_VALUE from overflowing. Only paths ending in
        // "/file" get rows; any other path gets an empty cursor.
        for (int i = offset; i < PHOTOS.size() && i < offset + (long) count && uri.getPath().endsWith("/file"); i++) {
            File file = PHOTOS.get(i);
            // With 5 photos, index 0 (the newest) gets id 5 and index 4 gets id 1.
            long id = PHOTOS.size() - i;
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                String column = projection[c];
                row[c] = column.equals("_id") ? id : column.equals("_data") ? file.getAbsolutePath()
                        : column.equals("mime_type") ? "image/jpeg" : column.equals("width") ? 400
                        : column.equals("height") ? 300 : column.equals("_size") ? file.length()
                        : column.equals("bucket_display_name") ? "Camera" : column.equals("_display_name") ? file.getName()
                        : column.equals("bucket_id") ? 1 : column.startsWith("date_") ? file.lastModified() / 1000 + id
                        : column.startsWith("COUNT") ? PHOTOS.size() : 0;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection and sort order are ignored, and no limit applies, so every photo is returned.
        return query(uri, projection, (Bundle) null, null);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Reverses the id mapping: with 5 photos, id 5 gives index 0.
        int index = PHOTOS.size() - Integer.parseInt(uri.getLastPathSegment());
        return ParcelFileDescriptor.open(PHOTOS.get(index), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

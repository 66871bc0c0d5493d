/*
 * Checks and requests runtime permissions for an activity. The three-argument checkPermissions
 * asks only for the permissions not yet granted and keeps the callback in mResult. The activity
 * must forward its onRequestPermissionsResult to this same instance, which reports pass or forbid
 * once and clears mResult. On Android 13 and later the storage permissions are left out of every
 * check.
 */
package com.melterio.album.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {
    /**
     * Matched in onRequestPermissionsResult so results of the activity's other permission requests
     * are ignored.
     */
    private static final int REQUEST_CODE = 10086;
    /**
     * Holds one pending callback; a second request made before the answer arrives replaces it.
     */
    private IPermissionsResult mResult;

    /**
     * 只检查，不申请
     */
    public boolean checkPermissions(Activity activity, String[] permissions) {
        return missing(activity, permissions).isEmpty();
    }

    /**
     * 都已授权直接回调 passPermissions，否则申请，结果经 onRequestPermissionsResult 回调
     */
    public void checkPermissions(Activity activity, String[] permissions, IPermissionsResult result) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            result.passPermissions();
            return;
        }
        mResult = result;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mResult == null) {
            return;
        }
        IPermissionsResult result = mResult;
        mResult = null;
        // An empty grantResults counts as refused; otherwise every entry must be
        // PERMISSION_GRANTED for the request to pass.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.passPermissions();
        } else {
            result.forbidPermissions();
        }
    }

    private List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Android 13 起不再授予存储读写权限，应用自己的目录也无需它们
            boolean storage = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission);
            // On such devices a list holding only storage permissions is reported as passed at
            // once, with no dialog.
            if (storage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermissions();
    }
}

/*
 * Shows short or long text toasts while reusing one Toast object per style, so a new message
 * replaces the one on screen instead of queuing behind it. mToast serves the normal variants and
 * centerToast the centered ones. Each call creates its Toast on first use, or otherwise updates
 * text and duration, and then shows it. Overloads without a Context take the application context
 * from MyApplication, and showThreadToast posts its work to the main looper so it can be called
 * from another thread. showCusCenterToast builds a dialog on the current activity instead and
 * shares no state with the cached toasts.
 */
package com.melterio.album.network.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.melterio.album.MyApplication;
import com.melterio.album.view.widgets.dialog.CenterToastDialog;

public class ToastUtils {
    /**
     * Shared by every non-centered method; its context is fixed by whichever method created it
     * first, and later calls only change its text and duration.
     */
    private static Toast mToast;
    /**
     * Kept apart from mToast so the centered gravity set at creation is not carried over to normal
     * toasts, and normal text does not land in the centered one.
     */
    private static Toast centerToast;

    /**
     * Unlike the showNormal text variants, this overload does no empty check, so empty or null
     * text is passed straight to Toast.
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showNormalShortToast(Context context, CharSequence content) {
        // Empty or null content returns at once, without showing anything or changing the cached
        // toast.
        if (TextUtils.isEmpty(content)) return;
        if (mToast == null) {
            mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showNormalLongToast(Context context, CharSequence content) {
        if (TextUtils.isEmpty(content)) return;
        if (mToast == null) {
            mToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     * Resource-id overloads skip the empty check; the id is handed to Toast as given.
     */
    public static void showNormalShortToast(Context context, int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showNormalLongToast(Context context, int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        } else {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    public static void showNormalShortToast(CharSequence content) {
        if (TextUtils.isEmpty(content)) return;
        if (mToast == null) {
            // Takes the context from MyApplication, so callers need none; if this call creates
            // mToast, that context stays with it for every later overload.
            mToast = Toast.makeText(MyApplication.getApplication().getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showNormalLongToast(CharSequence content) {
        if (TextUtils.isEmpty(content)) return;
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getApplication().getApplicationContext(), content, Toast.LENGTH_LONG);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    public static void showThreadToast(CharSequence content) {
        if (TextUtils.isEmpty(content)) return;
        // Posting to a Handler on the main looper runs the create-or-update step on the UI thread.
        // The toast therefore appears only when the post runs, which may be after this method
        // returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (mToast != null) {
                mToast.setText(content);
                mToast.setDuration(Toast.LENGTH_SHORT);
            } else {
                mToast = Toast.makeText(MyApplication.getApplication().getApplicationContext(), content, Toast.LENGTH_SHORT);
            }
            mToast.show();
        });
    }

    public static void showNormalShortToast(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getApplication().getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showNormalLongToast(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.getApplication().getApplicationContext(), resId, Toast.LENGTH_LONG);
        } else {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    public static void showCenterToast(int resId) {
        if (centerToast == null) {
            centerToast = Toast.makeText(MyApplication.getApplication().getApplicationContext(), resId, Toast.LENGTH_SHORT);
            // Gravity is set only when the toast is first created; later calls reuse the object
            // and keep that position.
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            centerToast.setText(resId);
            centerToast.setDuration(Toast.LENGTH_SHORT);
        }
        centerToast.show();
    }

    public static void showCenterToast(String content) {
        if (TextUtils.isEmpty(content)) return;
        if (centerToast == null) {
            centerToast = Toast.makeText(MyApplication.getApplication().getApplicationContext(), content, Toast.LENGTH_SHORT);
            // On R and later the centering call is skipped and the toast keeps its default
            // position, while the other centered methods set gravity on every version. Whichever
            // centered method creates centerToast first therefore decides its position for all
            // later calls.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                centerToast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            centerToast.setText(content);
            centerToast.setDuration(Toast.LENGTH_SHORT);
        }
        centerToast.show();
    }

    public static void showCenterLongToast(String content) {
        if (TextUtils.isEmpty(content)) return;
        if (centerToast == null) {
            centerToast = Toast.makeText(MyApplication.getApplication().getApplicationContext(), content, Toast.LENGTH_LONG);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            centerToast.setText(content);
            centerToast.setDuration(Toast.LENGTH_LONG);
        }
        centerToast.show();
    }

    public static void showCusCenterToast(String content) {
        // No empty check here; the content becomes the dialog's description and the dialog is
        // built on MyApplication.getCurrentActivity().
        new CenterToastDialog.Builder(MyApplication.getCurrentActivity())
                .setDesc(content)
                .show();
    }

}

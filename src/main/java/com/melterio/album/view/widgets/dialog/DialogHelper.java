/*
 * Keeps one static loading dialog built in code: a spinner and white text on a rounded,
 * translucent black panel, shown on whichever activity MyApplication reports as current. Every
 * show hides the previous dialog first, so only one is tracked at a time. An optional timer hides
 * it later, and hideDialog clears the reference.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melterio.album.MyApplication;

/**
 * One loading dialog at a time, shown on the current activity.
 */
public class DialogHelper {

    /**
     * The dialog shown last, or null after hideDialog. It outlives activity changes, so every hide
     * path clears it.
     */
    private static Dialog dialog;

    public static void showLoadingDialog() {
        showLoadingDialog("加载中", 0L);
    }

    /**
     * @param duration hides itself after that many ms when positive; otherwise stays until
     *                 hideDialog()
     */
    public static void showLoadingDialog(String msg, long duration) {
        show(msg, duration);
    }

    /**
     * Builds exactly the same dialog as the loading variant, spinner included; only the text and
     * the timing come from the caller.
     */
    public static void showFailDialog(String msg, long duration) {
        show(msg, duration);
    }

    /**
     * Safe when nothing shows or the activity has gone.
     */
    public static void hideDialog() {
        if (dialog == null) {
            return;
        }
        // A RuntimeException from dismiss is dropped, so the reference below is still cleared.
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException ignored) {
        }
        dialog = null;
    }

    private static void show(String msg, long duration) {
        Activity activity = MyApplication.getCurrentActivity();
        // Without a live activity nothing is shown, and the previous dialog is left untouched.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideDialog();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // This is 20 dp converted to pixels. At density 3.0 it gives 60 px of padding and a corner
        // radius of 30 px.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        layout.addView(text);

        Dialog loading = new Dialog(activity);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(layout);
        loading.setCanceledOnTouchOutside(false);
        if (loading.getWindow() != null) {
            // A transparent window background lets only the rounded panel show.
            loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        loading.show();
        dialog = loading;
        if (duration > 0) {
            layout.postDelayed(() -> {
                // Only hides the dialog this timer was made for. If a newer dialog has replaced it
                // in the meantime, the timer does nothing.
                if (dialog == loading) {
                    hideDialog();
                }
            }, duration);
        }
    }
}

/*
 * Shows a dialog with content only and no buttons at 70% of the screen width, then closes it on
 * its own after SHOW_TIME.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melterio.album.R;

/**
 * "定制成功" after a custom sticker is saved; it goes away by itself before the screen closes.
 */
public class CusSuccessDialog extends Dialog {

    /**
     * Milliseconds the dialog stays up before the delayed dismiss runs.
     */
    private static final long SHOW_TIME = 1500L;

    public CusSuccessDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CusSuccessDialog show() {
            CusSuccessDialog dialog = new CusSuccessDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_cus_success, null);
            dialog.setContentView(view);
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.7),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            // The delayed task is posted on the content view. The isShowing check skips the
            // dismiss if the dialog was already closed during those 1500 ms.
            view.postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, SHOW_TIME);
            return dialog;
        }
    }
}

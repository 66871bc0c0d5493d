/*
 * Shows a short text in a rounded, translucent dark box centred on screen and closes it on a 1500
 * ms timer, with no buttons.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * A message in the middle of the screen that goes away by itself.
 */
public class CenterToastDialog extends Dialog {

    private static final long SHOW_TIME = 1500L;

    public CenterToastDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String desc;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public CenterToastDialog show() {
            CenterToastDialog dialog = new CenterToastDialog(context);
            TextView text = new TextView(context);
            // The padding is 16 dp in pixels, e.g. 48 px at density 3.0; the vertical padding and
            // the corner radius use half of it.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding / 2, padding, padding / 2);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setText(desc);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(padding / 2f);
            text.setBackground(background);
            // requestWindowFeature must come before setContentView, so the title is removed here
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(text);
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the rounded text box visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();
            // The timer is posted on the text view; the catch keeps a failing dismiss, such as one
            // after the host window is gone, from crashing the app.
            text.postDelayed(() -> {
                try {
                    dialog.dismiss();
                } catch (RuntimeException ignored) {
                }
            }, SHOW_TIME);
            return dialog;
        }
    }
}

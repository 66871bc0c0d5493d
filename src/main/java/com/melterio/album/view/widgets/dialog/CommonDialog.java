/*
 * Builds and shows a dialog from the builder's settings: defaults fill the button texts, the icon
 * and title appear only when set, and both buttons route to one listener with a confirm flag.
 * Tapping outside does not close it, so the listener decides when it ends.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melterio.album.R;

/**
 * A confirm dialog: optional icon and title, a text, a cancel and a confirm button. The listener
 * gets both buttons and dismisses the dialog itself.
 */
public class CommonDialog extends Dialog {

    public interface OnClickListener {
        void onConfirm(Dialog dialog, boolean confirm);
    }

    public CommonDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * A CharSequence, so it holds both plain text and the styled text from setHtmlDesc.
         */
        private CharSequence desc;
        private String cancel = "取消";
        private String confirm = "确定";
        private int background;
        private OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setHtmlDesc(String html) {
            // Html.fromHtml turns tags into spans, so bold or coloured parts show as such in the
            // text view.
            this.desc = Html.fromHtml(html);
            return this;
        }

        /**
         * An empty or null cancel text leaves the cancel button out.
         */
        public Builder setButton(String cancel, String confirm) {
            this.cancel = cancel;
            this.confirm = confirm;
            return this;
        }

        /**
         * The icon on top.
         */
        public Builder setBackground(int res) {
            // 0 means no icon, since no valid resource id is 0; show checks for it.
            this.background = res;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonDialog show() {
            CommonDialog dialog = new CommonDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
            ImageView icon = view.findViewById(R.id.iv_dialog_icon);
            TextView titleView = view.findViewById(R.id.tv_dialog_title);
            TextView descView = view.findViewById(R.id.tv_dialog_desc);
            TextView cancelView = view.findViewById(R.id.tv_dialog_cancel);
            TextView confirmView = view.findViewById(R.id.tv_dialog_confirm);
            // Icon and title are made visible only here, so when unset they stay as the layout
            // declares them.
            if (background != 0) {
                icon.setImageResource(background);
                icon.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
            descView.setText(desc);
            if (TextUtils.isEmpty(cancel)) {
                cancelView.setVisibility(View.GONE);
            } else {
                cancelView.setText(cancel);
            }
            // Confirm always gets a label: a null or empty text falls back to the default.
            confirmView.setText(TextUtils.isEmpty(confirm) ? "确定" : confirm);
            // The listener gets false for cancel and true for confirm and is called without a null
            // check, so setOnClickListener must come before any tap.
            cancelView.setOnClickListener(v -> listener.onConfirm(dialog, false));
            confirmView.setOnClickListener(v -> listener.onConfirm(dialog, true));

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // Width is 80% of the screen width, e.g. 864 px on a 1080 px screen, with the height
            // wrapping the content.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}

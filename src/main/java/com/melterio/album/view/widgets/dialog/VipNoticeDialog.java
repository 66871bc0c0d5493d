/*
 * Shows the given description at 80% of the screen width with two buttons. Both report to one
 * listener, passing the dialog and whether confirm was tapped.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melterio.album.R;

/**
 * The limit is reached: the server's text and an offer to become VIP. The listener dismisses the
 * dialog itself.
 */
public class VipNoticeDialog extends Dialog {

    /**
     * yes is true for confirm and false for cancel.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, boolean yes);
    }

    public VipNoticeDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * Null unless setDesc is called; a null text shows as empty.
         */
        private String desc;
        /**
         * Must be set before either button is tapped, because both handlers call it directly.
         */
        private OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Cancelling with the back key keeps the Dialog default, so the back key closes the dialog
         * without calling the listener.
         */
        public VipNoticeDialog show() {
            VipNoticeDialog dialog = new VipNoticeDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_notice, null);
            ((TextView) view.findViewById(R.id.tv_vip_notice_desc)).setText(desc);
            view.findViewById(R.id.tv_vip_notice_cancel).setOnClickListener(v -> listener.onClick(dialog, false));
            view.findViewById(R.id.tv_vip_notice_confirm).setOnClickListener(v -> listener.onClick(dialog, true));
            dialog.setContentView(view);
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}

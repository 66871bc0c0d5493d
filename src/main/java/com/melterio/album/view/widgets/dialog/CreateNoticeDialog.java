/*
 * Builds and shows a confirmation dialog at 80% of the screen width. Cancel only closes it.
 * Confirm first records the checkbox choice, then closes the dialog, then calls the listener.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melterio.album.R;
import com.melterio.album.network.utils.StoreUtils;

/**
 * Told once before an album is made. "不再提示" stores show_create_notice, which the caller reads
 * to skip the notice; confirm goes on to the listener.
 */
public class CreateNoticeDialog extends Dialog {

    /**
     * Called once for each confirm tap, after any choice has been stored and after the dialog has
     * been dismissed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public CreateNoticeDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        private OnConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call inflates a new layout and builds a new dialog, so calling it twice shows two
         * dialogs. A listener must be set before confirm is tapped, because the confirm handler
         * calls it directly.
         */
        public CreateNoticeDialog show() {
            CreateNoticeDialog dialog = new CreateNoticeDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_notice, null);
            CheckBox noMore = view.findViewById(R.id.cb_create_notice);
            view.findViewById(R.id.tv_create_notice_cancel).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.tv_create_notice_confirm).setOnClickListener(v -> {
                // An unchecked box stores nothing, so any value stored earlier is left as it was.
                if (noMore.isChecked()) {
                    StoreUtils.put("show_create_notice", true);
                }
                dialog.dismiss();
                listener.onConfirm();
            });
            dialog.setContentView(view);
            // The width is 80% of the screen's pixel width, truncated by the int cast; for
            // example, 1080 px gives 864 px.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}

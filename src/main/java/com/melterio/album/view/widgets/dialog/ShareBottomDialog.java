/*
 * Builds a full-width sheet pinned to the bottom of the window, with four share targets and a
 * cancel action. The builder's flag decides whether the download row is visible. Each target tap
 * is routed to its own method on the builder's ItemClickListener.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melterio.album.R;

/**
 * The share sheet: WeChat friend, Moments, Douyin and, when asked for, download. A tap closes the
 * sheet before the callback runs.
 */
public class ShareBottomDialog extends Dialog {

    public ShareBottomDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * False unless set, so the download row is hidden by default.
         */
        private boolean showDownLoad;
        /**
         * Must be set before any target is tapped, because those handlers call it directly; cancel
         * only closes the sheet.
         */
        private ItemClickListener callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowDownLoad(boolean showDownLoad) {
            this.showDownLoad = showDownLoad;
            return this;
        }

        public Builder setCallBack(ItemClickListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public ShareBottomDialog show() {
            ShareBottomDialog dialog = new ShareBottomDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_bottom, null);
            // GONE takes the row out of the layout, so it uses no space and cannot be tapped, even
            // though a click handler is still attached below.
            view.findViewById(R.id.tv_share_download).setVisibility(showDownLoad ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_share_friend).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onFriendClick();
            });
            view.findViewById(R.id.tv_share_zone).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onZoneClick();
            });
            view.findViewById(R.id.tv_share_dy).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onDyClick();
            });
            view.findViewById(R.id.tv_share_download).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onDownload();
            });
            view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            // Gravity and size are applied after setContentView and before show. MATCH_PARENT
            // makes the sheet span the full width, and its height follows the content.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        /**
         * One method per share target. onDownload can only be reached when the download row is
         * visible.
         */
        public interface ItemClickListener {
            void onFriendClick();

            void onZoneClick();

            void onDyClick();

            void onDownload();
        }
    }
}

/*
 * A bottom sheet with two share targets and a cancel action, built the same way as the larger
 * share sheet but without a download option.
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
 * The web-page share sheet: WeChat friend or Moments. A tap closes the sheet before the callback
 * runs.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * Must be set before friend or Moments is tapped; cancel works without it.
         */
        private ItemClickListener callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallBack(ItemClickListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public ShareDialog show() {
            ShareDialog dialog = new ShareDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
            view.findViewById(R.id.tv_share_friend).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onFriendClick();
            });
            view.findViewById(R.id.tv_share_zone).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onZoneClick();
            });
            view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            // Applied after setContentView and before show: the sheet is pinned to the bottom and
            // spans the full width, with its height following the content.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        /**
         * Receives one call per tap on friend or Moments; cancel calls neither method.
         */
        public interface ItemClickListener {
            void onFriendClick();

            void onZoneClick();
        }
    }
}

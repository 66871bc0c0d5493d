/*
 * A full-width bottom sheet offering camera or album. Each choice closes the sheet and then
 * reports its index to the callback; cancel only closes it.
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
 * Where a photo comes from: the camera (index 0) or the album (index 1).
 */
public class UploadImgDialog extends Dialog {

    public UploadImgDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * Must be set before camera or album is tapped, because both handlers call it.
         */
        private ItemClickListener callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallBack(ItemClickListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public UploadImgDialog show() {
            UploadImgDialog dialog = new UploadImgDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_img, null);
            view.findViewById(R.id.tv_upload_camera).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onItemClick(0);
            });
            view.findViewById(R.id.tv_upload_album).setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onItemClick(1);
            });
            // Cancel calls nothing on the callback, so the caller gets no notice that the user
            // backed out.
            view.findViewById(R.id.tv_upload_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            // Pinned to the bottom and spanning the full width; the height follows the content.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        /**
         * This sheet only ever passes 0 or 1.
         */
        public interface ItemClickListener {
            void onItemClick(int index);
        }
    }
}

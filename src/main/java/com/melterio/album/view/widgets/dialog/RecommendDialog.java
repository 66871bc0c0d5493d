/*
 * Shows the share link from Constants at 80% of the screen width with two actions: close, or copy
 * the link to the clipboard and then close.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melterio.album.R;
import com.melterio.album.network.Constants;
import com.melterio.album.network.utils.ToastUtils;

/**
 * Recommend the app to a friend: its share link, which "复制链接" puts on the clipboard.
 */
public class RecommendDialog extends Dialog {

    public RecommendDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RecommendDialog show() {
            RecommendDialog dialog = new RecommendDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_recommend, null);
            ((TextView) view.findViewById(R.id.tv_recommend_link)).setText(Constants.WEB_PAGE_SHARE);
            view.findViewById(R.id.tv_recommend_close).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.tv_recommend_copy).setOnClickListener(v -> {
                // The clipboard service can be null. In that case nothing is copied and no toast
                // appears, but the dialog still closes.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // "text" is only the clip's label; the link is the clip's content.
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", Constants.WEB_PAGE_SHARE));
                    ToastUtils.showCenterToast("已复制到剪贴板");
                }
                dialog.dismiss();
            });
            dialog.setContentView(view);
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}

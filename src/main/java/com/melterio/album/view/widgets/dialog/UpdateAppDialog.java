/*
 * The builder, not the dialog, holds the update flow: the current dialog, its views and a
 * downloading flag. So show() and download() must be called on the same builder, and setUpdateBean
 * must come before either. show() builds a new dialog with the version text. download() swaps the
 * button row for the progress row, follows DownLoadApkUtils' listener, then installs. A forced
 * update (is_force 1) hides cancel, blocks cancelling with the back key, and keeps the dialog open
 * after the download.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melterio.album.R;
import com.melterio.album.dto.UpdateBean;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.utils.DownLoadApkUtils;

import java.io.File;

/**
 * A new version: its name and notes, "立即更新" (the listener checks the storage permission and
 * calls download()) and, unless the update is forced, "以后再说". download() fetches the APK with
 * a progress bar and hands it to the installer through the FileProvider.
 */
public class UpdateAppDialog extends Dialog {

    public interface UpdateListener {
        void onUpdate();
    }

    public UpdateAppDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * Required before show or download; both read it directly.
         */
        private UpdateBean updateBean;
        private UpdateListener updateListener;
        /**
         * The dialog from the latest show(). download() updates its views.
         */
        private UpdateAppDialog dialog;
        private View buttons;
        private View progress;
        private ProgressBar progressBar;
        private TextView progressText;
        /**
         * True from the start of a download until success or failure. Both show() and download()
         * check it.
         */
        private boolean downloading;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUpdateBean(UpdateBean updateBean) {
            this.updateBean = updateBean;
            return this;
        }

        public Builder setUpdateListener(UpdateListener updateListener) {
            this.updateListener = updateListener;
            return this;
        }

        public UpdateAppDialog show() {
            // During a download the open dialog is returned unchanged so its progress stays
            // visible. Otherwise an open dialog is replaced by a new one.
            if (dialog != null && dialog.isShowing()) {
                if (downloading) {
                    return dialog;
                }
                dialog.dismiss();
            }
            boolean force = isForce();
            dialog = new UpdateAppDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_app, null);
            buttons = view.findViewById(R.id.ll_update_buttons);
            progress = view.findViewById(R.id.ll_update_progress);
            progressBar = view.findViewById(R.id.pb_update);
            progressText = view.findViewById(R.id.tv_update_progress);
            ((TextView) view.findViewById(R.id.tv_update_version)).setText("版本 " + updateBean.getVersion_name());
            ((TextView) view.findViewById(R.id.tv_update_content)).setText(updateBean.getContent());
            View cancel = view.findViewById(R.id.tv_update_cancel);
            // A forced update gets no cancel button, and setCancelable below also blocks the back
            // key. Outside taps never cancel this dialog.
            cancel.setVisibility(force ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> dialog.dismiss());
            // Confirm only calls the listener; it does not start the download itself.
            view.findViewById(R.id.tv_update_confirm).setOnClickListener(v -> updateListener.onUpdate());
            dialog.setContentView(view);
            dialog.setCancelable(!force);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        public void download() {
            if (downloading) {
                return;
            }
            // An empty address stops here, before the flag is set, so a later attempt can still
            // proceed.
            if (TextUtils.isEmpty(updateBean.getDownload_url())) {
                ToastUtils.showCenterToast("下载地址错误");
                return;
            }
            downloading = true;
            showProgress(true);
            progressBar.setProgress(0);
            progressText.setText("正在下载 0%");
            // Uses the internal cache when there is no external cache. For example, an
            // android_version of 12 gives apk/album_12.apk.
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File apk = new File(new File(dir, "apk"), "album_" + updateBean.getAndroid_version() + ".apk");
            DownLoadApkUtils.download(updateBean.getDownload_url(), apk, new DownLoadApkUtils.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    downloading = false;
                    progressBar.setProgress(100);
                    progressText.setText("下载完成");
                    // A forced update keeps the dialog and shows the button row again. Otherwise
                    // the dialog is closed if it is still showing.
                    if (isForce()) {
                        showProgress(false);
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    install(apk);
                }

                @Override
                public void onDownloading(float percent) {
                    // -1 while the size is unknown
                    if (percent >= 0) {
                        // The float percent is truncated, so 99.7 shows as 99.
                        progressBar.setProgress((int) percent);
                        progressText.setText("正在下载 " + (int) percent + "%");
                    }
                }

                @Override
                public void onDownloadFailed(String msg) {
                    // Clears the flag and brings back the buttons; the dialog stays open.
                    downloading = false;
                    showProgress(false);
                    ToastUtils.showCenterToast("下载失败，请稍后重试");
                }
            });
        }

        private boolean isForce() {
            // Only 1 counts as forced; any other value allows cancelling.
            return updateBean.getIs_force() == 1;
        }

        private void showProgress(boolean show) {
            buttons.setVisibility(show ? View.GONE : View.VISIBLE);
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        private void install(File apk) {
            // The authority must match the app's declared FileProvider, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, "com.melterio.album.provider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI. NEW_TASK allows starting
            // from a non-activity context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showCenterToast("无法打开安装程序");
            }
        }
    }
}

/*
 * Builds and shows a complaint form for the id set on the builder. Submit checks that a reason is
 * chosen, joins it with the note and sends it, closing the form only on success. Cancel closes it
 * at any time.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melterio.album.R;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;

/**
 * A complaint about a moment: a reason, an optional note, sent with complaint(id, reason).
 */
public class ComplaintDialog extends Dialog {

    public ComplaintDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 when setId is not called, and is sent as is.
         */
        private int id;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public ComplaintDialog show() {
            ComplaintDialog dialog = new ComplaintDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_complaint, null);
            RadioGroup reasons = view.findViewById(R.id.rg_complaint);
            EditText note = view.findViewById(R.id.et_complaint);
            View submit = view.findViewById(R.id.tv_complaint_submit);
            view.findViewById(R.id.tv_complaint_cancel).setOnClickListener(v -> dialog.dismiss());
            submit.setOnClickListener(v -> {
                // With nothing checked the group returns -1 (View.NO_ID), and findViewById(-1)
                // returns null, which triggers the hint.
                RadioButton checked = view.findViewById(reasons.getCheckedRadioButtonId());
                if (checked == null) {
                    ToastUtils.showCenterToast("请选择投诉原因");
                    return;
                }
                String reason = checked.getText().toString();
                String extra = note.getText().toString().trim();
                // The note is added after a full-width colon, e.g. reason "A" and note "B" give
                // "A：B"; a blank note sends the reason alone.
                if (!TextUtils.isEmpty(extra)) {
                    reason = reason + "：" + extra;
                }
                // Disabling submit while the request runs stops a second tap from sending a
                // duplicate; both callbacks enable it again.
                submit.setEnabled(false);
                NetworkMaster.getInstance().getCommonService().complaint(id, reason, new ServiceCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data) {
                        submit.setEnabled(true);
                        if (data.getCode() == 1) {
                            ToastUtils.showCenterToast("投诉成功，我们会尽快处理");
                            dialog.dismiss();
                        } else {
                            // On any other code the form stays open with the server's message, so
                            // the user can retry.
                            ToastUtils.showCenterToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        submit.setEnabled(true);
                        ToastUtils.showCenterToast(e.errorInfo.error);
                    }
                });
            });
            dialog.setContentView(view);
            // Taps outside do not close the form, so a stray tap cannot lose what was typed.
            dialog.setCanceledOnTouchOutside(false);
            // Width is 85% of the screen width, e.g. 918 px on a 1080 px screen.
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}

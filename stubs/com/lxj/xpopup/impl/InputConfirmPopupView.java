// Stand-in for XPopup 2.x (com.lxj:xpopup, not served) InputConfirmPopupView: title, content, one
// input, cancel and confirm, in the layout the caller binds, with the ids tv_title, tv_content,
// et_input, tv_cancel and tv_confirm. Cancel always closes; confirm closes unless the Builder said autoDismiss(false).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.melterio.album.R;

public class InputConfirmPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private CharSequence title, content, inputContent, hint;
    private OnInputConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private TextView tvContent;

    public InputConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        // A bindLayoutId of 0 leaves the popup with no content here, unlike XPopup, which falls
        // back to its own input confirm layout.
        return bindLayoutId;
    }

    public InputConfirmPopupView setTexts(CharSequence title, CharSequence content, CharSequence inputContent, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.inputContent = inputContent;
        this.hint = hint;
        return this;
    }

    public InputConfirmPopupView setListener(OnInputConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        EditText etInput = findViewById(R.id.et_input);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        etInput.setHint(hint);
        if (!TextUtils.isEmpty(inputContent)) {
            etInput.setText(inputContent);
            etInput.setSelection(etInput.getText().length());
        }
        etInput.setOnKeyListener(backListener);
        tvConfirm.setTextColor(XPopup.getPrimaryColor());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm(etInput.getText().toString());
            if (popupInfo.autoDismiss) dismiss();
        });
    }

    public TextView getContentTextView() {
        return tvContent;
    }
}

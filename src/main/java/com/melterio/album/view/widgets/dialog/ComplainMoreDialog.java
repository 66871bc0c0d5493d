/*
 * A bubble popup built on XPopup's BubbleAttachPopupView; its two entries forward taps to the
 * callback's complain and noLike.
 */
package com.melterio.album.view.widgets.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.melterio.album.R;

/**
 * The "more" menu of a moment, a bubble at the tapped view: complain, or not interested. The
 * caller dismisses it.
 */
public class ComplainMoreDialog extends BubbleAttachPopupView {

    private CallBackListener callBackListener;

    public ComplainMoreDialog(@NonNull Context context) {
        super(context);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_complain_more;
    }

    @Override
    protected void onCreate() {
        // Views are looked up after super.onCreate, once the layout from getImplLayoutId is in
        // place; the listener must be set before an entry is tapped, as it is called without a
        // null check.
        super.onCreate();
        findViewById(R.id.tv_more_complain).setOnClickListener(v -> callBackListener.complain());
        findViewById(R.id.tv_more_no_like).setOnClickListener(v -> callBackListener.noLike());
    }

    public interface CallBackListener {
        void complain();

        void noLike();
    }
}

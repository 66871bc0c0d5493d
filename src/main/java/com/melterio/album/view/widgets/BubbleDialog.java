package com.melterio.album.view.widgets;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.melterio.album.R;

/**
 * The album's share menu, a bubble at the share button: the whole album, the cover only, or the
 * moments circle. The caller dismisses it.
 */
public class BubbleDialog extends BubbleAttachPopupView {

    private CallBackListener callBackListener;

    public BubbleDialog(@NonNull Context context) {
        super(context);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bubble_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_share_all).setOnClickListener(v -> callBackListener.callBackAll());
        findViewById(R.id.tv_share_single).setOnClickListener(v -> callBackListener.callBackSingle());
        findViewById(R.id.tv_share_moment).setOnClickListener(v -> callBackListener.callBackZone());
    }

    public interface CallBackListener {
        void callBackAll();

        void callBackSingle();

        void callBackZone();
    }
}

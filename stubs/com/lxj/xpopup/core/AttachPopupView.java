// Stand-in for XPopup 2.x (com.lxj:xpopup, not served) AttachPopupView: content placed beside the
// Builder's atView: below it, left edges aligned; above it or right-aligned where it would not fit.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null || popupInfo == null || popupInfo.atView == null) return;
        int[] at = new int[2];
        int[] me = new int[2];
        popupInfo.atView.getLocationInWindow(at);
        getLocationInWindow(me);
        float x = at[0] - me[0];
        float y = at[1] - me[1] + popupInfo.atView.getHeight();
        if (x + contentView.getWidth() > getWidth()) x = x + popupInfo.atView.getWidth() - contentView.getWidth();
        if (y + contentView.getHeight() > getHeight()) y = at[1] - me[1] - contentView.getHeight();
        contentView.setX(Math.max(0, x));
        contentView.setY(Math.max(0, y));
    }
}

/*
 * Calls an optional callback when the back key is released while this view gets keys ahead of the
 * input method, then lets normal back handling run.
 */
package com.melterio.album.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 返回键收起软键盘时回调 OnCancelDialogImp
 */
public class MyEditText extends AppCompatEditText {
    private OnCancelDialogImp mOnCancelDialogImp;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCancelDialogImp(OnCancelDialogImp onCancelDialogImp) {
        mOnCancelDialogImp = onCancelDialogImp;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press gives one callback rather than one for down and one
        // for up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mOnCancelDialogImp != null) {
            mOnCancelDialogImp.onCancelDialog();
        }
        // The result comes from super, so the callback does not change what happens to the key.
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnCancelDialogImp {
        void onCancelDialog();
    }
}

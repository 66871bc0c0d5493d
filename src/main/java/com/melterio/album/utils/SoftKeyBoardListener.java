/*
 * Detects the soft keyboard opening and closing by watching the visible height of an activity's
 * window on every global layout pass. One shared instance, created by newInstance with
 * double-checked locking, registers a single layout listener on the decor view's tree observer.
 * Callers attach an OnSoftKeyBoardChangeListener and must call clearInstance to unregister it
 * before a new instance can be made.
 */
package com.melterio.album.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    private static volatile SoftKeyBoardListener instance;
    private Activity mActivity;
    private final View rootView;

    public static SoftKeyBoardListener newInstance(Activity mActivity) {
        // Once an instance exists the argument is ignored. Later calls get the listener still
        // bound to the first activity until clearInstance runs.
        if (instance == null) {
            synchronized (SoftKeyBoardListener.class) {
                if (instance == null) {
                    instance = new SoftKeyBoardListener(mActivity);
                }
            }
        }
        return instance;
    }

    public void clearInstance() {
        // 移除页面的软键盘输入监听
        mActivity = null;
        // A tree observer can stop being alive, and removing a listener from a dead one throws
        // IllegalStateException, so the check is needed. Clearing instance lets the next
        // newInstance bind a new activity.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        onSoftKeyBoardChangeListener = null;
        instance = null;
    }

    private final ViewTreeObserver viewTreeObserver;

    //记录根视图上一次的可见高度
    private int rootViewVisibleHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    private SoftKeyBoardListener(Activity mActivity) {
        this.mActivity = mActivity;
        //获取activity的跟布局
        rootView = mActivity.getWindow().getDecorView();
        //视图树
        viewTreeObserver = rootView.getViewTreeObserver();
        onGlobalLayoutListener = () -> {
            Rect rect = new Rect();
            //获取屏幕的可见区域
            rootView.getWindowVisibleDisplayFrame(rect);

            //获取可见区域的高度
            int visibleHeight = rect.height();
            System.out.println(visibleHeight + "");
            // Zero means nothing has been measured yet. The first layout pass reports
            // keyBoardShow(0) and stores the current height as the baseline.
            if (rootViewVisibleHeight == 0) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(0);
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            if (rootViewVisibleHeight == visibleHeight)
                return;


            // Changes of 200 pixels or less are ignored and leave the baseline as it was. With
            // baseline 1800, a visible height of 1000 reports keyBoardShow(800) and sets the
            // baseline to 1000; a later 1800 reports keyBoardHide(800) and restores 1800.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
            }

        };
        //监听视图树中全局布局发生改变或者视图树中某个视图的状态发生改变
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);

    }

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    /**
     * Heights are pixel differences in the visible frame between two layout passes. The first show
     * call is the exception and passes 0.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}

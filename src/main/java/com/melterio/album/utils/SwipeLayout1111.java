/*
 * Row whose content slides left to show a menu. onMeasure and onLayout place all children side by
 * side from x=0, so the menu lies just past the right edge, and the view's scrollX, kept between 0
 * and the menu width, decides how much of it shows. A horizontal drag past the touch slop is
 * intercepted and scrolls with the finger. On release mScroller animates to fully open or fully
 * closed, and computeScroll steps that animation every frame.
 */
package com.melterio.album.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑露出删除：第一个子view为内容（占满宽度），最后一个子view为菜单（排在内容右侧，左滑后露出）
 */
public class SwipeLayout1111 extends ViewGroup {
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * mDownX is where the gesture began and is used only for the slop test; mLastX is the previous
     * move position, so each move scrolls by its own delta.
     */
    private float mDownX;
    private float mLastX;
    /**
     * True from the move that passes the slop until the finger lifts; while true,
     * onInterceptTouchEvent keeps taking the events.
     */
    private boolean mDragging;

    public SwipeLayout1111(Context context) {
        this(context, null);
    }

    public SwipeLayout1111(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout1111(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Aborting first stops a running settle animation, which would otherwise move the row open
     * again in computeScroll.
     */
    public void close() {
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    private int getMenuWidth() {
        // With a single child there is no menu, and a width of 0 keeps scrolling pinned at 0.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // The content gets exactly the row width; other children are measured from their own
            // layout width but capped at the row width.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The height is the tallest child, fitted to the parent's spec by resolveSize.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is stretched to the row's measured height, whatever its own measured
            // height.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is tested; once past the slop, the parent (such as a
                // scrolling list) is told not to intercept the rest of the gesture.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true steals the rest of the gesture from the content child; a touch that stays
        // within the slop keeps going to the child, so taps still work.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers getX and raises scrollX: at scrollX 40, a move
                // from 300 to 280 gives 60, which is then clamped to the range 0 to the menu
                // width.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 拉出一半以上则展开，否则收起
                int target = getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0;
                // Example with a 200px menu: release at scrollX 120 settles to 200, release at 80
                // settles back to 0.
                mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
                invalidate();
                mDragging = false;
                break;
            default:
                break;
        }
        // Consuming every event, including DOWN, keeps this view receiving the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current offset and requests another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}

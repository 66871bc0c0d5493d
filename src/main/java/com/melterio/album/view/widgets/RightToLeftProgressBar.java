/*
 * startProgress sets the paint color and animates mProgress from 0 to 1. onDraw fills a rectangle
 * anchored at the right edge whose width is that fraction of the view. Before the first call, the
 * bar draws nothing.
 */
package com.melterio.album.view.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图的条：startProgress后从右向左填满整个宽度
 */
public class RightToLeftProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public RightToLeftProgressBar(Context context) {
        this(context, null);
    }

    public RightToLeftProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightToLeftProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startProgress(String color) {
        try {
            // A string that parseColor cannot read falls back to the fixed color below.
            mPaint.setColor(Color.parseColor(color));
        } catch (Exception e) {
            mPaint.setColor(0xFF3D7BF7);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        // Each call starts a new animator; an earlier one that is still running is not cancelled.
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        // Left edge = width × (1 − progress): width 200 and progress 0.25 put it at 150, filling
        // 50 pixels on the right.
        canvas.drawRect(width * (1 - mProgress), 0, width, getHeight(), mPaint);
    }
}

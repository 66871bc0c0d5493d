/*
 * Shows one image fitted the way center-crop fits it and lets a finger pan it. setImages starts a
 * Glide load into a CustomTarget whose callbacks store or drop the bitmap. fit derives the scale
 * and centred offsets once both the bitmap and the view size are known, and it runs from
 * onResourceReady and onSizeChanged. onTouchEvent moves the offsets within bounds, and onDraw
 * applies scale and offsets as one matrix.
 */
package com.melterio.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * 拼图的一格：图片铺满（居中裁剪），手指拖动可移动图片露出的部分；view.draw(canvas) 即可截图
 */
public class DraggableCombinedImageView extends View {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    /**
     * Scale factor from fit; it stays 0 until fit has run with a bitmap and a non-zero view size.
     */
    private float mScale;
    /**
     * Left edge of the scaled bitmap in view pixels; once fitted it stays between (width - scaled
     * width) and 0.
     */
    private float mOffsetX;
    private float mOffsetY;
    /**
     * Finger position from the previous touch event, used to turn each move into a delta.
     */
    private float mLastX;
    private float mLastY;
    private CustomTarget<Bitmap> mTarget;

    public DraggableCombinedImageView(Context context) {
        this(context, null);
    }

    public DraggableCombinedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableCombinedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载 paths[0]（本地路径或网址）；width、height 为格子大小，0 时按原图加载
     */
    public void setImages(String[] paths, int width, int height) {
        // Cancels any earlier load first, so a slower earlier request cannot replace this image
        // when it finishes.
        clearCanvas();
        if (paths == null || paths.length == 0 || paths[0] == null) {
            return;
        }
        // A non-positive cell size falls back to SIZE_ORIGINAL; a real size lets Glide decode a
        // smaller bitmap.
        mTarget = new CustomTarget<Bitmap>(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mBitmap = resource;
                // fit returns early when the view is not laid out yet; onSizeChanged then fits the
                // bitmap once the size is known.
                fit();
                invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide is taking the bitmap back, so the reference is dropped and onDraw stops
                // drawing it.
                mBitmap = null;
                invalidate();
            }
        };
        Glide.with(this).asBitmap().load(paths[0]).into(mTarget);
    }

    public void clearCanvas() {
        if (mTarget != null) {
            Glide.with(this).clear(mTarget);
            mTarget = null;
        }
        mBitmap = null;
        invalidate();
    }

    private void fit() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The larger ratio wins, so the image covers both sides. For a 300x200 view and a 600x600
        // bitmap this is max(0.5, 0.333) = 0.5, so the image becomes 300x300.
        mScale = Math.max((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        // Centres the overflow. In the same example mOffsetX = (300 - 300) / 2 = 0 and mOffsetY =
        // (200 - 300) / 2 = -50, which hides 50 px above and 50 px below.
        mOffsetX = (getWidth() - mBitmap.getWidth() * mScale) / 2;
        mOffsetY = (getHeight() - mBitmap.getHeight() * mScale) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from intercepting the gesture, so the drag moves the
                // image and not the list.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 图片始终盖满格子：偏移量限制在 [格子 - 图片, 0]
                mOffsetX = Math.max(getWidth() - mBitmap.getWidth() * mScale, Math.min(0, mOffsetX + event.getX() - mLastX));
                // In the 300x200 example the vertical offset stays within [-100, 0]; dragging 30
                // px down from -50 gives -20, and dragging 80 px down stops at 0.
                mOffsetY = Math.max(getHeight() - mBitmap.getHeight() * mScale, Math.min(0, mOffsetY + event.getY() - mLastY));
                invalidate();
                break;
            default:
                break;
        }
        // Updated on every action, DOWN included, so the first MOVE is measured from the
        // touch-down point.
        mLastX = event.getX();
        mLastY = event.getY();
        // Consuming the DOWN event is what makes the later MOVE events reach this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        Matrix matrix = new Matrix();
        // Scaling comes before translating, so the offsets stay in view pixels rather than bitmap
        // pixels.
        matrix.setScale(mScale, mScale);
        matrix.postTranslate(mOffsetX, mOffsetY);
        canvas.drawBitmap(mBitmap, matrix, mPaint);
    }
}

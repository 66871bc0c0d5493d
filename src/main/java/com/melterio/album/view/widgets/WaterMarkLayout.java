/*
 * Shows an image at the drawable's own pixel size with a watermark text over it, so the whole view
 * can be drawn into a bitmap of the image's size. setData takes the drawable, puts the text in one
 * cell of a three-by-three grid and scales its font to the image width. onMeasure then forces the
 * view to the drawable's intrinsic size.
 */
package com.melterio.album.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melterio.album.dto.WaterImageBean;
import com.melterio.album.utils.ColorUtils;

/**
 * 图片原尺寸 + 水印文字，供 ImageUtils.createBitmapFromView 截图；
 * 位置值同 ChooseWaterMarkView："1"~"9"按行从左上到右下，其它值居中
 */
public class WaterMarkLayout extends FrameLayout {
    private static final int[] ROWS = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};
    private static final int[] COLS = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
    private final ImageView mIvImage;
    private final TextView mTvMark;
    private int mImageWidth;
    private int mImageHeight;

    public WaterMarkLayout(Context context) {
        this(context, null);
    }

    public WaterMarkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIvImage = new ImageView(context);
        mIvImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIvImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvMark = new TextView(context);
        mTvMark.setVisibility(GONE);
        addView(mTvMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(WaterImageBean bean) {
        mImageWidth = bean.resource.getIntrinsicWidth();
        mImageHeight = bean.resource.getIntrinsicHeight();
        mIvImage.setImageDrawable(bean.resource);
        int index;
        try {
            // Positions are 1-based, so "7" gives index 6, row 6 / 3 = 2 (BOTTOM) and column 6 % 3
            // = 0 (LEFT). Text that does not parse, or a number outside 1 to 9 such as "0", falls
            // back to index 4, the centre cell.
            index = Integer.parseInt(bean.waterMarkPosition) - 1;
        } catch (Exception e) {
            index = 4;
        }
        if (index < 0 || index > 8) {
            index = 4;
        }
        LayoutParams lp = (LayoutParams) mTvMark.getLayoutParams();
        lp.gravity = ROWS[index / 3] | COLS[index % 3];
        // The margin is one fortieth of the image width, e.g. 20 px on an 800 px image; Math.max
        // keeps it at zero or more whatever width the drawable reports.
        int margin = Math.max(0, mImageWidth / 40);
        lp.setMargins(margin, margin, margin, margin);
        int size = ColorUtils.getSize(bean.waterMarkTextSize);
        ColorUtils.setTextColor(mTvMark, bean.waterMark, bean.waterMarkColor, size, bean.waterMarkTran);
        // With getSize giving 12 and a 1080 px wide image, the font is (12 + 5) * 1080 / 360 = 51
        // px; without a positive width the size from the ColorUtils call is left as is.
        if (mImageWidth > 0) {
            // 字号按360dp宽的屏幕换算到图片宽度，不同分辨率的图片水印占比一致
            mTvMark.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size + 5) * mImageWidth / 360f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a positive intrinsic width and height make the view measure exactly at them,
        // ignoring the parent's specs; otherwise normal FrameLayout measuring applies.
        if (mImageWidth > 0 && mImageHeight > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mImageWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mImageHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

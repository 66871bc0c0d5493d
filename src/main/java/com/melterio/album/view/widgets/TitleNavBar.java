/*
 * Lays out a title bar by inflating its own layout of a left back text, a centred title and a
 * right icon into itself. Callers then change the title and back handler through setters, and take
 * the icon view for any other setup.
 */
package com.melterio.album.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melterio.album.R;

/**
 * 标题栏：左侧返回，居中标题，右侧图标（默认隐藏）
 */
public class TitleNavBar extends RelativeLayout {
    private TextView mTvLeft;
    private TextView mTvTitle;
    private ImageView mIvRight;

    public TitleNavBar(Context context) {
        this(context, null);
    }

    public TitleNavBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // findViewById calls below find them; every constructor funnels here.
        LayoutInflater.from(context).inflate(R.layout.view_title_nav_bar, this, true);
        mTvLeft = findViewById(R.id.tv_title_nav_left);
        mTvTitle = findViewById(R.id.tv_title_nav_title);
        mIvRight = findViewById(R.id.iv_title_nav_right);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title == null ? "" : title);
    }

    public void setLeftListener(View.OnClickListener listener) {
        mTvLeft.setOnClickListener(listener);
    }

    public ImageView getRightIv() {
        return mIvRight;
    }
}

/*
 * Builds a fixed row of two labels at construction, with no state or listeners of its own.
 */
package com.melterio.album.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 水印字号刻度：两端标出"小"和"大"，字号由其下的拖动条决定
 */
public class ChooseTextSizeView extends LinearLayout {

    public ChooseTextSizeView(Context context) {
        this(context, null);
    }

    public ChooseTextSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseTextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        addLabel(context, "小", Gravity.START);
        addLabel(context, "大", Gravity.END);
    }

    private void addLabel(Context context, String text, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(gravity);
        // Width 0 with weight 1 gives each label half of the row, so the start and end gravities
        // push the two labels to the row's outer edges.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}

/*
 * Two text views hold the start and end dates; tapping either one opens a date picker and writes
 * the picked day back as yyyy-MM-dd. The search button hands both texts, exactly as shown, to the
 * listener, and reset only notifies it. Without a listener, both buttons do nothing.
 */
package com.melterio.album.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melterio.album.R;
import com.melterio.album.utils.SelectDateUtil;

import java.util.Locale;

/**
 * 日期区间选择：开始、结束日期（yyyy-MM-dd），搜索和重置
 */
public class ChooseDateView extends LinearLayout {
    private TextView mTvStart;
    private TextView mTvEnd;
    private OnSearchListener mListener;

    public ChooseDateView(Context context) {
        this(context, null);
    }

    public ChooseDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_choose_date, this, true);
        mTvStart = findViewById(R.id.tv_choose_date_start);
        mTvEnd = findViewById(R.id.tv_choose_date_end);
        mTvStart.setOnClickListener(v -> pickDate(mTvStart));
        mTvEnd.setOnClickListener(v -> pickDate(mTvEnd));
        findViewById(R.id.tv_choose_date_search).setOnClickListener(v -> {
            if (mListener != null) {
                // The texts are passed unparsed, so the listener gets whatever is shown at that
                // moment.
                mListener.onSearchClick(mTvStart.getText().toString(), mTvEnd.getText().toString());
            }
        });
        findViewById(R.id.tv_choose_date_reset).setOnClickListener(v -> {
            if (mListener != null) {
                // The texts are left as they are; clearing them is up to the listener.
                mListener.onReset();
            }
        });
    }

    /**
     * Sets the text, not the hint, so these values are what search sends until the user picks a
     * date.
     */
    public void setHint(String startDate, String endDate) {
        mTvStart.setText(startDate);
        mTvEnd.setText(endDate);
    }

    public void setOnSearchClickListener(OnSearchListener listener) {
        mListener = listener;
    }

    private void pickDate(TextView tv) {
        // The picker's month is zero-based, hence month + 1: month 0 and day 5 format to -01-05
        // after the year.
        SelectDateUtil.showDatePickDialog(getContext(), (view, year, month, dayOfMonth) ->
                        tv.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                tv.getText().toString());
    }

    public interface OnSearchListener {
        void onSearchClick(String startDate, String endDate);

        void onReset();
    }
}

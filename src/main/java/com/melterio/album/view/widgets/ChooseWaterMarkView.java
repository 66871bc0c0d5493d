/*
 * Builds the nine cells in code, row by row, and keeps them in mCells in that order, so a cell's
 * list index plus one is its position value. Tapping a cell calls setPosition, which marks that
 * cell selected and every other cell unselected. getPosition returns the stored value.
 */
package com.melterio.album.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melterio.album.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 水印位置：3x3宫格，位置值"1"~"9"按行从左上到右下（"5"居中），未选为""
 */
public class ChooseWaterMarkView extends LinearLayout {
    private static final String[] NAMES = {"左上", "上中", "右上", "左中", "居中", "右中", "左下", "下中", "右下"};
    private final List<TextView> mCells = new ArrayList<>();
    private String mPosition = "";

    public ChooseWaterMarkView(Context context) {
        this(context, null);
    }

    public ChooseWaterMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseWaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // 4dp in pixels, e.g. 8 at density 2; each cell gets that padding at the sides, twice that
        // padding at top and bottom, and that margin on all sides.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                // Row-major index: row 1, col 2 gives 5, so the cell shows NAMES[5] and has the
                // value "6".
                int i = row * 3 + col;
                TextView cell = new TextView(context);
                cell.setText(NAMES[i]);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(pad, pad * 2, pad, pad * 2);
                cell.setBackgroundResource(R.drawable.bg_water_mark_cell);
                cell.setTextColor(getResources().getColorStateList(R.color.water_mark_cell_text));
                String value = String.valueOf(i + 1);
                cell.setOnClickListener(v -> setPosition(value));
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                lp.setMargins(pad, pad, pad, pad);
                line.addView(cell, lp);
                mCells.add(cell);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public String getPosition() {
        return mPosition;
    }

    /**
     * Any value other than "1" to "9", including null, leaves every cell unselected and the
     * position "".
     */
    public void setPosition(String position) {
        mPosition = "";
        for (int i = 0; i < mCells.size(); i++) {
            boolean selected = String.valueOf(i + 1).equals(position);
            mCells.get(i).setSelected(selected);
            if (selected) {
                mPosition = position;
            }
        }
    }
}

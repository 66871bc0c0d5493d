/*
 * Lists category chips and highlights the one whose list index equals curPosition with blue text
 * on a light background, drawing the rest in grey; setCurPosition moves the highlight and redraws
 * every row.
 */
package com.melterio.album.adapter;

import android.graphics.Color;

import com.melterio.album.R;
import com.melterio.album.dto.CategoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first category is highlighted until setCurPosition is called.
     */
    private int curPosition = 0;

    public CategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        helper.setText(R.id.category_name, item.getName());
        // indexOf matches by equals, so an item equal to an earlier one takes that earlier index.
        if (curPosition == getItemPosition(item)) {
            helper.setTextColor(R.id.category_name, Color.parseColor("#478EF7"));
            helper.setBackgroundRes(R.id.category_name, R.drawable.shape_ebf3ff_corner_30);
        } else {
            helper.setTextColor(R.id.category_name, Color.parseColor("#484848"));
            helper.setBackgroundRes(R.id.category_name, R.drawable.shape_f4_corner_30);
        }
    }

    public void setCurPosition(int position) {
        curPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 返回 item 在数据中的位置，无效时返回 -1
     */
    private int getItemPosition(CategoryBean item) {
        return item != null && mData != null && !mData.isEmpty() ? mData.indexOf(item) : -1;
    }
}

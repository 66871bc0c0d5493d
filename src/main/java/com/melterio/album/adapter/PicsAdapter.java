/*
 * Shows a grid of pictures with optional tick marks. setShowSelect turns the ticks on or off for
 * all rows. setAllSelect writes one flag into every item. Both refresh the whole list, and convert
 * draws each tick from the item's own flag.
 */
package com.melterio.album.adapter;

import android.widget.ImageView;

import com.melterio.album.R;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.Pics;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PicsAdapter extends BaseQuickAdapter<Pics, BaseViewHolder> {

    private boolean isShowSelect = false;
    private boolean isAllSelect = false;
    private ListData mDetail;

    public PicsAdapter(int layoutResId, ListData detail) {
        super(layoutResId);
        mDetail = detail;
    }

    /**
     * 是否展示select
     *
     * @param flag
     */
    public void setShowSelect(boolean flag) {
        this.isShowSelect = flag;
        notifyDataSetChanged();
    }

    public void setAllSelect(boolean flag) {
        this.isAllSelect = flag;
        for (Pics pics : getData()) {
            // The flag is written into each item, so later binds and the caller both see it.
            pics.isSelect = flag;
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder holder, Pics pics) {
        ImageView imageView = holder.getView(R.id.iv_image);
        ImageView select_image = holder.getView(R.id.iv_image_select);
        Glide.with(mContext).load(pics.url).into(imageView);
        // BaseQuickAdapter's setVisible uses INVISIBLE when false, so the tick keeps its space in
        // the cell.
        holder.setVisible(R.id.iv_image_select, isShowSelect);
        if (pics.isSelect) {
            select_image.setImageResource(R.mipmap.ic_new_photo_yes_select);
        } else {
            select_image.setImageResource(R.mipmap.ic_new_photo_no_select);
        }
    }
}

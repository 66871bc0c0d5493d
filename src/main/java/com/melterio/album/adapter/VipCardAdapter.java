/*
 * Binds one membership card option per row, showing its current price, its former price with a
 * line through it, and its name. The row background switches between checked and unchecked artwork
 * based on the item's selected flag, so whatever code flips that flag must rebind the row for the
 * highlight to move.
 */
package com.melterio.album.adapter;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melterio.album.R;
import com.melterio.album.dto.VipCardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VipCardAdapter extends BaseQuickAdapter<VipCardBean.CardDTO, BaseViewHolder> {

    public VipCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardBean.CardDTO item) {

        TextView vipItem0 = helper.getView(R.id.tv_vip_0_0);
        vipItem0.setText(item.getMoney());

        TextView vipItem1 = helper.getView(R.id.tv_vip_0_1);
        vipItem1.setText("原价 " + item.getOld_money());
        // The strike-through flag is OR-ed into the paint's existing flags, so other flags already
        // set on the paint are kept.
        vipItem1.getPaint().setFlags(vipItem1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        TextView vipItem2 = helper.getView(R.id.tv_vip_0_2);
        vipItem2.setText(item.getName());

        LinearLayout vipItem = helper.getView(R.id.ll_vip_0);
        // Both branches set a background, so a recycled row never keeps the highlight of the card
        // it showed before.
        if(item.isSelect()){
            vipItem.setBackgroundResource(R.mipmap.ic_bg_vip_item_checked);
        }else{
            vipItem.setBackgroundResource(R.mipmap.ic_bg_vip_item_uncheck);
        }
    }

}

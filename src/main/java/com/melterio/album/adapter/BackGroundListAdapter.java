package com.melterio.album.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.network.ConfigStorage;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

/**
 * Binds background choices into a grid. Each row loads the item's image with Glide, picks the
 * selected or unselected check icon from the item's select flag, and shows a label for VIP items.
 * VIP items are also covered by a blur when the current user is not VIP. The user's VIP status is
 * read once, in the constructor, so a later change does not affect rows until a new adapter is
 * built.
 */
public class BackGroundListAdapter extends BaseQuickAdapter<BackGroundListBean , BaseViewHolder> {
    private String mType = "bg_all";
    private boolean isVip = false;
    private ItemOnClickInterface itemOnClickInterface;
    public int singlePosition = -1;

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public interface ItemOnClickInterface {
        void onItemClick(int pos);
    }

    private Context mContext;
    public BackGroundListAdapter(Context context , int layoutResId , String type) {
        super(layoutResId);
        mContext = context;
        mType = type;
        // Only an is_vip value of 1 counts as VIP; any other value leaves the blur on VIP items.
        isVip = ConfigStorage.getInstance().getUserBean().getUserinfo().getIs_vip() == 1;
    }

    @Override
    protected void convert(BaseViewHolder helper , BackGroundListBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        BlurView mBlurView = helper.getView(R.id.blurView);
        Glide.with(mContext).load(item.getImage()).into(imageView);
        ImageView ivSelectImg = helper.getView(R.id.iv_image_select);
        if (item.isSelect()) {
            ivSelectImg.setBackgroundResource(R.mipmap.ic_new_photo_yes_select);
        }else {
            ivSelectImg.setBackgroundResource(R.mipmap.ic_new_photo_no_select);
        }
        helper.setVisible(R.id.tv_label, item.getIsVip() == 1);
        // For example, an item with isVip 1 shown to a user whose is_vip is 0 gets the blur; the
        // same item for a VIP user, or any non-VIP item, hides it.
        if (item.getIsVip() == 1 && !isVip) {
            applyBlur(mBlurView);
            mBlurView.setVisibility(View.VISIBLE);
        }else {
            mBlurView.setVisibility(View.GONE);
        }
    }
    /**
     * Runs on every bind of a blurred row, setting the BlurView up again on the current activity's
     * content view with a radius of 20 and the window background as the frame clear drawable.
     */
    private void applyBlur(BlurView blurView) {
        final float radius = 20f;
        View decorView = MyApplication.getCurrentActivity().getWindow().getDecorView();
        //ViewGroup you want to start blur from. Choose root as close to BlurView in hierarchy as possible.
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        //Set drawable to draw in the beginning of each blurred frame (Optional).
        //Can be used in case your layout has a lot of transparent space and your content
        //gets kinda lost after after blur is applied.
        Drawable windowBackground = decorView.getBackground();
        blurView.setupWith(rootView, new RenderScriptBlur(mContext))
            .setFrameClearDrawable(windowBackground) // Optional
            .setBlurRadius(radius);
    }
}

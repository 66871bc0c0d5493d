/*
 * Lists the users who liked something, showing an avatar, nickname, VIP badge and time since the
 * like. Tapping an avatar opens PersonZoneActivity with the user's nickname as its title and the
 * user id. The avatar falls back to a default image while loading and on failure.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.content.Intent;

import com.melterio.album.R;
import com.melterio.album.dto.UserLikeDto;
import com.melterio.album.network.utils.MyDateUtils;
import com.melterio.album.view.activity.PersonZoneActivity;
import com.melterio.album.view.base.BaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * @description 点赞用户头像列表
 */

public class UserLikeAdapter extends BaseAdapter<UserLikeDto> {
    public UserLikeAdapter(Context context, List<UserLikeDto> data) {
        super(context, R.layout.item_user_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserLikeDto item) {
        RoundedImageView imageView = helper.getView(R.id.iv_avatar);
        // The default avatar shows while loading and replaces any image that fails. Glide chooses
        // the disk cache strategy.
        Glide.with(mContext).load(item.avatar)
                .placeholder(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView);
        helper.setText(R.id.tv_name, item.nickname);
        // The badge shows only when is_vip equals 1.
        helper.setGone(R.id.iv_vip, item.is_vip == 1);
        helper.setText(R.id.tv_time, MyDateUtils.getTimeAfterToNow(item.createtime));
        // The listener is set again on every bind, so a recycled row opens the user it now shows.
        helper.getView(R.id.iv_avatar).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, PersonZoneActivity.class);
            intent.putExtra("title", item.nickname);
            intent.putExtra("uid", item.user_id);
            mContext.startActivity(intent);
        });
    }
}

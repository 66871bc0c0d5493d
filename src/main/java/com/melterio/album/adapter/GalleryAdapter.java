/*
 * Binds gallery cards in a two-column grid, sizing each image to the column width and the item's
 * own aspect ratio. It registers child views for BaseQuickAdapter's child-click callback. It shows
 * or hides titles, icons and tick marks according to the gallery type and page type set through
 * setType. setType redraws every card, so changing it is enough to switch a list between modes.
 */
package com.melterio.album.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.melterio.album.R;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GalleryAdapter extends BaseQuickAdapter<GalleryBean, BaseViewHolder> {

    /**
     * Gallery type compared below: gallery_sys, gallery_cus, collect_sys, gallery_upload,
     * gallery_my_cus or collect_zone.
     */
    private String GALLERY_TYPE = "gallery_sys";
    private String mPageType = "tab_type";

    public GalleryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GalleryBean item) {
        // These ids report taps through the adapter's item-child click listener, not through a row
        // click.
        helper.addOnClickListener(R.id.iv_download)
                .addOnClickListener(R.id.iv_collect)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_download2)
                .addOnClickListener(R.id.iv_collect2)
                .addOnClickListener(R.id.iv_share2)
                .addOnClickListener(R.id.iv_del)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.iv_image);
        ImageView imageView = helper.getView(R.id.iv_image);
        try {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int screenWidthPx = DensityUtils.getScreenWidth(mContext);
            int gapPx = DensityUtils.dipToPixels(40.0F);
            // Two columns share the screen minus 40dp of gaps. On a 1080px screen at density 3,
            // the gap is 120px, so each column is 480px. An 800×1200 image then gets a height of
            // 1200/800×480 = 720.
            int imageWidth = (screenWidthPx - gapPx) / 2;
            double width = Integer.parseInt(item.getImagewidth());
            double height = Integer.parseInt(item.getImageheight());
            params.width = imageWidth;
            params.height = (int) (height / width * imageWidth);
            imageView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_uses, item.getUse_count() + "次使用");
        // Only the string "0" shows the not-collected icon. Any other value, including null, shows
        // it as collected.
        helper.setImageResource(R.id.iv_collect, "0".equals(item.getIs_collect()) ? R.mipmap.ic_gallery_coll_n : R.mipmap.ic_gallery_coll_y);
        Glide.with(mContext).load(item.getImage())
                .placeholder(R.mipmap.icon_default_img_2)
                .error(R.mipmap.icon_default_img_2)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
        //根据不同的  图片集  显示隐藏标题和icon
        helper.setGone(R.id.ll_bottom, GALLERY_TYPE.equals("gallery_sys") ||
                GALLERY_TYPE.equals("gallery_cus") || GALLERY_TYPE.equals("collect_sys"));
        helper.setGone(R.id.ll_bottom2, GALLERY_TYPE.equals("gallery_upload") ||
                GALLERY_TYPE.equals("gallery_my_cus") || GALLERY_TYPE.equals("collect_zone"));
        helper.setGone(R.id.iv_collect2, GALLERY_TYPE.equals("collect_zone"));
        helper.setGone(R.id.iv_bg2, GALLERY_TYPE.equals("collect_zone"));

        //设置icon图标显示隐藏
        helper.setGone(R.id.iv_del, (GALLERY_TYPE.equals("gallery_upload") ||
                GALLERY_TYPE.equals("gallery_my_cus")) && mPageType.equals("tab_type"));
        helper.setGone(R.id.iv_share, GALLERY_TYPE.equals("gallery_sys") || GALLERY_TYPE.equals("collect_sys"));
        helper.setGone(R.id.iv_download, GALLERY_TYPE.equals("gallery_sys") || GALLERY_TYPE.equals("collect_sys"));
        // Every type but gallery_cus shows the collect icon.
        helper.setGone(R.id.iv_collect, !GALLERY_TYPE.equals("gallery_cus"));
        // On collection pages, every card shows as collected whatever is_collect says.
        if (GALLERY_TYPE.equals("collect_zone") || GALLERY_TYPE.equals("collect_sys")) {
            helper.setImageResource(R.id.iv_collect, R.mipmap.ic_gallery_coll_y);
            helper.setImageResource(R.id.iv_collect2, R.mipmap.ic_gallery_coll_y);
        }
        //根据页面来源类型显示选择状态
        if (mPageType.equals("select_type")) {
            helper.setGone(R.id.iv_del, true);
            helper.setImageResource(R.id.iv_del, item.isSelect() ? R.mipmap.ic_new_photo_yes_select : R.mipmap.ic_new_photo_no_select);
        }

        //设置热点
        helper.setGone(R.id.tv_hot, GALLERY_TYPE.equals("gallery_sys") && item.getIs_top() == 1);
    }

    //设置展示类型
    public void setType(String type, String pageType) {
        this.GALLERY_TYPE = type;
        this.mPageType = pageType;
        notifyDataSetChanged();
    }
}

/*
 * Shows a grid of gallery photos, each with a tick box, and keeps a list of the paths the user has
 * picked. Tapping the box or the row toggles the item's select flag, adds or removes its key in
 * selectedList, tells the registered listener, and rebinds that one row. A photo's key is its full
 * URL when that is non-empty, otherwise its image path. The cap of six is checked against
 * selectedList, so callers seed it with setSelectedList before the user starts picking.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.R;
import com.melterio.album.dto.NewGalleryBean;
import com.melterio.album.network.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassPhotoSelectAdapter extends BaseQuickAdapter<NewGalleryBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Keys of the chosen photos, never more than six through taps. This list, not the beans'
     * flags, is what the cap counts.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public ClassPhotoSelectAdapter(Context context, int layoutId) {
        super(layoutId);
        this.mContext = context;
    }

    private ItemOnClickInterface itemOnClickInterface;

    //更新点击监听
    public interface ItemOnClickInterface {
        void onItemClick(String item, boolean isSelect);
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewGalleryBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // Items with no full URL load from the image path with memory and disk caching off, so
        // each bind reads the file again.
        if (ObjectUtil.isNotEmpty(item.getFullUrl())) {
            Glide.with(mContext).load(item.getFullUrl()).into(imageView);
        } else {
            Glide.with(mContext).load(item.getImgPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
        CheckBox checkBox = helper.getView(R.id.iv_image_select);
        if (item.getSelect()) {
            checkBox.setButtonDrawable(R.mipmap.ic_new_photo_yes_select);
        } else {
            checkBox.setButtonDrawable(R.mipmap.ic_new_photo_no_select);
        }
        // Taps on the tick box are passed on to the row, so both targets go through the one toggle
        // below.
        checkBox.setOnClickListener(v -> helper.itemView.performClick());
        helper.itemView.setOnClickListener(v -> {
            if (!item.getSelect()) {
                // The cap applies only when adding, and removing is always allowed. With six keys
                // held, tapping a seventh photo shows the toast and changes nothing, and the
                // listener is not called.
                if (selectedList.size() >= 6) {
                    ToastUtils.showCenterToast("最多添加6张");
                    return;
                }
                //如果没有选中，则添加
                item.setSelect(true);
                selectedList.add(ObjectUtil.isNotEmpty(item.getFullUrl()) ? item.getFullUrl() : item.getImgPath());
            } else {
                //已经选中，则删除
                item.setSelect(false);
                selectedList.remove(ObjectUtil.isNotEmpty(item.getFullUrl()) ? item.getFullUrl() : item.getImgPath());
            }
            //选中变未选中 或 未选中变选中 调用点击接口
            itemOnClickInterface.onItemClick(ObjectUtil.isNotEmpty(item.getFullUrl()) ? item.getFullUrl() : item.getImgPath(), item.getSelect());
            // Rebinding this row redraws its tick from the flag that was just flipped.
            notifyItemChanged(helper.getAdapterPosition());
        });
    }

    /**
     * Only the key list is replaced. The beans' select flags are left alone, so the caller keeps
     * both in step.
     */
    public void setSelectedList(List<String> list) {
        selectedList.clear();
        selectedList.addAll(list);
    }
}

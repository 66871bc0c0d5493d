/*
 * Shows FakeModel items in a staggered grid, where each image takes its item's own height. In
 * delete mode a tap flips the item's check flag, shows or hides its tick, and writes the total
 * checked count into the row. Outside delete mode a tap only shows a toast. Check flags live in
 * the models, so they survive scrolling and rebinding.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.R;
import com.melterio.album.dto.FakeModel;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.widgets.staggedrv.StaggedAdapter;

import java.util.List;

public class MainAdapter extends StaggedAdapter<FakeModel> {
    private Context mContext;
    private boolean isDeleteMode;

    public MainAdapter(Context mContext, List<FakeModel> datas) {
        super(mContext);
        this.mContext = mContext;
        // The caller's list is kept by reference, so check flags are written into the caller's
        // models.
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder addViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        FakeModel model = datas.get(position);
        ViewGroup.LayoutParams layoutParams = myHolder.img.getLayoutParams();
        // The per-item height is what makes the grid staggered.
        layoutParams.height = model.getHeight();
        myHolder.img.setLayoutParams(layoutParams);
        myHolder.img.setImageResource(model.getResourceId());
        // A recycled row shows this item's tick, not the one it last showed.
        myHolder.rl_del.setVisibility(model.isCheck() ? View.VISIBLE : View.GONE);
        myHolder.rl_content.setOnClickListener(v -> {
            if (isDeleteMode) {
                //处于删除模式
                boolean check = model.isCheck();
                model.setCheck(!check);
                myHolder.rl_del.setVisibility(model.isCheck() ? View.VISIBLE : View.GONE);
                myHolder.tv_del_num.setText(String.valueOf(getCheckedNum()));
            } else {
                ToastUtils.showCenterToast("item clicked:" + position);
            }
        });
    }

    /**
     * Walks every item and counts the checked ones, giving 0 for an empty list.
     */
    public int getCheckedNum() {
        int num = 0;
        for (FakeModel data : datas) {
            if (data.isCheck()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Only later taps see the new mode, and no row is redrawn here.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    /**
     * Clears the flags but does not notify, so the caller must refresh the list before the ticks
     * disappear.
     */
    public void resetCheck() {
        for (FakeModel data : datas) {
            data.setCheck(false);
        }
    }
}

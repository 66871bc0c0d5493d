/*
 * Lists entries with a one-based number before each name. Delete, edit and row taps go to the
 * ItemClick listener with the row's layout position at tap time. Delete and edit taps are dropped
 * when Utils.isFastClick returns true; row taps are not.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.view.View;

import com.melterio.album.R;
import com.melterio.album.dto.NewPhotoBean;
import com.melterio.album.utils.Utils;
import com.melterio.album.view.base.BaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseCategoryAdapter extends BaseAdapter<NewPhotoBean> {

	private Context mContext;
	/**
	 * Stays null until setOnClickListener is called, and taps are ignored meanwhile.
	 */
	ItemClick itemClick;

	public ChooseCategoryAdapter(Context context, List<NewPhotoBean> list) {
		super(context, R.layout.item_choose, list);
		mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, NewPhotoBean item) {
		// Integer addition runs first, so position 2 with name Sky shows 3.Sky.
		helper.setText(R.id.tv_name, helper.getLayoutPosition() + 1 + "." + item.getName());

		helper.getView(R.id.tv_delete).setOnClickListener(v -> {
			if (Utils.isFastClick()) return;
			if (itemClick != null) {
				itemClick.onItemDel(helper.getLayoutPosition());
			}
		});

		helper.getView(R.id.tv_edit).setOnClickListener(v -> {
			if (Utils.isFastClick()) return;
			if (itemClick != null) {
				itemClick.onItemEdit(helper.getLayoutPosition());
			}
		});

		helper.getView(R.id.ll_root).setOnClickListener(v -> {
			if (itemClick != null) {
				itemClick.onItemClick(helper.getLayoutPosition());
			}
		});
	}

	public void setOnClickListener(ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	public interface ItemClick {
		void onItemDel(int position);

		void onItemEdit(int position);

		void onItemClick(int position);
	}
}

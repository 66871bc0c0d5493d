/*
 * Binds a photo grid where an item whose image path is add becomes the add tile. Every other item
 * shows its image, a delete button and, while uploading, a progress bar. Deleting removes the row
 * under the tapped holder and posts an event. Each bind also logs the path and progress.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.R;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.NewGalleryBean;
import com.melterio.album.network.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ClassPhotoAdapter extends BaseQuickAdapter<NewGalleryBean, BaseViewHolder> {

	private Context mContext;

	public ClassPhotoAdapter(Context context, int item_layout) {
		super(item_layout);
		mContext = context;
	}

	@Override
	protected void convert(final BaseViewHolder helper, NewGalleryBean item) {

		ImageView iv_image = helper.getView(R.id.iv_image);
		ImageView iv_image_dele = helper.getView(R.id.iv_image_dele);
		ProgressBar progress = helper.getView(R.id.progress);
		TextView tv_add_pic = helper.getView(R.id.tv_add_pic);

		iv_image_dele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A second tap before the removal is laid out finds the row already gone.
				int position = helper.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) return;
				// remove drops the item and notifies the removal; notifyItemChanged then rebinds
				// the row now at that index.
				remove(position);
				notifyItemChanged(position);
				// TYPE_ON_PHOTO_DEL is posted after every delete.
				EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_PHOTO_DEL));
			}
		});

		// getImgPath must not be null, since equals is called on it.
		if (item.getImgPath().equals("add")) {
			Glide.with(mContext).load(R.mipmap.ic_add_photo).into(iv_image);
			iv_image_dele.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			tv_add_pic.setVisibility(View.VISIBLE);
		} else {
			Glide.with(mContext).load(item.getImgPath()).into(iv_image);
			iv_image_dele.setVisibility(View.VISIBLE);
			//显示进度条
			boolean isUpload = false;
			// The bar shows only while fullUrl is empty and progress is nonzero: empty fullUrl
			// with progress 40 shows it, while progress 0 or any fullUrl hides it.
			if (TextUtils.isEmpty(item.getFullUrl())) {
				if (item.getProgress() == 0) {
					isUpload = false;
				} else {
					isUpload = true;
				}
			} else {
				isUpload = false;
			}
			progress.setVisibility(isUpload ? View.VISIBLE : View.GONE);
			tv_add_pic.setVisibility(View.GONE);
		}
		LogUtils.e(item.getImgPath() + "-progress is-" + item.getProgress());
	}
}

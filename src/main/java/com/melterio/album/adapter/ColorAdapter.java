/*
 * Draws a row of colour swatches, each painting its own colour resource into an inner view. The
 * outer view gets a highlight drawable when the item is selected, otherwise the same colour as the
 * inner view. setSelect keeps a single selection and redraws every row.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.widget.TextView;

import com.melterio.album.R;
import com.melterio.album.dto.ColorBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {

    private Context mContext;

    public ColorAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ColorBean item) {
        TextView textView = helper.getView(R.id.tv_0);
        TextView textViewOut = helper.getView(R.id.tv_1);
        textView.setBackgroundResource(item.getRes());
        if (item.isSelect()) {
            textViewOut.setBackgroundResource(R.drawable.z_color1_0);
        } else {
            textViewOut.setBackgroundResource(item.getRes());
        }
    }

    /**
     * Selects the item at position and clears all others. A position outside the list clears every
     * item, so none is selected. The full refresh is needed because any row may have changed.
     */
    public void setSelect(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (i == position) {
                getData().get(i).setSelect(true);
            } else {
                getData().get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}

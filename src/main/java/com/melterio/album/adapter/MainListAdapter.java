/*
 * Holds ListData rows for layout_list_layout, and its convert binds nothing to the row views. It
 * can find an item's position by object, or find an item by its id.
 */
package com.melterio.album.adapter;

import android.content.Context;

import com.melterio.album.R;
import com.melterio.album.dto.ListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainListAdapter extends BaseQuickAdapter<ListData, BaseViewHolder> {

    private Context mContext;
    private String mType = "0";
    private boolean isRecovery = true;
    private List<String> selList;


    public MainListAdapter(Context context, String type) {
        super(R.layout.layout_list_layout);
        this.mContext = context;
        this.mType = type;
    }

    public int getItemPosition(ListData listData) {
        // Uses the item's equals, and returns -1 when the item is absent.
        return mData.indexOf(listData);
    }

    //根据id查找对应item
    public ListData getItemById(int id) {
        for (ListData data : mData) {
            if (data.getId() == id) {
                return data;
            }
        }
        return null;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ListData item) {
    }
}

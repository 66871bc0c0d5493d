/*
 * Base RecyclerView adapter for a table whose first column stays fixed while the other columns
 * scroll sideways together. Each created row holder has its id_move_layout view pre-scrolled by
 * the fixed-column width and kept in a list that callers get from getMoveViewList to scroll all
 * rows at once. An optional footer view takes one extra position at the end. Subclasses fill rows
 * through bindData, which gets a null item for the footer. setFixX only affects holders created
 * after it is called, since the offset is applied at creation.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    private View mFooterView;
    //存放所有需要移动的布局
    private ArrayList<View> mMoveViewList;
    protected List<T> mDataList;
    private int mLayoutId;
    //记录固定的列的宽度，其他的item中的移动布局需要滚动这么远
    private int mFixX ;
    private LayoutInflater mLayoutInflater;

    public BaseHAdapter(Context context , List<T> dataList , int layoutId) {
        mMoveViewList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
        this.mDataList = dataList;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // With a footer and three data items the count is four, so position 3 is the footer.
        if(position == getItemCount() - 1){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent , int viewType) {
        if(mFooterView != null && viewType == TYPE_FOOTER){
                return new CommonViewHolder(mFooterView);
        }
        View itemView = mLayoutInflater.inflate(mLayoutId , parent , false);
        CommonViewHolder holder = new CommonViewHolder(itemView);
        // Any exception while finding or scrolling the move layout is printed, and the holder is
        // returned without joining the move list.
        try {
            View moveItem = holder.getView(R.id.id_move_layout);
            //让每一个item本身偏移第一列的宽度，使的用户除第一列以外看起来都像是横向滚动
            moveItem.scrollTo(mFixX , 0);
            mMoveViewList.add(moveItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    public abstract void bindData(CommonViewHolder holder , T t , int position);

    public void setNewData(List<T> newData) {
        this.mDataList = newData;
        notifyDataSetChanged();
    }

    /**
     * Both addData overloads and remove change the current list in place, so it must be mutable
     * and non-null.
     */
    public void addData(List<T> addData) {
        this.mDataList.addAll(addData);
        notifyDataSetChanged();
    }

    public void addData(T addData) {
        this.mDataList.add(addData);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        this.mDataList.remove(index);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder , int position) {
        if (getItemViewType(position) == TYPE_NORMAL && mDataList.size() > position) {
            bindData(holder, mDataList.get(position), position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            bindData(holder, null, position);
        }
    }

    @Override
    public int getItemCount() {
        if (mFooterView == null) {
            return mDataList ==null?0:mDataList.size();
        }
        if (mDataList != null) {
            return mDataList.size() + 1;
        } else {
            return 1;
        }
    }

    public ArrayList<View> getMoveViewList() {
        return mMoveViewList;
    }

    public void setFixX(int fixX) {
        mFixX = fixX;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View view) {
        // A footer already set is reported as removed first, and null only removes it.
        if (mFooterView != null) {
            mFooterView = null;
            // After clearing, getItemCount no longer counts the footer and equals its old
            // position: with three items the removed footer was at position 3.
            notifyItemRemoved(getItemCount());
        }
        mFooterView = view;
        if (view != null) notifyItemInserted(getItemCount() - 1);
    }
}

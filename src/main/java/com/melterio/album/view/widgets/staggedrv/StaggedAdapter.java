/*
 * Abstract RecyclerView adapter that forwards holder creation and binding to two abstract methods
 * and counts its items from the protected datas list, which subclasses must fill.
 */
package com.melterio.album.view.widgets.staggedrv;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 瀑布流适配器基类：子类给出 datas 并创建、绑定 ViewHolder
 */
public abstract class StaggedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> datas;

    public StaggedAdapter(Context context) {
    }

    /**
     * Called for every holder RecyclerView asks for, with the view type it passes in.
     */
    public abstract RecyclerView.ViewHolder addViewHolder(ViewGroup parent, int viewType);

    public abstract void bindView(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return addViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no items until a subclass assigns datas.
        return datas == null ? 0 : datas.size();
    }
}

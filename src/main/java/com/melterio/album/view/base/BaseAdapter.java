/*
 * Base for list adapters built on BaseQuickAdapter. It keeps a Context, and the layout
 * constructors also set up an inflater, an optional empty view and the adapter itself as item and
 * child click listener, so subclasses override the empty click methods.
 */
package com.melterio.album.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.melterio.album.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener ,BaseQuickAdapter.OnItemChildClickListener {
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * This constructor passes no layout and sets neither the inflater nor the click listeners, so
     * inflater stays null.
     */
    public BaseAdapter(List<T> data, Context context) {
        super(data);
        this.context = context;
    }

    protected LayoutInflater inflater;

    public BaseAdapter(Context context, int layout, List data) {
        this(context, layout, data, false);
    }
    /**
     * needEmptyView inflates the shared empty layout with no parent, to be shown when data is
     * empty.
     */
    public BaseAdapter(Context context, int layout, List data, boolean needEmptyView) {
        super(layout, data);
        this.context = context;
        inflater = LayoutInflater.from(context);
        if(needEmptyView){
            //emptyview
            setEmptyView(inflater.inflate(R.layout.layout_list_empty,null));
        }
        // The adapter registers itself, so the two overridable methods below get every item and
        // child click.
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }
}

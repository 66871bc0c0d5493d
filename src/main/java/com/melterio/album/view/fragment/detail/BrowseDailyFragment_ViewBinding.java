/*
 * Binds BrowseDailyFragment's mChartRecyclerView and mRefreshLayout to views found by id, and
 * unbind sets both to null; the fragment's null check on mRefreshLayout depends on that.
 */
package com.melterio.album.view.fragment.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BrowseDailyFragment_ViewBinding implements Unbinder {
  private BrowseDailyFragment target;

  public BrowseDailyFragment_ViewBinding(BrowseDailyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has another type.
    target.mChartRecyclerView = Utils.findRequiredViewAsType(source, R.id.mChartRecyclerView, "field 'mChartRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrowseDailyFragment target = this.target;
    // Because target is set to null here, a repeated unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChartRecyclerView = null;
    target.mRefreshLayout = null;
  }
}

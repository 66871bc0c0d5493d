/*
 * Binds BrowseTotalFragment's five view fields, including the scroll view and the total-count
 * views, to views found by id in the given root; unbind sets all five back to null.
 */
package com.melterio.album.view.fragment.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BrowseTotalFragment_ViewBinding implements Unbinder {
  private BrowseTotalFragment target;

  public BrowseTotalFragment_ViewBinding(BrowseTotalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, so the bound
    // layout must contain all five ids.
    target.mChartRecyclerView = Utils.findRequiredViewAsType(source, R.id.mChartRecyclerView, "field 'mChartRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mLLTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'mLLTotal'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_browse_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BrowseTotalFragment target = this.target;
    // After the first unbind, target is null, so a second call throws rather than clearing a
    // fragment that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the fragment's references to the old view tree.
    target.mChartRecyclerView = null;
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mLLTotal = null;
    target.mTvCount = null;
  }
}

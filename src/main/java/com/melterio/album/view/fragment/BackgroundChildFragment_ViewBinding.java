/*
 * Fills the fragment's refresh layout and grid fields from its inflated view, failing if either
 * view is missing, and nulls them on unbind.
 */
package com.melterio.album.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BackgroundChildFragment_ViewBinding implements Unbinder {
  private BackgroundChildFragment target;

  public BackgroundChildFragment_ViewBinding(BackgroundChildFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BackgroundChildFragment target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

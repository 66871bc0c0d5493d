/*
 * Connects MyCollectChildFragment's three view fields to the views with matching ids in source; a
 * missing view or a view of another type makes the lookup fail. unbind nulls those fields, which
 * makes the fragment's network callbacks skip the refresh-layout calls.
 */
package com.melterio.album.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCollectChildFragment_ViewBinding implements Unbinder {
  private MyCollectChildFragment target;

  public MyCollectChildFragment_ViewBinding(MyCollectChildFragment target, View source) {
    this.target = target;

    target.conten_refresh = Utils.findRequiredViewAsType(source, R.id.conten_refresh, "field 'conten_refresh'", SmartRefreshLayout.class);
    target.content_list = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'content_list'", RecyclerView.class);
    target.control_mine = Utils.findRequiredViewAsType(source, R.id.control_mine, "field 'control_mine'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCollectChildFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conten_refresh = null;
    target.content_list = null;
    target.control_mine = null;
  }
}

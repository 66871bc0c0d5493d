/*
 * Binds MainCollectActivity's search text, refresh layout, list and end footer to its fields, and
 * sends clicks on the search text and the back button to its OnClick(View). unbind() reverses this
 * once: it clears the four fields, detaches both listeners, and throws IllegalStateException if
 * called again.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainCollectActivity_ViewBinding implements Unbinder {
  private MainCollectActivity target;

  private View tvSearchView;

  private View ivBackView;

  public MainCollectActivity_ViewBinding(MainCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainCollectActivity_ViewBinding(final MainCollectActivity target, View source) {
    this.target = target;

    View view;
    // tv_search is both a field and a click source, so it is looked up once, cast to TextView, and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'OnClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRecyclerView'", StaggerdRecyclerView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    // iv_back is bound for its click only and is kept so unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvFinish = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

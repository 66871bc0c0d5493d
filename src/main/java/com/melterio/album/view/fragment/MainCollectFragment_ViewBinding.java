/*
 * Connects the collect fragment's four views by ID to its fields and sends taps on the search text
 * through a debouncing listener to the fragment's OnClick method; unbind undoes both.
 */
package com.melterio.album.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainCollectFragment_ViewBinding implements Unbinder {
  private MainCollectFragment target;

  /**
   * Kept so unbind can detach the search listener after the fragment's own field is cleared.
   */
  private View tvSearchView;

  @UiThread
  public MainCollectFragment_ViewBinding(final MainCollectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the ID, so a missing
    // view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'OnClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRecyclerView'", StaggerdRecyclerView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCollectFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvFinish = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}

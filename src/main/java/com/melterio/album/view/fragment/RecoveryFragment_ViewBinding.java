/*
 * Connects RecoveryFragment's annotated fields to the views in its layout and sends clicks on
 * seven views to its single onClick method. The constructor looks up each view by id in source and
 * stores it in the matching fragment field. For each clickable view it also attaches a
 * DebouncingOnClickListener and keeps its own reference to that view. unbind reverses this: it
 * nulls the fragment fields and detaches every listener.
 */
package com.melterio.album.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecoveryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to tell that the bindings are already released.
   */
  private RecoveryFragment target;

  /**
   * Kept so that unbind can remove the listeners. tv_search and iv_delete_dismiss have no field in
   * the fragment, so these are the only references to them.
   */
  private View tvCategoryView;
  private View tvDel1View;
  private View tvDel2View;
  private View tvDel3View;
  private View tvDel4View;
  private View tvSearchView;
  private View ivDeleteDismissView;

  public RecoveryFragment_ViewBinding(final RecoveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRecyclerView'", StaggerdRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // tv_drop_mark is both a field and a click source, so it is found once and then cast instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_drop_mark, "field 'mTvCategory' and method 'onClick'");
    target.mTvCategory = Utils.castView(view, R.id.tv_drop_mark, "field 'mTvCategory'", TextView.class);
    tvCategoryView = view;
    // Every click goes to the one onClick, which switches on the view id. The debouncing listener
    // drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlDelete = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete'");
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_del_1, "field 'tvDel1' and method 'onClick'");
    target.tvDel1 = Utils.castView(view, R.id.tv_del_1, "field 'tvDel1'", TextView.class);
    tvDel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_2, "field 'tvDel2' and method 'onClick'");
    target.tvDel2 = Utils.castView(view, R.id.tv_del_2, "field 'tvDel2'", TextView.class);
    tvDel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_3, "field 'tvDel3' and method 'onClick'");
    target.tvDel3 = Utils.castView(view, R.id.tv_del_3, "field 'tvDel3'", TextView.class);
    tvDel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_4, "field 'tvDel4' and method 'onClick'");
    target.tvDel4 = Utils.castView(view, R.id.tv_del_4, "field 'tvDel4'", TextView.class);
    tvDel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click only: no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_dismiss, "method 'onClick'");
    ivDeleteDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecoveryFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so from this point this object no longer refers to the
    // fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvCategory = null;
    target.mLlDelete = null;
    target.tvFinish = null;
    target.tvDel1 = null;
    target.tvDel2 = null;
    target.tvDel3 = null;
    target.tvDel4 = null;

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // fragment reachable after unbind.
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    tvDel1View.setOnClickListener(null);
    tvDel1View = null;
    tvDel2View.setOnClickListener(null);
    tvDel2View = null;
    tvDel3View.setOnClickListener(null);
    tvDel3View = null;
    tvDel4View.setOnClickListener(null);
    tvDel4View = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivDeleteDismissView.setOnClickListener(null);
    ivDeleteDismissView = null;
  }
}

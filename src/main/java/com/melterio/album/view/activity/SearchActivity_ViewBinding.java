/*
 * Binds the search screen's views to SearchActivity's fields and routes every clickable view to
 * the activity's single onClick method. The constructor looks up each view under the given root.
 * It stores it into the activity, and for clickable views it keeps a private reference here and
 * attaches a debouncing listener. unbind later walks the same set in reverse: it nulls the
 * activity's fields, then detaches and drops each listener holder. It must run at most once after
 * construction; a second call throws.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.ChooseDateView;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Each clickable view is also held here so unbind can detach its listener. Back, history-clear
   * and delete-dismiss have no field on the activity and are reachable only through these
   * references.
   */
  private View tvDropMarkView;

  private View tvDel1View;

  private View tvDel2View;

  private View tvDel3View;

  private View tvDel4View;

  private View ivBackView;

  private View ivHistoryClearView;

  private View ivDeleteDismissView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at bind time
   * instead of leaving a null field to fail later.
   */
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtContent'", EditText.class);
    // The message names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_drop_mark, "field 'mTvDrop' and method 'onClick'");
    target.mTvDrop = Utils.castView(view, R.id.tv_drop_mark, "field 'mTvDrop'", TextView.class);
    tvDropMarkView = view;
    // All click listeners here forward to the same target.onClick, so the activity has to tell the
    // views apart by the id of the view it receives. Debouncing drops a repeated click that
    // arrives before the previous one has been let through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mChooseView = Utils.findRequiredViewAsType(source, R.id.choose_view, "field 'mChooseView'", ChooseDateView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", RelativeLayout.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.mTagFlowLayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", StaggerdRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View with no cast, so any view type under ll_delete is accepted.
    target.mLlDelete = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete'");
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
    // Only the click method is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history_clear, "method 'onClick'");
    ivHistoryClearView = view;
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

  /**
   * Tears down in two phases: first the activity's view fields, then this object's listener
   * references. That leaves neither side pointing at the other afterwards.
   */
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes this check fail on any later call, so a double unbind surfaces
    // as an exception rather than a null dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvDrop = null;
    target.mChooseView = null;
    target.mLlHistory = null;
    target.mLlResult = null;
    target.mTagFlowLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mLlDelete = null;
    target.tvDel1 = null;
    target.tvDel2 = null;
    target.tvDel3 = null;
    target.tvDel4 = null;

    // Removing each listener matters because the anonymous listeners capture target; a view that
    // outlives the activity would otherwise keep it reachable.
    tvDropMarkView.setOnClickListener(null);
    tvDropMarkView = null;
    tvDel1View.setOnClickListener(null);
    tvDel1View = null;
    tvDel2View.setOnClickListener(null);
    tvDel2View = null;
    tvDel3View.setOnClickListener(null);
    tvDel3View = null;
    tvDel4View.setOnClickListener(null);
    tvDel4View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHistoryClearView.setOnClickListener(null);
    ivHistoryClearView = null;
    ivDeleteDismissView.setOnClickListener(null);
    ivDeleteDismissView = null;
  }
}

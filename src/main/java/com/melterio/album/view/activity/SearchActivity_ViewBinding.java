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

  private View view2131296807;

  private View view2131296889;

  private View view2131296890;

  private View view2131296891;

  private View view2131296892;

  private View view2131296810;

  private View view2131296814;

  private View view2131296809;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_drop_mark, "field 'mTvDrop' and method 'onClick'");
    target.mTvDrop = Utils.castView(view, R.id.tv_drop_mark, "field 'mTvDrop'", TextView.class);
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChooseView = Utils.findRequiredViewAsType(source, R.id.choose_view, "field 'mChooseView'", ChooseDateView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'mLlHistory'", RelativeLayout.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.mTagFlowLayout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", StaggerdRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlDelete = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete'");
    view = Utils.findRequiredView(source, R.id.tv_del_1, "field 'tvDel1' and method 'onClick'");
    target.tvDel1 = Utils.castView(view, R.id.tv_del_1, "field 'tvDel1'", TextView.class);
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_2, "field 'tvDel2' and method 'onClick'");
    target.tvDel2 = Utils.castView(view, R.id.tv_del_2, "field 'tvDel2'", TextView.class);
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_3, "field 'tvDel3' and method 'onClick'");
    target.tvDel3 = Utils.castView(view, R.id.tv_del_3, "field 'tvDel3'", TextView.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_4, "field 'tvDel4' and method 'onClick'");
    target.tvDel4 = Utils.castView(view, R.id.tv_del_4, "field 'tvDel4'", TextView.class);
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history_clear, "method 'onClick'");
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_dismiss, "method 'onClick'");
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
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

    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
  }
}

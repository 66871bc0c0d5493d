/*
 * Connects the main fragment's views by ID to its fields and sends taps on eighteen of them to its
 * single onClick method through debouncing listeners. The constructor looks up each view once,
 * casts it to the field's type where a field exists, and keeps a reference to every view that got
 * a listener. unbind then clears the fragment's fields, detaches those listeners and drops the
 * references. Because every tap reaches the same method, onClick has to tell the views apart by
 * their IDs.
 */
package com.melterio.album.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.staggedrv.StaggerdRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainFragment target;

  /**
   * Each view field below holds one view that received a click listener, so unbind can remove that
   * listener even after the fragment's own field is cleared.
   */
  private View ivTopView;

  private View tvCategoryView;

  private View rlDeleteDefaultView;

  private View tvOpt1View;

  private View tvOpt2View;

  private View tvOpt3View;

  private View tvOpt4View;

  private View tvOpt5View;

  private View tvOpt6View;

  private View tvOpt7View;

  private View tvOpt8View;

  private View tvOpt9View;

  private View tvOpt10View;

  private View tvListType0View;

  private View tvListType1View;

  /**
   * The search, collects and dismiss views have no fragment field, so these holders are their only
   * references here.
   */
  private View tvSearchView;

  private View ivCollectsView;

  private View ivDeleteDismissView;

  /**
   * Each lookup throws, with the field or method name in its message, when the layout lacks the
   * ID, so a layout missing any of these views fails at bind time.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // These four views are only stored on the fragment and get no listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRecyclerView'", StaggerdRecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.bv_main, "field 'mBanner'", Banner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Lookup and cast are done in two steps here because the same view is both stored in a field
    // and given a listener; the description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_to_top, "field 'ivTop' and method 'onClick'");
    target.ivTop = Utils.castView(view, R.id.tv_to_top, "field 'ivTop'", ImageView.class);
    ivTopView = view;
    // The debouncing listener drops a tap that arrives before it has re-enabled itself after the
    // previous one, then forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name differs from the ID tv_drop_mark; only the ID is used for the lookup.
    view = Utils.findRequiredView(source, R.id.tv_drop_mark, "field 'mTvCategory' and method 'onClick'");
    target.mTvCategory = Utils.castView(view, R.id.tv_drop_mark, "field 'mTvCategory'", TextView.class);
    tvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_del_default, "field 'mRlDeleteDefault' and method 'onClick'");
    // Stored without a cast, so whatever view the layout holds under this ID is accepted.
    target.mRlDeleteDefault = view;
    rlDeleteDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete container is stored but gets no listener; only its default row and option texts
    // receive taps.
    target.mLlDelete = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete'");
    // The ten option texts tv_del_1 to tv_del_10 all share onClick, so the handler must read the
    // view's ID to know which option was chosen.
    view = Utils.findRequiredView(source, R.id.tv_del_1, "field 'mTvOpt1' and method 'onClick'");
    target.mTvOpt1 = Utils.castView(view, R.id.tv_del_1, "field 'mTvOpt1'", TextView.class);
    tvOpt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_2, "field 'mTvOpt2' and method 'onClick'");
    target.mTvOpt2 = Utils.castView(view, R.id.tv_del_2, "field 'mTvOpt2'", TextView.class);
    tvOpt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_3, "field 'mTvOpt3' and method 'onClick'");
    target.mTvOpt3 = Utils.castView(view, R.id.tv_del_3, "field 'mTvOpt3'", TextView.class);
    tvOpt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_4, "field 'mTvOpt4' and method 'onClick'");
    target.mTvOpt4 = Utils.castView(view, R.id.tv_del_4, "field 'mTvOpt4'", TextView.class);
    tvOpt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_5, "field 'mTvOpt5' and method 'onClick'");
    target.mTvOpt5 = Utils.castView(view, R.id.tv_del_5, "field 'mTvOpt5'", TextView.class);
    tvOpt5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_6, "field 'mTvOpt6' and method 'onClick'");
    target.mTvOpt6 = Utils.castView(view, R.id.tv_del_6, "field 'mTvOpt6'", TextView.class);
    tvOpt6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_7, "field 'mTvOpt7' and method 'onClick'");
    target.mTvOpt7 = Utils.castView(view, R.id.tv_del_7, "field 'mTvOpt7'", TextView.class);
    tvOpt7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_8, "field 'mTvOpt8' and method 'onClick'");
    target.mTvOpt8 = Utils.castView(view, R.id.tv_del_8, "field 'mTvOpt8'", TextView.class);
    tvOpt8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_9, "field 'mTvOpt9' and method 'onClick'");
    target.mTvOpt9 = Utils.castView(view, R.id.tv_del_9, "field 'mTvOpt9'", TextView.class);
    tvOpt9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_10, "field 'mTvOpt10' and method 'onClick'");
    target.mTvOpt10 = Utils.castView(view, R.id.tv_del_10, "field 'mTvOpt10'", TextView.class);
    tvOpt10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Stored only; this view gets no listener.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    // Both list-type toggles are kept in fields and in holders, and their taps also go to onClick.
    view = Utils.findRequiredView(source, R.id.tv_list_type0, "field 'mTvListType0' and method 'onClick'");
    target.mTvListType0 = Utils.castView(view, R.id.tv_list_type0, "field 'mTvListType0'", TextView.class);
    tvListType0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_list_type1, "field 'mTvListType1' and method 'onClick'");
    target.mTvListType1 = Utils.castView(view, R.id.tv_list_type1, "field 'mTvListType1'", TextView.class);
    tvListType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method, because the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collects, "method 'onClick'");
    ivCollectsView = view;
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
   * Runs once per binding: it first clears the target, then nulls each fragment field, then
   * detaches every listener in the constructor's order.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to its views.
    target.scrollView = null;
    target.mRecyclerView = null;
    target.mBanner = null;
    target.mRefreshLayout = null;
    target.ivTop = null;
    target.mTvCategory = null;
    target.mRlDeleteDefault = null;
    target.mLlDelete = null;
    target.mTvOpt1 = null;
    target.mTvOpt2 = null;
    target.mTvOpt3 = null;
    target.mTvOpt4 = null;
    target.mTvOpt5 = null;
    target.mTvOpt6 = null;
    target.mTvOpt7 = null;
    target.mTvOpt8 = null;
    target.mTvOpt9 = null;
    target.mTvOpt10 = null;
    target.tvFinish = null;
    target.mTvListType0 = null;
    target.mTvListType1 = null;

    // Listeners are detached through the holders, since the fragment fields above are already null
    // and three of these views never had a field.
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    rlDeleteDefaultView.setOnClickListener(null);
    rlDeleteDefaultView = null;
    tvOpt1View.setOnClickListener(null);
    tvOpt1View = null;
    tvOpt2View.setOnClickListener(null);
    tvOpt2View = null;
    tvOpt3View.setOnClickListener(null);
    tvOpt3View = null;
    tvOpt4View.setOnClickListener(null);
    tvOpt4View = null;
    tvOpt5View.setOnClickListener(null);
    tvOpt5View = null;
    tvOpt6View.setOnClickListener(null);
    tvOpt6View = null;
    tvOpt7View.setOnClickListener(null);
    tvOpt7View = null;
    tvOpt8View.setOnClickListener(null);
    tvOpt8View = null;
    tvOpt9View.setOnClickListener(null);
    tvOpt9View = null;
    tvOpt10View.setOnClickListener(null);
    tvOpt10View = null;
    tvListType0View.setOnClickListener(null);
    tvListType0View = null;
    tvListType1View.setOnClickListener(null);
    tvListType1View = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivCollectsView.setOnClickListener(null);
    ivCollectsView = null;
    ivDeleteDismissView.setOnClickListener(null);
    ivDeleteDismissView = null;
  }
}

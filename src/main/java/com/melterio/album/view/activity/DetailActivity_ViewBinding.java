/*
 * Connects DetailActivity to its layout. The constructor finds each view by id and stores thirteen
 * of them as fields on the activity. It attaches a debouncing click listener to thirteen views,
 * and every listener forwards to the activity's onViewClick(View), which can tell them apart only
 * by the clicked view. A missing id or a view of the wrong type throws IllegalStateException
 * during construction, so the content view must exist first. unbind() nulls the activity fields
 * and removes the listeners, and a second call throws.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). The null check in unbind() relies on this.
   */
  private DetailActivity target;

  /**
   * Clicked views are held apart from the activity's fields so unbind() can reach every view that
   * got a listener. That includes the six views the activity has no field for.
   */
  private View tvCategoryLabelView;

  private View delView;

  private View collectView;

  private View editView;

  private View downloadView;

  private View tvAllSelectView;

  private View tvCancelView;

  private View ivBackView;

  private View vLeftView;

  private View vMiddleView;

  private View vRightView;

  private View shareView;

  private View tvConfirmView;

  /**
   * Uses the decor view, so lookups cover the full window. Building this before setContentView
   * makes the first required lookup throw.
   */
  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // The category label is itself clickable, so a tap on it reaches onViewClick just as a tap on
    // the bottom buttons does.
    view = Utils.findRequiredView(source, R.id.tv_category_label, "field 'categoryLabel' and method 'onViewClick'");
    target.categoryLabel = Utils.castView(view, R.id.tv_category_label, "field 'categoryLabel'", TextView.class);
    tvCategoryLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views bound only as fields get no listener: create time, drop, controller, frame content,
    // download options and title gallery. They therefore need no entry in unbind()'s listener
    // section.
    target.categoryTime = Utils.findRequiredViewAsType(source, R.id.tv_category_createtime, "field 'categoryTime'", TextView.class);
    target.mTvDrop = Utils.findRequiredViewAsType(source, R.id.tv_red_drop, "field 'mTvDrop'", TextView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'onViewClick'");
    target.del = Utils.castView(view, R.id.del, "field 'del'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The id edit fills the field tvEdit, and download fills downLoad. The exception text names
    // the field, so a failure points at the right member.
    view = Utils.findRequiredView(source, R.id.edit, "field 'tvEdit' and method 'onViewClick'");
    target.tvEdit = Utils.castView(view, R.id.edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'downLoad' and method 'onViewClick'");
    target.downLoad = Utils.castView(view, R.id.download, "field 'downLoad'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llDownloadOptions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_download_options, "field 'llDownloadOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClick'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    tvAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_title_gallery = Utils.findRequiredViewAsType(source, R.id.ll_title_gallery, "field 'll_title_gallery'", LinearLayout.class);
    // Back, the three v_ views, share and confirm are bound for clicks only. All of them reach the
    // same onViewClick with the clicked view as the only way to tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_left, "method 'onViewClick'");
    vLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_middle, "method 'onViewClick'");
    vMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_right, "method 'onViewClick'");
    vRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClick'");
    shareView = view;
    // Each listener captures the final target parameter rather than this.target. The view
    // therefore keeps the activity reachable until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Must run once per binding. Subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // Guards against a double release. this.target is nulled before the view fields, so a second
    // call stops here instead of touching listener fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the thirteen activity fields bound above. Activity code that runs after unbind() sees
    // null views.
    target.categoryLabel = null;
    target.categoryTime = null;
    target.mTvDrop = null;
    target.controller = null;
    target.del = null;
    target.collect = null;
    target.tvEdit = null;
    target.frameContent = null;
    target.downLoad = null;
    target.llDownloadOptions = null;
    target.tvAllSelect = null;
    target.tvCancel = null;
    target.ll_title_gallery = null;

    // Clears the listeners in the order they were set, nulling each field right after. The binding
    // holds no view once unbind() returns.
    tvCategoryLabelView.setOnClickListener(null);
    tvCategoryLabelView = null;
    delView.setOnClickListener(null);
    delView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    editView.setOnClickListener(null);
    editView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    vLeftView.setOnClickListener(null);
    vLeftView = null;
    vMiddleView.setOnClickListener(null);
    vMiddleView = null;
    vRightView.setOnClickListener(null);
    vRightView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}

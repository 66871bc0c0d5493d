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

/**
 * Binds DetailActivity's fields and sends thirteen clicks to onViewClick(View). unbind() reverses
 * both the fields and the listeners.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Stored views exist only so unbind() can remove the listener from each. Nothing else reads
   * them.
   */
  private View view7f090375;

  private View view7f0900dd;

  private View view7f0900bb;

  private View view7f090100;

  private View view7f0900f0;

  private View view7f09036d;

  private View view7f090372;

  private View view7f09016d;

  private View view7f090405;

  private View view7f090406;

  private View view7f090407;

  private View view7f0902e7;

  private View view7f09037e;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Binding against the decor view means the content view must be set first, or every required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the field and method named, if the layout lacks this id
    // or the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_category_label, "field 'categoryLabel' and method 'onViewClick'");
    target.categoryLabel = Utils.castView(view, R.id.tv_category_label, "field 'categoryLabel'", TextView.class);
    view7f090375 = view;
    // Debounced: clicks that arrive before the main thread re-enables clicking are ignored, for
    // all debounced views together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClick receives every click below and must switch on the view id.
        target.onViewClick(v);
      }
    });
    target.categoryTime = Utils.findRequiredViewAsType(source, R.id.tv_category_createtime, "field 'categoryTime'", TextView.class);
    target.mTvDrop = Utils.findRequiredViewAsType(source, R.id.tv_red_drop, "field 'mTvDrop'", TextView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'onViewClick'");
    target.del = Utils.castView(view, R.id.del, "field 'del'", TextView.class);
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClick'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", TextView.class);
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'tvEdit' and method 'onViewClick'");
    target.tvEdit = Utils.castView(view, R.id.edit, "field 'tvEdit'", TextView.class);
    view7f090100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'downLoad' and method 'onViewClick'");
    target.downLoad = Utils.castView(view, R.id.download, "field 'downLoad'", TextView.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llDownloadOptions = Utils.findRequiredViewAsType(source, R.id.ll_bottom_download_options, "field 'llDownloadOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClick'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    view7f09036d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f090372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_title_gallery = Utils.findRequiredViewAsType(source, R.id.ll_title_gallery, "field 'll_title_gallery'", LinearLayout.class);
    // The remaining views are click sources only. Their ids must still exist in the layout or
    // construction fails.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f09016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_left, "method 'onViewClick'");
    view7f090405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_middle, "method 'onViewClick'");
    view7f090406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_right, "method 'onViewClick'");
    view7f090407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClick'");
    view7f0902e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    view7f09037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // Calling unbind() a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeat call fails at the check above, even if clearing stops
    // partway.
    this.target = null;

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

    // Detaching listeners releases the activity captured by each listener and stops clicks after
    // unbind.
    view7f090375.setOnClickListener(null);
    view7f090375 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f09036d.setOnClickListener(null);
    view7f09036d = null;
    view7f090372.setOnClickListener(null);
    view7f090372 = null;
    view7f09016d.setOnClickListener(null);
    view7f09016d = null;
    view7f090405.setOnClickListener(null);
    view7f090405 = null;
    view7f090406.setOnClickListener(null);
    view7f090406 = null;
    view7f090407.setOnClickListener(null);
    view7f090407 = null;
    view7f0902e7.setOnClickListener(null);
    view7f0902e7 = null;
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
  }
}

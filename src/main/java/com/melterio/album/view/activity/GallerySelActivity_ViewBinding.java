/*
 * Connects GallerySelActivity's upload, delete, cancel and confirm views to its single
 * onViewClick(View) handler through debouncing listeners. It also fills the activity's upLoad and
 * mTvDel fields. A missing id or wrong view type throws IllegalStateException at construction.
 * unbind() clears the two fields and all four listeners, and throws if called a second time.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class GallerySelActivity_ViewBinding implements Unbinder {
  private GallerySelActivity target;

  /**
   * Kept only so unbind() can remove each listener. Cancel and confirm have no activity field, so
   * this binding holds the only references to them.
   */
  private View uploadView;

  private View tvDeleteView;

  private View cancelView;

  private View confirmView;

  /**
   * Searches the whole window through the decor view, so the activity's layout must already be
   * set.
   */
  @UiThread
  public GallerySelActivity_ViewBinding(GallerySelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GallerySelActivity_ViewBinding(final GallerySelActivity target, View source) {
    this.target = target;

    View view;
    // The upload view is cast to TextView before its listener is set, so a wrong view type fails
    // here rather than on a click.
    view = Utils.findRequiredView(source, R.id.upload, "field 'upLoad' and method 'onViewClick'");
    target.upLoad = Utils.castView(view, R.id.upload, "field 'upLoad'", TextView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDel' and method 'onViewClick'");
    target.mTvDel = Utils.castView(view, R.id.tv_delete, "field 'mTvDel'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClick'");
    confirmView = view;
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
    GallerySelActivity target = this.target;
    // target is nulled before anything else, so this check alone rejects a repeated call before
    // any listener field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upLoad = null;
    target.mTvDel = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

/*
 * Binds PhotoViewActivity. It fetches the PhotoView and attaches debouncing click listeners to
 * iv_back and ll_root that forward to the activity. Both views are kept here so unbind can detach
 * the listeners and then release the views.
 */
package com.melterio.album.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  private View ivBackView;
  private View llRootView;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the listeners capture it. A missing id, or a photoview that is not a
   * PhotoView, throws IllegalStateException here.
   */
  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'mPhotoView'", PhotoView.class);
    // Both onClick and onBack are declared for iv_back, so a single listener calls them in that
    // order on each accepted click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick' and method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
  }
}

/*
 * Connects MyGalleryFragment to its layout. The constructor stores the two tab labels in the
 * fragment's fields and sends their clicks to its onClick; unbind clears the fields and listeners
 * once.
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

public class MyGalleryFragment_ViewBinding implements Unbinder {
  private MyGalleryFragment target;

  /**
   * Label views are kept so that unbind can remove their click listeners.
   */
  private View tvUploadView;

  private View tvCusView;

  @UiThread
  public MyGalleryFragment_ViewBinding(final MyGalleryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_my_upload, "field 'mTvUpload' and method 'onClick'");
    target.mTvUpload = Utils.castView(view, R.id.tv_my_upload, "field 'mTvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both labels call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_my_cus, "field 'mTvCus' and method 'onClick'");
    target.mTvCus = Utils.castView(view, R.id.tv_my_cus, "field 'mTvCus'", TextView.class);
    tvCusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGalleryFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpload = null;
    target.mTvCus = null;

    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvCusView.setOnClickListener(null);
    tvCusView = null;
  }
}

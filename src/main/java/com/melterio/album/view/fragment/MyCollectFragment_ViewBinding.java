/*
 * Binds MyCollectFragment's two tab TextViews and sends clicks on both to target.onClick through
 * DebouncingOnClickListener, which drops a click that follows another too closely. The clickable
 * views are kept so unbind can remove their listeners after clearing the fragment's fields;
 * unbinding twice throws.
 */
package com.melterio.album.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class MyCollectFragment_ViewBinding implements Unbinder {
  private MyCollectFragment target;

  private View tvMyUploadView;
  private View tvMyCusView;

  public MyCollectFragment_ViewBinding(final MyCollectFragment target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the field and the click target, so a missing view reports both in
    // its message.
    target.mTvSys = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_my_upload, "field 'mTvSys' and method 'onClick'"), R.id.tv_my_upload, "field 'mTvSys'", TextView.class);
    tvMyUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvZone = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_my_cus, "field 'mTvZone' and method 'onClick'"), R.id.tv_my_cus, "field 'mTvZone'", TextView.class);
    tvMyCusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSys = null;
    target.mTvZone = null;

    // Removing the listeners keeps these views from calling onClick on the fragment after unbind.
    tvMyUploadView.setOnClickListener(null);
    tvMyUploadView = null;
    tvMyCusView.setOnClickListener(null);
    tvMyCusView = null;
  }
}

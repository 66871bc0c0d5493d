/*
 * Connects MyGalleryChildFragment to its layout. The constructor looks up the refresh layout, list
 * and upload button, stores them in the fragment's fields and routes button clicks to onClick;
 * unbind clears all of it once.
 */
package com.melterio.album.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyGalleryChildFragment_ViewBinding implements Unbinder {
  private MyGalleryChildFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View controlMineView;

  @UiThread
  public MyGalleryChildFragment_ViewBinding(final MyGalleryChildFragment target, View source) {
    this.target = target;

    View view;
    target.conten_refresh = Utils.findRequiredViewAsType(source, R.id.conten_refresh, "field 'conten_refresh'", SmartRefreshLayout.class);
    target.content_list = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'content_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.control_mine, "field 'control_mine' and method 'onClick'");
    target.control_mine = Utils.castView(view, R.id.control_mine, "field 'control_mine'", ImageView.class);
    controlMineView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has passed on, so a
    // quick double tap calls onClick once.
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
    MyGalleryChildFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment sees null fields, which is why its network callbacks check
    // conten_refresh.
    target.conten_refresh = null;
    target.content_list = null;
    target.control_mine = null;

    controlMineView.setOnClickListener(null);
    controlMineView = null;
  }
}

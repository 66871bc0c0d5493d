/*
 * Binds the two MainBrowseFragment tab labels by id and routes their clicks to the fragment's
 * onClick through debouncing listeners; unbind clears the fields and detaches both listeners.
 */
package com.melterio.album.view.fragment.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class MainBrowseFragment_ViewBinding implements Unbinder {
  private MainBrowseFragment target;

  private View tvTotalView;

  private View tvDailyView;

  public MainBrowseFragment_ViewBinding(final MainBrowseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_total, "field 'mTvTotal' and method 'onClick'");
    target.mTvTotal = Utils.castView(view, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    tvTotalView = view;
    // The debouncing wrapper drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daily, "field 'mTvDaily' and method 'onClick'");
    target.mTvDaily = Utils.castView(view, R.id.tv_daily, "field 'mTvDaily'", TextView.class);
    tvDailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainBrowseFragment target = this.target;
    // Throws on a second unbind, since target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotal = null;
    target.mTvDaily = null;

    // The listeners are removed along with the views so they no longer hold a reference to the
    // fragment.
    tvTotalView.setOnClickListener(null);
    tvTotalView = null;
    tvDailyView.setOnClickListener(null);
    tvDailyView = null;
  }
}

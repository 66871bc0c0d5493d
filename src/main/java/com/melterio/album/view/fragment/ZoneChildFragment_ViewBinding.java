/*
 * Binds ZoneChildFragment's view fields from the inflated layout and sends clicks on the search
 * box, the search button and the back-to-top icon to the fragment's onClick. unbind reverses all
 * of it.
 */
package com.melterio.album.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.ScrollTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZoneChildFragment_ViewBinding implements Unbinder {
  private ZoneChildFragment target;

  /**
   * These views are kept so that unbind can remove the click listeners it attached.
   */
  private View topSearchView;

  private View actionSearchView;

  private View ivTopView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type. The three
   * clickable views are looked up once and used both for the field and for the listener.
   */
  @UiThread
  public ZoneChildFragment_ViewBinding(final ZoneChildFragment target, View source) {
    this.target = target;

    View view;
    target.mTvScroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'mTvScroll'", ScrollTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_search, "field 'top_search' and method 'onClick'");
    target.top_search = Utils.castView(view, R.id.top_search, "field 'top_search'", EditText.class);
    topSearchView = view;
    // The debouncing listener ignores repeat clicks that arrive too quickly, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_search, "field 'action_search' and method 'onClick'");
    target.action_search = Utils.castView(view, R.id.action_search, "field 'action_search'", TextView.class);
    actionSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.category_list = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'category_list'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.conten_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.content_list = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'content_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_top, "field 'mIvTop' and method 'onClick'");
    target.mIvTop = Utils.castView(view, R.id.tv_to_top, "field 'mIvTop'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field and listener set in the constructor, so that nothing keeps the fragment's
   * views alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZoneChildFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null, which is why its event handler checks
    // smartRefreshLayout before use.
    target.mTvScroll = null;
    target.scrollView = null;
    target.top = null;
    target.top_search = null;
    target.action_search = null;
    target.category_list = null;
    target.smartRefreshLayout = null;
    target.content_list = null;
    target.mIvTop = null;

    // Listeners are removed before the saved views are dropped, since the views themselves may
    // outlive this binding.
    topSearchView.setOnClickListener(null);
    topSearchView = null;
    actionSearchView.setOnClickListener(null);
    actionSearchView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
  }
}

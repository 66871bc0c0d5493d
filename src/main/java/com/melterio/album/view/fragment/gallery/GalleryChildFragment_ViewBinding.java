/*
 * Looks up each of the fragment's bound views in source by id, casts it to its field's type and
 * stores it straight into the fragment's fields. Five of these views also get a click listener
 * that forwards to the fragment's onClick, and this class keeps its own reference to each of them.
 * unbind undoes both steps: it nulls the fragment's view fields and detaches those five listeners.
 * So unbind can only follow the constructor, and the fragment must not read those fields after it.
 */
package com.melterio.album.view.fragment.gallery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds GalleryChildFragment's search bar, sort buttons, category and content lists, and routes
 * the five clickable views to its onClick.
 */
public class GalleryChildFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private GalleryChildFragment target;

  /**
   * The five clickable views are kept apart from the fragment's fields, so unbind can still reach
   * them to clear their listeners after those fields are nulled.
   */
  private View topSearchView;
  private View actionSearchView;
  private View controlSysView;
  private View topNumsView;
  private View topTimeView;

  @UiThread
  public GalleryChildFragment_ViewBinding(final GalleryChildFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view has another type; the description text is
    // what that error names.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // findRequiredView and castView are split here, unlike for the plain fields, because the
    // uncast View is also needed for the listener and for topSearchView.
    view = Utils.findRequiredView(source, R.id.top_search, "field 'top_search' and method 'onClick'");
    target.top_search = Utils.castView(view, R.id.top_search, "field 'top_search'", EditText.class);
    topSearchView = view;
    // Repeated rapid clicks are debounced before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick with the clicked view, so the fragment tells
        // them apart only through v.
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
    view = Utils.findRequiredView(source, R.id.control_sys, "field 'control_sys' and method 'onClick'");
    target.control_sys = Utils.castView(view, R.id.control_sys, "field 'control_sys'", TextView.class);
    controlSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no click handler, so no View reference is kept for it.
    target.category_list = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'category_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_nums, "field 'top_nums' and method 'onClick'");
    target.top_nums = Utils.castView(view, R.id.top_nums, "field 'top_nums'", LinearLayout.class);
    topNumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nums_down = Utils.findRequiredViewAsType(source, R.id.nums_down, "field 'nums_down'", ImageView.class);
    target.nums_up = Utils.findRequiredViewAsType(source, R.id.nums_up, "field 'nums_up'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_time, "field 'top_time' and method 'onClick'");
    target.top_time = Utils.castView(view, R.id.top_time, "field 'top_time'", LinearLayout.class);
    topTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.time_down = Utils.findRequiredViewAsType(source, R.id.time_down, "field 'time_down'", ImageView.class);
    target.time_up = Utils.findRequiredViewAsType(source, R.id.time_up, "field 'time_up'", ImageView.class);
    target.content_list = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'content_list'", RecyclerView.class);
    target.conten_refresh = Utils.findRequiredViewAsType(source, R.id.conten_refresh, "field 'conten_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is cleared right below, before the views are released.
    GalleryChildFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the guard above.
    this.target = null;

    // Every field set in the constructor is nulled, in the same order it was bound.
    target.top = null;
    target.rlSearch = null;
    target.top_search = null;
    target.action_search = null;
    target.control_sys = null;
    target.category_list = null;
    target.top_nums = null;
    target.nums_down = null;
    target.nums_up = null;
    target.top_time = null;
    target.time_down = null;
    target.time_up = null;
    target.content_list = null;
    target.conten_refresh = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    topSearchView.setOnClickListener(null);
    topSearchView = null;
    actionSearchView.setOnClickListener(null);
    actionSearchView = null;
    controlSysView.setOnClickListener(null);
    controlSysView = null;
    topNumsView.setOnClickListener(null);
    topNumsView = null;
    topTimeView.setOnClickListener(null);
    topTimeView = null;
  }
}

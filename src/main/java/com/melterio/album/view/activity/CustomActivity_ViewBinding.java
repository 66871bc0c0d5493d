/*
 * Connects CustomActivity to its layout. The constructor finds each view by id and stores fourteen
 * of them as fields on the activity. It also gives eleven clickable views a debouncing listener,
 * and each listener forwards the click to the activity's single onClick(View) handler. If an id is
 * missing or a view has the wrong type, the lookup throws IllegalStateException naming the field
 * or method, so the layout must be in place before construction. unbind() reverses both steps and
 * can run only once per instance.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.MyEditText;
import com.melterio.album.view.widgets.TitleNavBar;

public class CustomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind(). A null value marks this binding as
   * already released, which is what makes a second unbind() throw.
   */
  private CustomActivity target;

  /**
   * Each of these view fields exists so unbind() can remove that view's listener. Clear, confirm,
   * the two tabs, reset, save and root have no activity field, so these fields are the only
   * references this binding holds to them.
   */
  private View etContentView;

  private View tvKeyboardView;

  private View tvColorView;

  private View tvContentView;

  private View ivContentClearView;

  private View ivContentConfirmView;

  private View tvTabEditView;

  private View tvTabColorView;

  private View tvResetView;

  private View tvSaveView;

  private View llRootView;

  /**
   * Binds against the window's decor view, so the whole content hierarchy is searched. Call this
   * after the activity's content view is set, or the first required lookup throws.
   */
  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any ancestor of the bound ids, so the same bindings can run against an
   * inflated view other than the decor view.
   */
  @UiThread
  public CustomActivity_ViewBinding(final CustomActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field where
    // there is one, remembered in this binding, and then given its listener.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleNavBar.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIv'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    // The description string only appears in the exception message when the id is absent. That is
    // why it names both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onClick'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", MyEditText.class);
    etContentView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still waiting for its reset on the main thread. A quick double tap therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyboard, "field 'mTvKeyboard' and method 'onClick'");
    target.mTvKeyboard = Utils.castView(view, R.id.tv_keyboard, "field 'mTvKeyboard'", TextView.class);
    tvKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvKeyboardBg = Utils.findRequiredViewAsType(source, R.id.tv_keyboard_bg, "field 'mTvKeyboardBg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_color, "field 'mTvColor' and method 'onClick'");
    target.mTvColor = Utils.castView(view, R.id.tv_color, "field 'mTvColor'", TextView.class);
    tvColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvColorBg = Utils.findRequiredViewAsType(source, R.id.tv_color_bg, "field 'mTvColorBg'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mLlContent'", LinearLayout.class);
    target.mLlContentBg = Utils.findRequiredViewAsType(source, R.id.mainLayout_bg, "field 'mLlContentBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    tvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'mLlSave'", LinearLayout.class);
    // From here on, views are looked up only to receive a click listener. A missing id still fails
    // at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.iv_content_clear, "method 'onClick'");
    ivContentClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_content_confirm, "method 'onClick'");
    ivContentConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_edit, "method 'onClick'");
    tvTabEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_color, "method 'onClick'");
    tvTabColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
  @CallSuper
  public void unbind() {
    CustomActivity target = this.target;
    // Taking and nulling target before any other work makes a repeated call fail here. Without it,
    // the call would go on to the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views. Any activity code that
    // runs after unbind() sees null.
    target.mTitleBar = null;
    target.mIv = null;
    target.llBottom = null;
    target.llTab = null;
    target.mEtContent = null;
    target.mTvKeyboard = null;
    target.mTvKeyboardBg = null;
    target.mTvColor = null;
    target.mTvColorBg = null;
    target.mRecyclerView = null;
    target.mLlContent = null;
    target.mLlContentBg = null;
    target.mTvContent = null;
    target.mLlSave = null;

    // Removing each listener detaches the anonymous classes that capture the activity. Nulling the
    // field then drops this binding's own reference to the view.
    etContentView.setOnClickListener(null);
    etContentView = null;
    tvKeyboardView.setOnClickListener(null);
    tvKeyboardView = null;
    tvColorView.setOnClickListener(null);
    tvColorView = null;
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    ivContentClearView.setOnClickListener(null);
    ivContentClearView = null;
    ivContentConfirmView.setOnClickListener(null);
    ivContentConfirmView = null;
    tvTabEditView.setOnClickListener(null);
    tvTabEditView = null;
    tvTabColorView.setOnClickListener(null);
    tvTabColorView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
  }
}

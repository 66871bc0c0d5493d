/*
 * Binds WebViewActivity's title bar, WebView and progress bar by id, with each lookup required and
 * type-checked. unbind nulls them again and throws if called twice.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.TitleNavBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Uses the decor view as the lookup root, so setContentView must have run already.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleNavBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_activity, "field 'mProgressBar'", ProgressBar.class);
  }

  /**
   * target is cleared before the fields, so a repeated call fails the null check instead of
   * touching a released activity.
   */
  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebview = null;
    target.mProgressBar = null;
  }
}

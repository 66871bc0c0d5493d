/*
 * Binds UserLikeListActivity's title bar, list and refresh layout. unbind nulls them so late
 * network callbacks see a null refresh layout, and a second unbind throws.
 */
package com.melterio.album.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.TitleNavBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserLikeListActivity_ViewBinding implements Unbinder {
  private UserLikeListActivity target;

  /**
   * Looks views up under the window's decor view, so the content view must already be set.
   */
  public UserLikeListActivity_ViewBinding(UserLikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and type-checked, so a missing or mismatched view throws here instead
   * of leaving a null field.
   */
  public UserLikeListActivity_ViewBinding(UserLikeListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleNavBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserLikeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}

/*
 * Looks up two required views, an image and a frame layout, in the activity's view tree and stores
 * them in its fields with Butter Knife; unbind clears both fields again, and calling it a second
 * time throws.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class RecycleActivity_ViewBinding implements Unbinder {
  private RecycleActivity target;

  public RecycleActivity_ViewBinding(RecycleActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RecycleActivity_ViewBinding(RecycleActivity target, View source) {
    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'mTvBack'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RecycleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.frameLayout = null;
  }
}

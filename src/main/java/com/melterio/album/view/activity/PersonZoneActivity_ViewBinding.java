/*
 * Binds PersonZoneActivity's mTitleBar to the titleBar view and clears it on unbind. Binding
 * throws IllegalStateException if the id is absent or the view is not a TitleNavBar.
 */
package com.melterio.album.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.TitleNavBar;

public class PersonZoneActivity_ViewBinding implements Unbinder {
  private PersonZoneActivity target;

  public PersonZoneActivity_ViewBinding(PersonZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonZoneActivity_ViewBinding(PersonZoneActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleNavBar.class);
  }

  @Override
  public void unbind() {
    PersonZoneActivity target = this.target;
    // A second call to unbind throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}

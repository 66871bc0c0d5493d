/*
 * Binds the three DetailFragment views by id from the inflated layout, failing if any is missing
 * or has the wrong type, and clears them again on unbind.
 */
package com.melterio.album.view.fragment.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    target.conver = Utils.findRequiredViewAsType(source, R.id.conver, "field 'conver'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    target.tvNotConver = Utils.findRequiredViewAsType(source, R.id.tv_not_conver, "field 'tvNotConver'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conver = null;
    target.content = null;
    target.tvNotConver = null;
  }
}

/*
 * Wires MemberActivity to its layout with ButterKnife: it fills each bound field by view id and
 * sends clicks on the pay and back views to target.onClick. unbind undoes this, nulling the fields
 * and removing both listeners. It keeps the target and the two clicked views so unbind can reach
 * them.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View tvPayView;

  private View ivMemberBackView;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // With only the activity given, its window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has a different type, so a layout
    // change shows up when the screen is created.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvVipInfo = Utils.findRequiredViewAsType(source, R.id.tv_vip_info, "field 'mTvVipInfo'", TextView.class);
    target.mTvVipRole = Utils.findRequiredViewAsType(source, R.id.tv_vip_role, "field 'mTvVipRole'", WebView.class);
    target.mRvVipList = Utils.findRequiredViewAsType(source, R.id.rv_vip_list, "field 'mRvVipList'", RecyclerView.class);
    target.mRvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'mRvHistoryList'", RecyclerView.class);
    // The pay view serves as a field and as a click source, so it is found once, then cast and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // The debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_member_back, "method 'onClick'");
    ivMemberBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvVipInfo = null;
    target.mTvVipRole = null;
    target.mRvVipList = null;
    target.mRvHistoryList = null;
    target.tvPay = null;

    // Removing the listeners drops their hold on the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    ivMemberBackView.setOnClickListener(null);
    ivMemberBackView = null;
  }
}

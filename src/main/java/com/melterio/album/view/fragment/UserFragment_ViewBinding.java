package com.melterio.album.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds UserFragment's fields and click handlers to an inflated layout root. unbind undoes every
 * assignment and listener made here.
 */
public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  private View view7f09016c;

  private View view7f09016b;

  private View view7f0901a3;

  private View view7f0901a4;

  private View view7f0901a5;

  private View view7f0901a6;

  private View view7f0901a7;

  private View view7f090199;

  private View view7f09019a;

  private View view7f09019b;

  private View view7f09019c;

  private View view7f09019d;

  private View view7f09019e;

  private View view7f09019f;

  private View view7f0901a0;

  private View view7f0901a1;

  /**
   * findRequiredView throws when an id is absent from source. The layout must therefore contain
   * all eleven bound fields and all sixteen click ids.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // One lookup supplies both the field and the click target for this id. The view is kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    view7f09016c = view;
    // A debounced listener drops a rapid second tap, so one burst of taps cannot open two dialogs
    // or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWxLabel = Utils.findRequiredViewAsType(source, R.id.tv_wx_label, "field 'mTvWxLabel'", TextView.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mTvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'mTvVipTime'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'mIvVip'", ImageView.class);
    target.mRlUserBg = Utils.findRequiredViewAsType(source, R.id.rl_user_bg, "field 'mRlUserBg'", RelativeLayout.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip_info, "field 'mLlVip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_amend, "field 'mIvAmend' and method 'onClick'");
    target.mIvAmend = Utils.castView(view, R.id.iv_amend, "field 'mIvAmend'", ImageView.class);
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
    // This view and those after it have click handlers but no field. Each is still stored, because
    // unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_usually_0, "method 'onClick'");
    view7f0901a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usually_1, "method 'onClick'");
    view7f0901a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usually_2, "method 'onClick'");
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usually_3, "method 'onClick'");
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usually_4, "method 'onClick'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_0, "method 'onClick'");
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_1, "method 'onClick'");
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_2, "method 'onClick'");
    view7f09019b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_3, "method 'onClick'");
    view7f09019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_4, "method 'onClick'");
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_5, "method 'onClick'");
    view7f09019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_6, "method 'onClick'");
    view7f09019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_7, "method 'onClick'");
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_8, "method 'onClick'");
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // target is read and cleared before any field is touched. A second call to unbind therefore
    // fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled so the fragment stops holding views from a destroyed layout.
    target.mTvName = null;
    target.mIvAvatar = null;
    target.mTvWxLabel = null;
    target.mTvVip = null;
    target.mTvVipTime = null;
    target.mTvPhone = null;
    target.mIvVip = null;
    target.mRlUserBg = null;
    target.mLlVip = null;
    target.mIvAmend = null;
    target.tvVersions = null;

    // Each listener captures target. Clearing the listeners releases the fragment from these
    // views.
    view7f09016c.setOnClickListener(null);
    view7f09016c = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f0901a3.setOnClickListener(null);
    view7f0901a3 = null;
    view7f0901a4.setOnClickListener(null);
    view7f0901a4 = null;
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f09019b.setOnClickListener(null);
    view7f09019b = null;
    view7f09019c.setOnClickListener(null);
    view7f09019c = null;
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f09019f.setOnClickListener(null);
    view7f09019f = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
  }
}

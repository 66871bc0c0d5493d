/*
 * Wires UserFragment's views through ButterKnife. The constructor looks up each view by id in the
 * source view and assigns it to the matching field of the target. For the sixteen clickable ids it
 * also attaches a debounced listener that forwards to target.onClick. It keeps those clickable
 * views in its own fields so unbind can later detach their listeners after nulling the target's
 * fields. unbind may be called once only; a second call throws.
 */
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

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private UserFragment target;

  /**
   * Each of the sixteen View fields keeps one clicked view for unbind. Avatar and amend are kept
   * here even though the target has fields for them, because unbind nulls the target's fields
   * before detaching listeners.
   */
  private View ivAvatarView;

  private View ivAmendView;

  private View ivUsually0View;

  private View ivUsually1View;

  private View ivUsually2View;

  private View ivUsually3View;

  private View ivUsually4View;

  private View ivTool0View;

  private View ivTool1View;

  private View ivTool2View;

  private View ivTool3View;

  private View ivTool4View;

  private View ivTool5View;

  private View ivTool6View;

  private View ivTool7View;

  private View ivTool8View;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // Lookup fails with an exception if the id is absent or the view has a different type, and the
    // quoted description names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Found and cast in two steps because this view serves both as a field and as a click source,
    // and the same reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    ivAmendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
    // Views bound only for clicks carry the description "method 'onClick'" and get no field on the
    // target.
    view = Utils.findRequiredView(source, R.id.iv_usually_0, "method 'onClick'");
    ivUsually0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usually_1, "method 'onClick'");
    ivUsually1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usually_2, "method 'onClick'");
    ivUsually2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usually_3, "method 'onClick'");
    ivUsually3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usually_4, "method 'onClick'");
    ivUsually4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_0, "method 'onClick'");
    ivTool0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_1, "method 'onClick'");
    ivTool1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_2, "method 'onClick'");
    ivTool2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_3, "method 'onClick'");
    ivTool3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_4, "method 'onClick'");
    ivTool4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_5, "method 'onClick'");
    ivTool5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_6, "method 'onClick'");
    ivTool6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_7, "method 'onClick'");
    ivTool7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tool_8, "method 'onClick'");
    ivTool8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind finds target null and throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, so any later call hits the check above.
    this.target = null;

    // Nulling the target's view fields stops the fragment from holding views after its view is
    // destroyed.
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

    // Each listener captures the target, so it is removed before the stored view reference is
    // dropped.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivAmendView.setOnClickListener(null);
    ivAmendView = null;
    ivUsually0View.setOnClickListener(null);
    ivUsually0View = null;
    ivUsually1View.setOnClickListener(null);
    ivUsually1View = null;
    ivUsually2View.setOnClickListener(null);
    ivUsually2View = null;
    ivUsually3View.setOnClickListener(null);
    ivUsually3View = null;
    ivUsually4View.setOnClickListener(null);
    ivUsually4View = null;
    ivTool0View.setOnClickListener(null);
    ivTool0View = null;
    ivTool1View.setOnClickListener(null);
    ivTool1View = null;
    ivTool2View.setOnClickListener(null);
    ivTool2View = null;
    ivTool3View.setOnClickListener(null);
    ivTool3View = null;
    ivTool4View.setOnClickListener(null);
    ivTool4View = null;
    ivTool5View.setOnClickListener(null);
    ivTool5View = null;
    ivTool6View.setOnClickListener(null);
    ivTool6View = null;
    ivTool7View.setOnClickListener(null);
    ivTool7View = null;
    ivTool8View.setOnClickListener(null);
    ivTool8View = null;
  }
}

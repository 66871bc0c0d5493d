/*
 * Binds the activity's views into its fields with Butter Knife and routes clicks on nine views to
 * the activity's single onClick. The constructor looks up each required view by id and casts it to
 * the field's type. For clickable views it also keeps the view in a binding field and attaches a
 * debouncing listener. unbind reverses this: it nulls every activity field, then detaches each
 * listener through the stored views, and a second call throws.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.TitleNavBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are gone.
   */
  private RegisterActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners; the two xieyi views have
   * no activity field, so these fields are the only references to them.
   */
  private View llAvatarView;
  private View sendCodeView;
  private View sendCodeView2;
  private View seeView;
  private View seeView2;
  private View checkView;
  private View nextView;
  private View xieyi1View;
  private View xieyi2View;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast, stored and
    // given a listener.
    View view;
    // Each required lookup throws with a message naming the field if the id is missing or the view
    // has another type, so the layout and the fields must stay in step.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleNavBar.class);
    target.llLogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'llLogo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "field 'llAvatar' and method 'onClick'");
    target.llAvatar = Utils.castView(view, R.id.ll_avatar, "field 'llAvatar'", LinearLayout.class);
    llAvatarView = view;
    // Every listener forwards to the same target.onClick, so that method must tell the views apart
    // by the view passed in; the debouncing base class drops extra clicks that arrive before its
    // reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.login_nickname, "field 'mEtName'", EditText.class);
    target.mTvNickError = Utils.findRequiredViewAsType(source, R.id.tv_nick_error, "field 'mTvNickError'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mEtPhone'", EditText.class);
    target.mLlSMS = Utils.findRequiredViewAsType(source, R.id.ll_login_sms, "field 'mLlSMS'", LinearLayout.class);
    target.mEtPhone2 = Utils.findRequiredViewAsType(source, R.id.login_phone_2, "field 'mEtPhone2'", EditText.class);
    target.mLlSMS2 = Utils.findRequiredViewAsType(source, R.id.ll_login_sms_2, "field 'mLlSMS2'", LinearLayout.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'mEtCode'", EditText.class);
    // The description names both the field and the method, so a lookup failure points at both uses
    // of this id.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send_code, "field 'mTvSend'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtCode2 = Utils.findRequiredViewAsType(source, R.id.et_login_code_2, "field 'mEtCode2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code_2, "field 'mTvSend2' and method 'onClick'");
    target.mTvSend2 = Utils.castView(view, R.id.tv_send_code_2, "field 'mTvSend2'", TextView.class);
    sendCodeView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPsd = Utils.findRequiredViewAsType(source, R.id.ll_login_psd, "field 'mLlPsd'", LinearLayout.class);
    target.mLlPsd2 = Utils.findRequiredViewAsType(source, R.id.ll_login_psd_2, "field 'mLlPsd2'", LinearLayout.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_login_psd, "field 'mEtPsd'", EditText.class);
    target.mEtPsd2 = Utils.findRequiredViewAsType(source, R.id.et_login_psd_2, "field 'mEtPsd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_psd_visibility, "field 'mIvSee' and method 'onClick'");
    target.mIvSee = Utils.castView(view, R.id.tv_login_psd_visibility, "field 'mIvSee'", ImageView.class);
    seeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_psd_visibility_2, "field 'mIvSee2' and method 'onClick'");
    target.mIvSee2 = Utils.castView(view, R.id.tv_login_psd_visibility_2, "field 'mIvSee2'", ImageView.class);
    seeView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'onClick'");
    target.mIvCheck = Utils.castView(view, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'mRlCheck'", RelativeLayout.class);
    // This view gets no field, only the click handler, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_xieyi1, "method 'onClick'");
    xieyi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi2, "method 'onClick'");
    xieyi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the rest of the method still
    // reaches the activity.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, a repeated unbind fails the check above and throws instead of clearing
    // the views again.
    this.target = null;

    // Dropping the view references keeps the activity from holding on to the old view tree after
    // unbind.
    target.mTitleBar = null;
    target.llLogo = null;
    target.llAvatar = null;
    target.mIvAvatar = null;
    target.mEtName = null;
    target.mTvNickError = null;
    target.mEtPhone = null;
    target.mLlSMS = null;
    target.mEtPhone2 = null;
    target.mLlSMS2 = null;
    target.mEtCode = null;
    target.mTvSend = null;
    target.mEtCode2 = null;
    target.mTvSend2 = null;
    target.mLlPsd = null;
    target.mLlPsd2 = null;
    target.mEtPsd = null;
    target.mEtPsd2 = null;
    target.mIvSee = null;
    target.mIvSee2 = null;
    target.mIvCheck = null;
    target.mTvNext = null;
    target.mRlCheck = null;

    // The listeners capture the activity, so each one is detached from its view before the stored
    // reference is dropped; these fields are non-null here because the constructor sets all of
    // them before it returns.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    sendCodeView2.setOnClickListener(null);
    sendCodeView2 = null;
    seeView.setOnClickListener(null);
    seeView = null;
    seeView2.setOnClickListener(null);
    seeView2 = null;
    checkView.setOnClickListener(null);
    checkView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    xieyi1View.setOnClickListener(null);
    xieyi1View = null;
    xieyi2View.setOnClickListener(null);
    xieyi2View = null;
  }
}

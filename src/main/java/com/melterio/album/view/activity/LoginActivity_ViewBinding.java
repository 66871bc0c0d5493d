/*
 * Binds LoginActivity's layout views to its fields and routes clicks on fifteen views to its
 * single onClick(View) method, following ButterKnife's Unbinder contract. The constructor looks up
 * every view under a root view, assigns ten views into the activity's fields, and keeps a private
 * reference to each clickable view. unbind() later clears those activity fields and detaches every
 * listener. The activity's bound fields are null before construction and after unbind(), and
 * unbind() may run only once.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private LoginActivity target;

  /**
   * Each of these View fields holds one clickable view so that unbind() can remove its listener.
   * Some of these views also back activity fields, and the rest are bound only for their clicks.
   */
  private View loginUserView;

  private View tvLoginPsdVisibilityView;

  private View ivCheckView;

  private View tvSendCodeView;

  private View forgetPwdView;

  private View loginVisitorView;

  private View tvRegisterView;

  private View tvHelpView;

  private View loginWxView;

  private View loginPsdView;

  private View loginSmsView;

  private View ivLoginCodeClearView;

  private View tvXieyi1View;

  private View tvXieyi2View;

  private View tvWxCodeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field or method if the
    // id is absent under source. Binding stops at the first missing view, and fields assigned
    // before it stay assigned.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_login_psd, "field 'mEtPsd'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_user, "field 'mBtnLogin' and method 'onClick'");
    // castView throws IllegalStateException if the view found for login_user is not a Button. The
    // same type check applies to every typed lookup below.
    target.mBtnLogin = Utils.castView(view, R.id.login_user, "field 'mBtnLogin'", Button.class);
    loginUserView = view;
    // All fifteen listeners forward to the same onClick, which must tell the views apart by the
    // clicked view's id. DebouncingOnClickListener drops clicks on any debounced view until a
    // runnable it posts has run, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_psd_visibility, "field 'mIvSee' and method 'onClick'");
    target.mIvSee = Utils.castView(view, R.id.tv_login_psd_visibility, "field 'mIvSee'", ImageView.class);
    tvLoginPsdVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'onClick'");
    target.mIvCheck = Utils.castView(view, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send_code, "field 'mTvSend'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mLlPsd = Utils.findRequiredViewAsType(source, R.id.ll_login_psd, "field 'mLlPsd'", LinearLayout.class);
    target.mLlSms = Utils.findRequiredViewAsType(source, R.id.ll_login_sms, "field 'mLlSms'", LinearLayout.class);
    // From here on the views are bound for clicks only, and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_visitor, "method 'onClick'");
    loginVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_psd, "method 'onClick'");
    loginPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms, "method 'onClick'");
    loginSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_code_clear, "method 'onClick'");
    ivLoginCodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi1, "method 'onClick'");
    tvXieyi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi2, "method 'onClick'");
    tvXieyi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_code, "method 'onClick'");
    tvWxCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears target first, so a second call finds null and throws instead of touching
   * already-released views.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access through these activity fields gets null rather than a view from the
    // unbound layout.
    target.mEtPhone = null;
    target.mEtPsd = null;
    target.mEtCode = null;
    target.mBtnLogin = null;
    target.mIvSee = null;
    target.mIvCheck = null;
    target.mTvSend = null;
    target.mTvVersion = null;
    target.mLlPsd = null;
    target.mLlSms = null;

    // Removing each listener also drops the anonymous listener, which holds the activity through
    // the final target captured by the constructor.
    loginUserView.setOnClickListener(null);
    loginUserView = null;
    tvLoginPsdVisibilityView.setOnClickListener(null);
    tvLoginPsdVisibilityView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginVisitorView.setOnClickListener(null);
    loginVisitorView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    loginPsdView.setOnClickListener(null);
    loginPsdView = null;
    loginSmsView.setOnClickListener(null);
    loginSmsView = null;
    ivLoginCodeClearView.setOnClickListener(null);
    ivLoginCodeClearView = null;
    tvXieyi1View.setOnClickListener(null);
    tvXieyi1View = null;
    tvXieyi2View.setOnClickListener(null);
    tvXieyi2View = null;
    tvWxCodeView.setOnClickListener(null);
    tvWxCodeView = null;
  }
}

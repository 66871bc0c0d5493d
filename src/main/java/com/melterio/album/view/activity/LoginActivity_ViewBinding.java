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

/**
 * Binds LoginActivity's view fields and sends every listed click to its single onClick. Each click
 * target is kept in its own field so that unbind() can detach its listener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296799;

  private View view2131297193;

  private View view2131296624;

  private View view2131297230;

  private View view2131296569;

  private View view2131296800;

  private View view2131297223;

  private View view2131297183;

  private View view2131296801;

  private View view2131296797;

  private View view2131296798;

  private View view2131296650;

  private View view2131297273;

  private View view2131297274;

  private View view2131297271;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * or the required lookups below throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws here. The quoted
   * text names the field or method in that error.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_login_psd, "field 'mEtPsd'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'mEtCode'", EditText.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbind().
    view = Utils.findRequiredView(source, R.id.login_user, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.login_user, "field 'mBtnLogin'", Button.class);
    view2131296799 = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it, and that state
    // is shared by all such listeners, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All these views share one handler, so target.onClick must tell them apart by view id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_psd_visibility, "field 'mIvSee' and method 'onClick'");
    target.mIvSee = Utils.castView(view, R.id.tv_login_psd_visibility, "field 'mIvSee'", ImageView.class);
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'mIvCheck' and method 'onClick'");
    target.mIvCheck = Utils.castView(view, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send_code, "field 'mTvSend'", TextView.class);
    view2131297230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mLlPsd = Utils.findRequiredViewAsType(source, R.id.ll_login_psd, "field 'mLlPsd'", LinearLayout.class);
    target.mLlSms = Utils.findRequiredViewAsType(source, R.id.ll_login_sms, "field 'mLlSms'", LinearLayout.class);
    // Bound only for its click. No field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onClick'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_visitor, "method 'onClick'");
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view2131297223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    view2131297183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_psd, "method 'onClick'");
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sms, "method 'onClick'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_code_clear, "method 'onClick'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi1, "method 'onClick'");
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi2, "method 'onClick'");
    view2131297274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_code, "method 'onClick'");
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * May run only once. Clearing target first means a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity gets null.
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

    // Removing each listener drops the view's reference to the target through the click callback.
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
  }
}

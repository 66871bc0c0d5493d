/*
 * Connects BindPhoneActivity's view fields to the views of its layout and sends clicks on four of
 * them to its onClick method, then undoes both in unbind. The constructor looks each view up by id
 * under the given root and casts it to the field's type, so it must run once the layout is in
 * place; the text passed with each lookup names the field and method in the error raised when a
 * view is missing or of the wrong type. The four clickable views are kept in fields so unbind can
 * remove their listeners.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.TitleNavBar;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then throws if called a second time.
   */
  private BindPhoneActivity target;

  private View tvSendCodeView;

  private View tvLoginPsdVisibilityView;

  private View tvLoginPsdVisibilityAgainView;

  private View registerUserView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleNavBar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mEtCode'", EditText.class);
    // One lookup both fills the field and gets the listener, so the field and the click target are
    // the same view.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send_code, "field 'mTvSend'", TextView.class);
    tvSendCodeView = view;
    // Every listener forwards to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.et_login_psd, "field 'mEtPsd'", EditText.class);
    target.mEtPsd2 = Utils.findRequiredViewAsType(source, R.id.et_login_psd_again, "field 'mEtPsd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_psd_visibility, "field 'mIvSee' and method 'onClick'");
    target.mIvSee = Utils.castView(view, R.id.tv_login_psd_visibility, "field 'mIvSee'", ImageView.class);
    tvLoginPsdVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_psd_visibility_again, "field 'mIvSee2' and method 'onClick'");
    target.mIvSee2 = Utils.castView(view, R.id.tv_login_psd_visibility_again, "field 'mIvSee2'", ImageView.class);
    tvLoginPsdVisibilityAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'mLayoutUser'", LinearLayout.class);
    target.mLayoutPsd = Utils.findRequiredViewAsType(source, R.id.ll_psd, "field 'mLayoutPsd'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.register_username, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_user, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.register_user, "field 'mTvNext'", TextView.class);
    registerUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the check and the clearing use one
    // reference.
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvSend = null;
    target.mEtPsd = null;
    target.mEtPsd2 = null;
    target.mIvSee = null;
    target.mIvSee2 = null;
    target.mLayoutUser = null;
    target.mLayoutPsd = null;
    target.mEtName = null;
    target.mTvNext = null;

    // Removing the listeners drops the link from each view back to the activity through its click
    // handler.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvLoginPsdVisibilityView.setOnClickListener(null);
    tvLoginPsdVisibilityView = null;
    tvLoginPsdVisibilityAgainView.setOnClickListener(null);
    tvLoginPsdVisibilityAgainView = null;
    registerUserView.setOnClickListener(null);
    registerUserView = null;
  }
}

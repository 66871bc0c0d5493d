/*
 * Shows the signed-in user's profile and sends taps on its icons to screens, events, dialogs or
 * the presenter. initUserInfo reads the stored LoginBean from ConfigStorage and styles the header
 * by the VIP flag. It runs when the view is created, each time the fragment becomes visible, and
 * when a phone-changed event arrives. Nickname edits, avatar updates, account deletion and logout
 * go through UserPresenter, which answers through the IUserView callbacks below. On success the
 * nickname and avatar callbacks write the new value back into the stored LoginBean, so later
 * refreshes keep it. The nickname popup is kept in a field shared by the click handler and those
 * callbacks.
 */
package com.melterio.album.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.Constants;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.UserPresenter;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.activity.LoginActivity;
import com.melterio.album.view.activity.MainCollectActivity;
import com.melterio.album.view.activity.MemberActivity;
import com.melterio.album.view.activity.RecycleActivity;
import com.melterio.album.view.activity.RegisterActivity;
import com.melterio.album.view.activity.WebViewActivity;
import com.melterio.album.view.base.BaseFragment;
import com.melterio.album.view.iview.IUserView;
import com.melterio.album.view.widgets.dialog.CommonDialog;
import com.melterio.album.view.widgets.dialog.RecommendDialog;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IUserView so UserPresenter can call back into the fragment with results such as
 * clearUserSuccess, hasNickName, changeNameSuccess and updateAvatarSuccess.
 */
public class UserFragment extends BaseFragment implements IUserView {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.tv_wx_label)
    TextView mTvWxLabel;
    @BindView(R.id.tv_versions)
    TextView tvVersions;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.tv_vip_time)
    TextView mTvVipTime;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_vip_logo)
    ImageView mIvVip;
    @BindView(R.id.rl_user_bg)
    RelativeLayout mRlUserBg;
    @BindView(R.id.ll_vip_info)
    LinearLayout mLlVip;
    @BindView(R.id.iv_amend)
    ImageView mIvAmend;

    /**
     * Created in initData from onViewCreated, so every click handler, event handler and callback
     * that uses it depends on the view having been created first.
     */
    private UserPresenter mPresenter;
    /**
     * Recomputed on every initUserInfo call: only getIs_vip() == 1 counts as VIP, and any other
     * value gives the non-VIP look.
     */
    private boolean isVip;
    /**
     * Holds the most recently built nickname popup and stays null until iv_amend is first tapped;
     * hasNickName writes errors into it and changeNameSuccess dismisses it.
     */
    private InputConfirmPopupView amendNameDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because it creates the presenter that later clicks and callbacks
        // use.
        initData();
        initListener();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Re-reads the stored user every time the fragment is shown, so changes saved elsewhere
        // appear without recreating the view.
        initUserInfo();
    }

    private void initData() {
        mPresenter = new UserPresenter(this);
        initUserInfo();
        tvVersions.setText("版本：v2.0.5");
    }

    private void initUserInfo() {
        // When there is no stored user or it has no userinfo, nothing is changed, so the header
        // keeps whatever it showed before.
        LoginBean user = ConfigStorage.getInstance().getUserBean();
        if (user != null && user.getUserinfo() != null) {
            isVip = user.getUserinfo().getIs_vip() == 1;
            mTvName.setText(user.getUserinfo().getNickname());
            mTvPhone.setText(user.getUserinfo().getMobile());
            // Example: is_vip 1 gives a white name, the VIP background, a visible VIP logo and
            // info row, and the label "我的VIP". is_vip 0 gives a black name, the plain background,
            // the logo and row gone, and "成为VIP".
            mTvName.setTextColor(getResources().getColor(isVip ? R.color.white : R.color.black));
            mRlUserBg.setBackgroundResource(isVip ? R.mipmap.bg_user_vip : R.mipmap.bg_user);
            tvVersions.setTextColor(isVip ? Color.WHITE : Color.BLACK);
            mIvVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
            mLlVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
            mTvVip.setText(isVip ? "我的VIP" : "成为VIP");
            mTvVipTime.setText(user.getUserinfo().getVip_time());
            // The default avatar shows while loading and also replaces the image if the load
            // fails.
            Glide.with(this).load(user.getUserinfo().getAvatar())
                    .error(R.mipmap.ic_default_avatar)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(mIvAvatar);
        }
    }

    private void initListener() {
    }

    /**
     * UserFragment_ViewBinding attaches a debounced listener to each of these sixteen ids, and all
     * of them end here. Each id has its own case below.
     */
    @OnClick({R.id.iv_amend, R.id.iv_avatar, R.id.iv_tool_0, R.id.iv_tool_1, R.id.iv_tool_2, R.id.iv_tool_3,
            R.id.iv_tool_4, R.id.iv_tool_5, R.id.iv_tool_6, R.id.iv_tool_7, R.id.iv_usually_0, R.id.iv_usually_1,
            R.id.iv_usually_2, R.id.iv_usually_3, R.id.iv_usually_4, R.id.iv_tool_8})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_usually_0:
                startActivity(new Intent(getActivity(), MemberActivity.class));
                break;

            case R.id.iv_usually_2:
                startActivity(new Intent(getActivity(), MainCollectActivity.class));
                break;

            case R.id.iv_avatar:
                // If VisitorChecker.checkVisitor() returns true the handler returns without
                // acting. The same guard comes before the nickname, iv_tool_1, iv_tool_2,
                // iv_tool_6 and iv_tool_8 actions.
                if (VisitorChecker.checkVisitor()) return;
                // The fragment only posts the event. The upload result comes back later through
                // onMessage as TYPE_ON_AVATAR_UPLOAD_SUCCESS.
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_AVATAR_CLICK));
                break;

            case R.id.iv_amend:
                if (VisitorChecker.checkVisitor()) return;
                // Sets the popup library's primary colour globally before the popup is built, so
                // it affects popups created after this point.
                XPopup.setPrimaryColor(Color.WHITE);
                // autoDismiss(false) keeps the popup open after confirm, so hasNickName can show a
                // rejection inside it. It closes only in changeNameSuccess. The input is prefilled
                // with the name currently shown.
                amendNameDialog = new XPopup.Builder(getContext())
                        .autoDismiss(false)
                        .asInputConfirm("修改昵称", " ", mTvName.getText().toString(), "", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // The entered text is checked by the presenter, which replies
                                // through hasNickName.
                                mPresenter.checkNickName(text);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, R.layout.dialog_amend_name);
                if (amendNameDialog == null) return;
                // The isShow check means a tap while a popup is already up does not call show on a
                // showing popup again.
                if (!amendNameDialog.isShow()) amendNameDialog.show();
                break;

            case R.id.iv_tool_0:
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_USER_UPDATE_CLICKED));
                break;

            case R.id.iv_tool_1:
                if (VisitorChecker.checkVisitor()) return;
                // Both register entries pass a null third argument and differ only in the integer:
                // 4 here and 6 for iv_tool_2.
                RegisterActivity.startActivity(getActivity(), 4, null);
                break;

            case R.id.iv_tool_2:
                if (VisitorChecker.checkVisitor()) return;
                RegisterActivity.startActivity(getActivity(), 6, null);
                break;

            case R.id.iv_tool_3:
                // Both legal pages use the same WebViewActivity, told what to show through the
                // "title" and "url" extras.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", Constants.WEB_PAGE_PROTOCOL_2);
                startActivity(intent);
                break;
            case R.id.iv_tool_4:
                Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                intent2.putExtra("title", "隐私政策");
                intent2.putExtra("url", Constants.WEB_PAGE_PROTOCOL_1);
                startActivity(intent2);
                break;
            case R.id.iv_tool_5:
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_USER_SHARE_CLICKED));
                break;

            case R.id.iv_tool_6:
                if (VisitorChecker.checkVisitor()) return;
                // Deleting the account asks for confirmation twice
                new CommonDialog.Builder(getContext())
                        .setTitle("提示")
                        .setDesc("您是否要注销该账号，如果注销则所有数据将会被删除！")
                        .setButton("取消", "确定")
                        .setOnClickListener((dialog, confirm) -> {
                            // Only a confirm on the first dialog opens the second. Every dialog
                            // dismisses itself whatever the choice, and clearUser runs only after
                            // both confirms, with its result arriving at clearUserSuccess or
                            // clearUserFail.
                            if (confirm) {
                                new CommonDialog.Builder(getContext())
                                        .setTitle("提示")
                                        .setDesc("请您再次确定，是否注销该账号?")
                                        .setButton("取消", "确定")
                                        .setOnClickListener((dialog1, confirm1) -> {
                                            if (confirm1) mPresenter.clearUser();
                                            dialog1.dismiss();
                                        })
                                        .show();
                            }
                            dialog.dismiss();
                        })
                        .show();
                break;

            case R.id.iv_usually_1:
                // The listener ignores the confirm flag, so whichever button triggers it copies
                // the ID and closes the dialog.
                new CommonDialog.Builder(getContext())
                        .setTitle("联系客服")
                        .setDesc("客服信息：support_wx_0001")
                        .setButton("", "复制微信号")
                        .setOnClickListener((dialog, confirm) -> {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // getSystemService may return null. In that case nothing is copied and
                            // no toast appears, but the dialog still closes.
                            if (clipboard != null){
                                clipboard.setPrimaryClip(ClipData.newPlainText("text","support_wx_0001"));
                                Toast.makeText(getActivity(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        })
                        .show();
                break;

            case R.id.iv_usually_3:
                ToastUtils.showCenterToast("敬请期待");
                break;

            case R.id.iv_tool_7:
                new CommonDialog.Builder(getContext())
                        .setTitle("提示")
                        .setDesc("确定退出登录吗?")
                        .setButton("取消", "确定")
                        .setOnClickListener((dialog, confirm) -> {
                            if (confirm) {
                                // The presenter's logout runs before the toast and the login
                                // screen. Cancelling only dismisses the dialog.
                                mPresenter.logout();
                                ToastUtils.showCenterToast("退出成功");
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                            dialog.dismiss();
                        })
                        .show();
                break;

            case R.id.iv_usually_4:
                startActivity(new Intent(getActivity(), RecycleActivity.class));
                break;

            case R.id.iv_tool_8:
                if (VisitorChecker.checkVisitor()) return;
                new RecommendDialog.Builder(getActivity()).show();
                break;
        }
    }

    @Override
    @Subscribe
    public void onMessage(MessageEvent event) {
        // The base class handles the event first, then the cases below react to the two types this
        // fragment cares about.
        super.onMessage(event);
        // 64 reloads the user info, 97 carries the new avatar to upload
        switch (event.getType()) {
            case MessageType.TYPE_ON_USER_PHONE_CHANGED:
                initUserInfo();
                break;
            case MessageType.TYPE_ON_AVATAR_UPLOAD_SUCCESS:
                // The event's message is passed to updateAvatar unchanged, and the result comes
                // back through updateAvatarSuccess.
                mPresenter.updateAvatar(event.getMsg());
                break;
        }
    }

    @Override
    public void clearUserSuccess() {
        ToastUtils.showCenterToast("注销成功");
        // Stored data is cleared only after the server confirms deletion, and then the login
        // screen is opened.
        StoreUtils.clear();
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @Override
    public void clearUserFail(String msg) {
        // The presenter's failure message is shown as it is, and no stored data is touched.
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void hasNickName(boolean isOk, String text, Map<String, Object> map, TextView tvContent) {
        if (isOk) {
            amendNameDialog.getContentTextView().setText(" ");
            mPresenter.changenickName(text);
        } else {
            if (amendNameDialog != null) {
                amendNameDialog.getContentTextView().setText(text);
            } else {
                ToastUtils.showCenterToast(text);
            }
        }


    }

    @Override
    public void changeNameSuccess(boolean isSuccess, String msg) {
        // The popup is dismissed whatever the outcome, so a failed change closes it without a
        // message from this method.
        if (amendNameDialog != null && amendNameDialog.isShow()) amendNameDialog.dismiss();
        if (isSuccess) {
            ToastUtils.showCenterToast("更改成功");
            mTvName.setText(msg);
            // The nickname is written back into the stored user; otherwise the next initUserInfo,
            // for example from onVisible, would show the old name again.
            LoginBean loginBean = ConfigStorage.getInstance().getUserBean();
            loginBean.getUserinfo().setNickname(msg);
            ConfigStorage.getInstance().saveUserBean(loginBean);
        }

    }

    @Override
    public void updateAvatarSuccess(boolean isSuccess, String msg) {
        if (isSuccess) {
            // On success msg is loaded as the new avatar, with the same default image as
            // initUserInfo. On failure msg is shown as the error text.
            Glide.with(this).load(msg).error(R.mipmap.ic_default_avatar)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .into(mIvAvatar);
            // The avatar is stored the same way as the nickname so later refreshes load the new
            // image.
            LoginBean loginBean = ConfigStorage.getInstance().getUserBean();
            loginBean.getUserinfo().setAvatar(msg);
            ConfigStorage.getInstance().saveUserBean(loginBean);
            ToastUtils.showCenterToast("修改成功。");
        } else {
            ToastUtils.showCenterToast(msg);
        }
    }
}

/*
 * Runs the login flows for an ILoginView. Password, SMS and visitor logins each send a map that
 * the caller builds. The Wx flow chains three requests: getWxOpenID trades an auth code for an
 * access token and openid, getWxUserInfo uses them to fetch the profile and store unionid,
 * nickname and avatar in fields, and loginWx posts the unionid and avatar to the backend. The
 * getters return null until getWxUserInfo has succeeded.
 */
package com.melterio.album.presenter;

import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.WxBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.ILoginView;
import com.melterio.album.view.widgets.dialog.DialogHelper;

import java.util.Map;

public class LoginPresenter extends BasePresenter {

    private final ILoginView iLoginView;
    /**
     * Filled by getWxUserInfo on success and read by loginWx and the getters; they hold the most
     * recent profile fetched.
     */
    private String unionid;
    private String wx_username;
    private String headimgurl;

    public LoginPresenter(ILoginView loginView) {
        super();
        this.iLoginView = loginView;
    }


    public void login(Map<String, Object> parameter) {

        // Opened before the request; both callbacks call hideDialog, so a response or an error
        // dismisses it.
        DialogHelper.showLoadingDialog("登录中", 0L);
        NetworkMaster.getInstance().getCommonService().login(parameter, new ServiceCallback<BaseResp<LoginBean>>() {
            @Override
            public void onSuccess(BaseResp<LoginBean> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    // The first argument is false here and in the other non-visitor flows; only
                    // loginVisitor passes true.
                    iLoginView.loginSuccess(false, datas.getData());
                } else {
                    iLoginView.loginFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iLoginView.loginFail(e.errorInfo.error);
            }
        });
    }

    public void loginSms(Map<String, Object> parameter) {

        DialogHelper.showLoadingDialog("登录中", 0L);
        NetworkMaster.getInstance().getCommonService().loginSms(parameter, new ServiceCallback<BaseResp<LoginBean>>() {
            @Override
            public void onSuccess(BaseResp<LoginBean> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    iLoginView.loginSuccess(false, datas.getData());
                } else {
                    iLoginView.loginFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iLoginView.loginFail(e.errorInfo.error);
            }
        });
    }


    public void loginVisitor(Map<String, Object> parameter) {

        DialogHelper.showLoadingDialog("登录中", 0L);
        NetworkMaster.getInstance().getCommonService().loginVisitor(parameter, new ServiceCallback<BaseResp<LoginBean>>() {
            @Override
            public void onSuccess(BaseResp<LoginBean> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    // true is what marks a visitor session in the loginSuccess callback that all
                    // flows share.
                    iLoginView.loginSuccess(true, datas.getData());
                } else {
                    iLoginView.loginFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iLoginView.loginFail(e.errorInfo.error);
            }
        });
    }

    public void getWxOpenID(String code) {
        DialogHelper.showLoadingDialog("登录中", 0L);
        // Sends the app ID, secret, auth code and the grant type authorization_code. The reply is
        // a WxBean, not a BaseResp, so success here means errcode 0 rather than code 1.
        NetworkMaster.getInstance().getCommonService().getWxOpenID("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code", new ServiceCallback<WxBean>() {
            @Override
            public void onSuccess(WxBean datas) {
                DialogHelper.hideDialog();
                if (datas.getErrcode() == 0) {
                    // errcode 0 passes the token and openid on to getWxUserInfo; any other value
                    // ends the flow with errmsg.
                    getWxUserInfo(datas.getAccess_token(), datas.getOpenid());
                } else {
                    iLoginView.loginFail(datas.getErrmsg());
                    DialogHelper.hideDialog();
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iLoginView.loginFail(e.errorInfo.error);
            }
        });
    }

    public void getWxUserInfo(String accessToken, String openid) {
        NetworkMaster.getInstance().getCommonService().getWxUserInfo(accessToken, openid, new ServiceCallback<WxBean>() {
            @Override
            public void onSuccess(WxBean datas) {
                DialogHelper.hideDialog();
                // On errcode 0 the profile is saved to the fields before loginWx is called,
                // because loginWx reads the avatar from headimgurl.
                if (datas.getErrcode() == 0) {
                    //region userInfo
                    unionid = datas.getUnionid();
                    wx_username = datas.getNickname();
                    headimgurl = datas.getHeadimgurl();
                    //endregion
                    loginWx(datas.getUnionid());
                } else {
                    iLoginView.loginFail(datas.getErrmsg());
                    DialogHelper.hideDialog();
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iLoginView.loginFail(e.errorInfo.error);
            }
        });
    }

    public void loginWx(String unionid) {
        // Starts from the common POST parameters from HttpsUtil and adds the unionid and avatar.
        // The avatar comes from the headimgurl field, so it is null unless getWxUserInfo succeeded
        // first. The nickname is not sent.
        Map<String, Object> parameter = HttpsUtil.getCommonPostRequest();
        parameter.put("wx_unionid", unionid);
        parameter.put("avatar", headimgurl);
        NetworkMaster.getInstance().getCommonService().loginWx(parameter, new ServiceCallback<BaseResp<LoginBean>>() {
            @Override
            public void onSuccess(BaseResp<LoginBean> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    // Stored as a Boolean through StoreUtils, so it reads back with a Boolean
                    // default, e.g. get("isWX", false); this class only sets it and never clears
                    // it.
                    StoreUtils.put("isWX",true);
                    iLoginView.loginSuccess(false, datas.getData());
                } else {
                    iLoginView.loginFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iLoginView.loginFail(e.errorInfo.error);
            }
        });
    }

    public String getUnionid() {
        return unionid;
    }

    public String getWx_username() {
        return wx_username;
    }

    public String getWx_avatar() {
        return headimgurl;
    }
}

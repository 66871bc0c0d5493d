/*
 * Sends account requests through the common service (clearing the user, logging out, checking and
 * changing the nickname, updating the avatar) and relays each outcome to the IUserView given to
 * the constructor. Each method issues one request whose callback treats code 1 as success. Any
 * other code or an ApiException becomes the view's failure call, carrying the server message or
 * errorInfo.error. The one exception is logout, which clears local storage on both paths and never
 * notifies the view. The view field is the only state the methods share.
 */
package com.melterio.album.presenter;

import android.widget.TextView;

import com.melterio.album.dto.HasNickName;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.StoreUtils;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.IUserView;
import com.melterio.album.view.widgets.dialog.DialogHelper;

import java.util.Map;

public class UserPresenter extends BasePresenter {

    private IUserView iUserView;

    public UserPresenter(IUserView iUserView) {
        this.iUserView = iUserView;
    }

    /**
     * DialogHelper.hideDialog runs on both the success and error paths before the view is told.
     * Any dialog showing at that moment is therefore dismissed whatever the outcome.
     */
    public void clearUser() {
        NetworkMaster.getInstance().getCommonService().clearUser(new ServiceCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1) {
                    iUserView.clearUserSuccess();
                } else {
                    iUserView.clearUserFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iUserView.clearUserFail(e.errorInfo.error);
            }
        });
    }

    /**
     * The response code is never inspected: StoreUtils.clear runs whether the server accepts the
     * logout or the request fails, and the view is not called either way.
     */
    public void logout() {
        NetworkMaster.getInstance().getCommonService().logout(new ServiceCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp result) {
                StoreUtils.clear();

            }

            @Override
            public void onError(ApiException e) {
                StoreUtils.clear();

            }
        });
    }

    /**
     * The parameters are final so the anonymous callback can capture them. requestMap and mTvSend
     * go to the service nowhere; they only travel back to the view inside every hasNickName call.
     */
    public void checkNickName(final String nickName, final Map<String, Object> requestMap, final TextView mTvSend) {
        NetworkMaster.getInstance().getCommonService().hasNickName(nickName, new ServiceCallback<BaseResp<HasNickName>>() {
            @Override
            public void onSuccess(BaseResp<HasNickName> result) {
                if (result.getCode() == 1) {
                    // A can value of "1" accepts the name and the second argument carries it. A
                    // refusal puts the server message in that slot instead. requestMap and mTvSend
                    // are handed back untouched.
                    if ("1".equals(result.getData().getCan())) {
                        iUserView.hasNickName(true, nickName, requestMap, mTvSend);
                    } else {
                        iUserView.hasNickName(false, result.getMsg(), requestMap, mTvSend);
                    }

                } else {
                    // A non-1 code takes the same shape as a refusal: false plus the server
                    // message in the second slot.
                    iUserView.hasNickName(false, result.getMsg(), requestMap, mTvSend);
                }
            }

            @Override
            public void onError(ApiException e) {
                iUserView.hasNickName(false, e.errorInfo.error, requestMap, mTvSend);
            }
        });
    }

    /**
     * Passes null for both the map and the TextView, so the view's hasNickName receives nulls on
     * every path of this overload.
     */
    public void checkNickName(final String nickName) {
        checkNickName(nickName, null, null);
    }

    /**
     * Sends the token from ConfigStorage together with the new name. The view always receives the
     * requested nickName, never server data. For example, changenickName("Ann") answered with code
     * 0 calls changeNameSuccess(false, "Ann") and then toasts the server message.
     */
    public void changenickName(final String nickName) {
        NetworkMaster.getInstance().getCommonService().changenickName(ConfigStorage.getInstance().getToken(), nickName, new ServiceCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp result) {
                if (result.getCode() == 1) {
                    iUserView.changeNameSuccess(true,nickName);
                } else {
                    iUserView.changeNameSuccess(false,nickName);
                    ToastUtils.showCenterToast(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iUserView.changeNameSuccess(false,nickName);
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

    /**
     * The second argument of updateAvatarSuccess changes meaning with the flag, as in
     * checkNickName. It is the url on success and a message on failure, so the view must read it
     * according to the boolean.
     */
    public void updateAvatar(final String url) {
        NetworkMaster.getInstance().getCommonService().updateAvatar(url, new ServiceCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp result) {
                if (result.getCode() == 1) {
                    iUserView.updateAvatarSuccess(true, url);
                } else {
                    iUserView.updateAvatarSuccess(false, result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iUserView.updateAvatarSuccess(false, e.errorInfo.error);
            }
        });
    }


}

/*
 * Adds account requests on top of the inherited SMS sending and checking: registering, and
 * changing the phone number or password. The same view object is stored here and passed to the
 * parent, so one screen receives both SMS and account callbacks. Each request maps code 1 to
 * success, and any other code or a transport error to the matching fail method.
 */
package com.melterio.album.presenter;

import com.melterio.album.dto.LoginBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.iview.IRegisterView;
import com.melterio.album.view.widgets.dialog.DialogHelper;

import java.util.Map;

public class RegisterPresenter extends SendSmsPresenter {
    private final IRegisterView iView;

    /**
     * Passing iView to super means IRegisterView must also satisfy ISmsView.
     */
    public RegisterPresenter(IRegisterView iView) {
        super(iView);
        this.iView = iView;
    }

    public void register(Map<String, Object> body) {
        NetworkMaster.getInstance().getCommonService().register(body, new ServiceCallback<BaseResp<LoginBean>>() {
            @Override
            public void onSuccess(BaseResp<LoginBean> result) {
                DialogHelper.hideDialog();
                // On code 1 the LoginBean data goes to registerSuccess as returned; this class
                // does not store it.
                if (result.getCode() == 1)
                    iView.registerSuccess(result.getData());
                else
                    iView.registerFail(result.getMsg());
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iView.registerFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Both changePhone and changePsd report through changeSuccess and changeFail and pass the
     * server message, not data, even on success. The view therefore cannot tell from the callback
     * alone which change finished.
     */
    public void changePhone(Map<String, Object> body) {
        NetworkMaster.getInstance().getCommonService().changePhone(body, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> result) {
                if (result.getCode() == 1)
                    iView.changeSuccess(result.getMsg());
                else
                    iView.changeFail(result.getMsg());
            }

            @Override
            public void onError(ApiException e) {
                iView.changeFail(e.errorInfo.error);
            }
        });
    }

    public void changePsd(Map<String, Object> body) {
        NetworkMaster.getInstance().getCommonService().changePsd(body, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> result) {
                DialogHelper.hideDialog();
                if (result.getCode() == 1)
                    iView.changeSuccess(result.getMsg());
                else
                    iView.changeFail(result.getMsg());
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iView.changeFail(e.errorInfo.error);
            }
        });
    }
}

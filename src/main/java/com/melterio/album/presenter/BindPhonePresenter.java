/*
 * Adds two form submissions to SendSmsPresenter: bindPhone sends the parameter map to the
 * registerWx endpoint, and changePsd sends it to changePsd. On a response, DialogHelper.hideDialog
 * runs first; code 1 then counts as success, and any other code passes its message to the failure
 * callback. On an ApiException only the failure callback runs.
 */
package com.melterio.album.presenter;

import com.melterio.album.dto.LoginBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.iview.IBindView;
import com.melterio.album.view.widgets.dialog.DialogHelper;

import java.util.Map;

public class BindPhonePresenter extends SendSmsPresenter {
    /**
     * Typed as IBindView so the bind and password callbacks can be reached; the same object is
     * also passed to the parent constructor.
     */
    private final IBindView iView;

    public BindPhonePresenter(IBindView iView) {
        super(iView);
        this.iView = iView;
    }

    /**
     * The caller builds the whole parameter map; nothing is added to it here.
     */
    public void bindPhone(Map<String, Object> parameter) {
        NetworkMaster.getInstance().getCommonService().registerWx(parameter, new ServiceCallback<BaseResp<LoginBean>>() {
            @Override
            public void onSuccess(BaseResp<LoginBean> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    iView.bindSuccess(datas.getData());
                } else {
                    iView.bindFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.bindFail(e.errorInfo.error);
            }
        });
    }

    public void changePsd(Map<String, Object> parameter) {
        NetworkMaster.getInstance().getCommonService().changePsd(parameter, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    // Only success is signalled; the String payload of the response is not read.
                    iView.changePsdSuccess();
                } else {
                    iView.changePsdFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.changePsdFail(e.errorInfo.error);
            }
        });
    }
}

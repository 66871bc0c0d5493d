/*
 * Sends SMS verification codes and checks them, forwarding each outcome to an ISmsView. When a
 * checked code belongs to registration, the returned data is stored as the current user through
 * ConfigStorage before the view is told. Both sendSMS overloads make the same request and differ
 * only in what sendSmsSuccess receives.
 */
package com.melterio.album.presenter;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.ISmsView;

import java.util.Map;

public class SendSmsPresenter extends BasePresenter {

    private final ISmsView iSmsView;

    public SendSmsPresenter(ISmsView iSmsView) {
        this.iSmsView = iSmsView;
    }

    public void sendSMS(Map<String, Object> body) {
        NetworkMaster.getInstance().getCommonService().getSmsCode(body, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> result) {
                if (result.getCode() == 1) {
                    // This overload has no TextView to hand back, so the view receives null and
                    // must handle it.
                    iSmsView.sendSmsSuccess(null);
                } else {
                    iSmsView.sendSmsFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iSmsView.sendSmsFail(e.errorInfo.error);
            }
        });
    }

    public void checkSmsCode(Map<String, Object> body) {
        NetworkMaster.getInstance().getCommonService().checkSmsCode(body, new ServiceCallback<BaseResp<Object>>() {
            @Override
            public void onSuccess(BaseResp<Object> result) {
                if (result.getCode() == 1) {
                    // Only a body whose event value is exactly "register" saves a user. Calling
                    // equals on the constant also covers a missing or null event.
                    if ("register".equals(body.get("event"))) {
                        try {
                            // The data arrives as an untyped Object, so it is serialized back to
                            // JSON and then parsed into LoginBean.
                            LoginBean userBean = JSON.parseObject(JSON.toJSONString(result.getData()), LoginBean.class);
                            ConfigStorage.getInstance().saveUserBean(userBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    iSmsView.checkSmsSuccess();
                } else {
                    iSmsView.checkSmsFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iSmsView.checkSmsFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Same request as the one-argument sendSMS, but the given TextView is passed back to
     * sendSmsSuccess so the view can act on that control. It is not passed on failure.
     */
    public void sendSMS(Map<String, Object> body, TextView textView) {
        NetworkMaster.getInstance().getCommonService().getSmsCode(body, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> result) {
                if (result.getCode() == 1) {
                    iSmsView.sendSmsSuccess(textView);
                } else {
                    iSmsView.sendSmsFail(result.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iSmsView.sendSmsFail(e.errorInfo.error);
            }
        });
    }
}

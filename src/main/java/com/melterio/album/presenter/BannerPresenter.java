/*
 * Fetches banner lists from the common service, passes each outcome to an IBannerView, and reports
 * banner clicks. getBanner and getZoneBanner call different endpoints but use the same view
 * callbacks, so a result does not say which request produced it. A response counts as success only
 * when its code is 1. Any other code sends the response message to the failure callback, and a
 * transport error sends the ApiException's errorInfo.error.
 */
package com.melterio.album.presenter;

import com.melterio.album.dto.BannerBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.IBannerView;

import java.util.List;

public class BannerPresenter extends BasePresenter {
    private final IBannerView iView;

    public BannerPresenter(IBannerView baseView) {
        super();
        this.iView = baseView;

    }

    public void getBanner() {
        NetworkMaster.getInstance().getCommonService().getBanner(new ServiceCallback<BaseResp<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<BannerBean>> datas) {
                // For example, a response with code 0 and a message goes to getBannerFail with
                // that message.
                if (datas.getCode() == 1) {
                    iView.getBannerSuccess(datas.getData());
                } else {
                    iView.getBannerFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                // Request errors and non-1 codes both end in getBannerFail, with different message
                // sources.
                iView.getBannerFail(e.errorInfo.error);
            }
        });
    }

    /**
     * Same handling as getBanner but calls momentBanner; its results reach the view through
     * getBannerSuccess and getBannerFail as well.
     */
    public void getZoneBanner() {
        NetworkMaster.getInstance().getCommonService().momentBanner(new ServiceCallback<BaseResp<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<BannerBean>> datas) {
                if (datas.getCode() == 1) {
                    iView.getBannerSuccess(datas.getData());
                } else {
                    iView.getBannerFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.getBannerFail(e.errorInfo.error);
            }
        });
    }

    public void clickBanner(String id) {
        // Both callbacks are empty, so the view learns nothing of the outcome and failures are
        // dropped.
        NetworkMaster.getInstance().getCommonService().clickBanner(id, new ServiceCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp datas) {

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
}

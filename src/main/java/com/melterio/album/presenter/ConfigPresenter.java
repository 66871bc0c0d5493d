/*
 * Sends a type and content pair to the writeConfig endpoint as a static one-shot call. Both
 * callbacks are empty, so callers get no result and failures go unreported.
 */
package com.melterio.album.presenter;

import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;

public class ConfigPresenter {

    public static void writeConfig(String type, String content) {
        NetworkMaster.getInstance().getCommonService().writeConfig(type, content, new ServiceCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp datas) {

            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

}

/*
 * Asks the common service for the latest app version and either hands the returned UpdateBean to
 * the IUpdateView's update dialog or shows a centered toast. The presenter keeps only the view
 * passed to its constructor. Each outcome of the single request ends in exactly one of
 * showUpdateDialog or a toast.
 */
package com.melterio.album.presenter;

import com.melterio.album.BuildConfig;
import com.melterio.album.dto.UpdateBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.IUpdateView;

public class UpdatePresenter extends BasePresenter {


    private IUpdateView iUpdateView;

    public UpdatePresenter(IUpdateView iUpdateView) {
        this.iUpdateView = iUpdateView;
    }

    /**
     * The outcome reaches the caller only through the callback below; checkVersion itself returns
     * nothing.
     */
    public void checkVersion(boolean show_cancel) {
        NetworkMaster.getInstance().getCommonService().checkVersion(new ServiceCallback<BaseResp<UpdateBean>>() {
            @Override
            public void onSuccess(BaseResp<UpdateBean> result) {
                // Code 1 is the only success code here; any other code skips the version
                // comparison and toasts the server's message instead.
                if (result.getCode() == 1) {
                    if (result.getData() != null) {
                        // With show_cancel set, the dialog always opens; otherwise it opens only
                        // when android_version exceeds this build's VERSION_CODE. Null data or a
                        // lower version falls through to the up-to-date toast.
                        if (show_cancel || BuildConfig.VERSION_CODE < result.getData().getAndroid_version()) {
                            iUpdateView.showUpdateDialog(result.getData());
                            return;
                        }
                    }
                    ToastUtils.showCenterToast("当前版本为最新版本！");
                } else {
                    ToastUtils.showCenterToast(result.getMsg());
                }


            }

            @Override
            public void onError(ApiException e) {
                // A failed request never opens the dialog, even with show_cancel set; it only
                // toasts errorInfo.error.
                ToastUtils.showCenterToast(e.errorInfo.error);
            }
        });
    }

}

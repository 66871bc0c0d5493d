/*
 * Requests the watermark history list from the common service and passes the outcome to an
 * IHistoryView. A response with code 1 delivers the list to getWatermarkHistoryS. Any other code
 * delivers the response message to getWatermarkHistoryF, and an ApiException delivers its
 * errorInfo.error there as well.
 */
package com.melterio.album.presenter;

import com.melterio.album.dto.WaterMarkHistory;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.IHistoryView;
import com.melterio.album.view.widgets.dialog.DialogHelper;

import java.util.List;

public class HistoryPresenter extends BasePresenter {
    private final IHistoryView iView;

    public HistoryPresenter(IHistoryView iView) {
        super();
        this.iView = iView;
    }

    public void watermarkHistory() {
        NetworkMaster.getInstance().getCommonService().watermarkHistory(new ServiceCallback<BaseResp<List<WaterMarkHistory>>>() {
            @Override
            public void onSuccess(BaseResp<List<WaterMarkHistory>> datas) {
                // Called on every response, whatever its code, before the view callback runs.
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    iView.getWatermarkHistoryS(datas.getData());
                } else {
                    iView.getWatermarkHistoryF(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                iView.getWatermarkHistoryF(e.errorInfo.error);
            }
        });
    }
}

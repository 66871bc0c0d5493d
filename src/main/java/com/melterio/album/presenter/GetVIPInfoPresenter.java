/*
 * Loads VIP data from the common service (VIP info, membership rules, the VIP card and paged card
 * history) and forwards each result to one IVipView. Every request follows the same pattern.
 * DialogHelper.hideDialog is called first on both a response and an error. A code of 1 then passes
 * getData() to the matching success callback, while any other code, or an ApiException, passes a
 * message string to the matching failure callback. No loading dialog is opened in this class. The
 * four requests share no state and can be made in any order.
 */
package com.melterio.album.presenter;

import com.melterio.album.dto.HistoryBean;
import com.melterio.album.dto.VipCardBean;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.view.base.BasePresenter;
import com.melterio.album.view.iview.IVipView;
import com.melterio.album.view.widgets.dialog.DialogHelper;

import java.util.List;

public class GetVIPInfoPresenter extends BasePresenter {

    /**
     * One receiver for all four requests, each with its own Success and Fail pair on it.
     */
    private final IVipView iVipView;


    public GetVIPInfoPresenter(IVipView infoView) {
        super();
        this.iVipView = infoView;

    }


    public void getVip() {
        NetworkMaster.getInstance().getCommonService().getVipInfo(new ServiceCallback<BaseResp<VipInfoBean>>() {
            @Override
            public void onSuccess(BaseResp<VipInfoBean> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    iVipView.VipSuccess(datas.getData());
                } else {
                    iVipView.VipFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iVipView.VipFail(e.errorInfo.error);
            }
        });
    }


    public void getMembershipRules() {
        // The rules arrive as a String in the data field and are passed on unchanged.
        NetworkMaster.getInstance().getCommonService().getMembershipRules(new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    iVipView.MembershipRulesSuccess(datas.getData());
                } else {
                    iVipView.MembershipRulesFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iVipView.MembershipRulesFail(e.errorInfo.error);
            }
        });
    }

    /***
     *获取会员卡信息
     */
    public void getVipCard() {
        NetworkMaster.getInstance().getCommonService().getVipCard(new ServiceCallback<BaseResp<VipCardBean>>() {
            @Override
            public void onSuccess(BaseResp<VipCardBean> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    iVipView.VipCardSuccess(datas.getData());
                } else {
                    iVipView.VipCardFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iVipView.VipCardFail(e.errorInfo.error);
            }
        });
    }

    /***
     *获取会员卡历史记录
     */
    public void getHistory(String page, String limit) {
        // page and limit are sent as given, with no parsing or range check.
        NetworkMaster.getInstance().getCommonService().getHistory(page, limit, new ServiceCallback<BaseResp<List<HistoryBean>>>() {
            @Override
            public void onSuccess(BaseResp<List<HistoryBean>> datas) {
                DialogHelper.hideDialog();
                if (datas.getCode() == 1) {
                    // The list is passed on as returned; this class does not merge it with pages
                    // fetched earlier.
                    iVipView.HistorySuccess(datas.getData());
                } else {
                    iVipView.HistoryFail(datas.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                DialogHelper.hideDialog();
                iVipView.HistoryFail(e.errorInfo.error);
            }
        });
    }
}

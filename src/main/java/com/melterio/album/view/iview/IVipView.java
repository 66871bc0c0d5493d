/*
 * VIP screen callbacks in success and fail pairs: VIP info, the membership rules as HTML, the VIP
 * card and the history list. Each fail method gets only a message.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.HistoryBean;
import com.melterio.album.dto.VipCardBean;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.view.base.IBaseView;

import java.util.List;

public interface IVipView extends IBaseView {

    void VipSuccess(VipInfoBean bean);

    void VipFail(String msg);

    /**
     * html: the membership rules page.
     */
    void MembershipRulesSuccess(String html);

    void MembershipRulesFail(String msg);

    void VipCardSuccess(VipCardBean bean);

    void VipCardFail(String msg);

    void HistorySuccess(List<HistoryBean> list);

    void HistoryFail(String msg);
}

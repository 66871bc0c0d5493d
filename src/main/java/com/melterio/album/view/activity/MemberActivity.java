/*
 * Shows the membership screen: the stored login fills the name and phone, and the presenter's four
 * requests (VIP status, rules HTML, cards, payment history) come back through the IVipView
 * callbacks that fill the views. mPresenter must be set by initPresenter before initData uses it.
 * The chosen card lives in cardDTO, which defaults to the first Android card on load and changes
 * when an item is tapped. The pay button needs both vipInfoBean and cardDTO, then opens a bottom
 * pay dialog whose choice passes the card id and pay type to orderPay.
 */
package com.melterio.album.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.adapter.HistotyAdapter;
import com.melterio.album.adapter.VipCardAdapter;
import com.melterio.album.dto.HistoryBean;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.VipCardBean;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.presenter.GetVIPInfoPresenter;
import com.melterio.album.utils.StatusBarUtil;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.base.BasePayActivity;
import com.melterio.album.view.iview.IVipView;
import com.melterio.album.view.widgets.dialog.BottomPayDialog;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BasePayActivity implements IVipView {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_vip_info)
    TextView mTvVipInfo;
    @BindView(R.id.tv_vip_role)
    WebView mTvVipRole;
    @BindView(R.id.rv_vip_list)
    RecyclerView mRvVipList;
    @BindView(R.id.rv_history_list)
    RecyclerView mRvHistoryList;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    private GetVIPInfoPresenter mPresenter;

    private VipCardAdapter vipCardAdapter;
    private HistotyAdapter histotyAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.immersive(this);
    }

    @Override
    public void initView() {
        vipCardAdapter = new VipCardAdapter(R.layout.layout_vip_add_item);
        // Cards sit in a three-column grid; the decoration adds spacing of 10 between items.
        mRvVipList.setLayoutManager(new GridLayoutManager(this, 3));
        mRvVipList.addItemDecoration(new GridItemDecoration(this, 10));
        mRvVipList.setAdapter(vipCardAdapter);
        vipCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: tapping position 2 of four cards clears items 0, 1 and
                // 3, marks item 2, and stores it in cardDTO for the pay button.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i == position) {
                        cardDTO = (VipCardBean.CardDTO) adapter.getData().get(i);
                        cardDTO.setSelect(true);
                    } else {
                        ((VipCardBean.CardDTO) adapter.getData().get(i)).setSelect(false);
                    }
                }
                // A full refresh is used because any number of items may have changed their
                // selection flag.
                vipCardAdapter.notifyDataSetChanged();
            }
        });

        histotyAdapter = new HistotyAdapter(R.layout.item_pay_record);
        mRvHistoryList.setLayoutManager(new LinearLayoutManager(this));
        mRvHistoryList.setAdapter(histotyAdapter);

    }

    @Override
    public void initData() {
        initUserInfo();

        mPresenter.getVip();
        mPresenter.getMembershipRules();
        mPresenter.getVipCard();
        // History is fetched once with these two string arguments; nothing here asks for more.
        mPresenter.getHistory("1", "100");
    }

    private void initUserInfo() {
        LoginBean loginBean = ConfigStorage.getInstance().getUserBean();
        // If there is no stored login or it has no user info, the name and phone views keep their
        // layout text.
        if (null != loginBean && null != loginBean.getUserinfo()) {
            mTvName.setText(loginBean.getUserinfo().getNickname());
            mTvPhone.setText(loginBean.getUserinfo().getMobile());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new GetVIPInfoPresenter(this);
    }


    @Override
    public void MembershipRulesSuccess(String data) {
        // The rules arrive as an HTML string, rendered with no base URL and an empty history URL.
        mTvVipRole.loadDataWithBaseURL(null, data, "text/html", "UTF-8", "");
    }


    @OnClick({R.id.tv_pay, R.id.iv_member_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // When the visitor check returns true, no payment starts.
                if (VisitorChecker.checkVisitor()){
                    return;
                }
                // Both values are set by asynchronous callbacks, so tapping before they arrive, or
                // when no Android card was returned, only shows the retry toast.
                if (vipInfoBean == null || cardDTO == null) {
                    ToastUtils.showCenterToast("信息获取失败，请退出页面重试。");
                    return;
                }
                new BottomPayDialog.Builder(this).setData(cardDTO.getMoney()).setCallBack(new BottomPayDialog.Builder.ItemClickListener() {
                    @Override
                    public void onPayClick(int payType) {
                        // Reads cardDTO when a pay type is chosen, so the order uses the card
                        // selected at that moment.
                        orderPay(cardDTO.getId(), payType);
                    }
                }).show();
                break;
            case R.id.iv_member_back:
                finish();
                break;
        }
    }


    @Override
    public void onPaySuccess() {
        // The expiry text comes from vipInfoBean as last received in VipSuccess; nothing here
        // fetches it again.
        ToastUtils.showCenterToast("开通成功！");
        //支付成功
        mTvVipInfo.setText("尊贵的VIP，您的会员将于" + vipInfoBean.getVip_time() + "到期");
    }

    @Override
    public void VipCardSuccess(VipCardBean vipCardBean) {
        List<VipCardBean.CardDTO> list = new ArrayList<>();
        //只显示安卓端的会员卡
        for (VipCardBean.CardDTO dto : vipCardBean.getCard()) {
            // Keeps only cards whose os equals the Android label; all others are dropped.
            if ("安卓".equals(dto.getOs())) {
                list.add(dto);
            }
        }

        // With an empty list, cardDTO keeps its earlier value, null on first load, so the pay
        // guard stops payment.
        if (list.size() > 0) {
            list.get(0).setSelect(true);
            cardDTO = list.get(0);
        }
        vipCardAdapter.setNewData(list);
    }

    @Override
    public void VipFail(String msg) {
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void VipCardFail(String msg) {

    }

    /**
     * Shared by the item click listener, VipCardSuccess and the pay handler; null until a card is
     * loaded or tapped.
     */
    VipCardBean.CardDTO cardDTO;

    @Override
    public void VipSuccess(VipInfoBean vipInfoBean) {
        this.vipInfoBean = vipInfoBean;

        // A null or empty expiry leaves the info text as it was.
        if (!TextUtils.isEmpty(this.vipInfoBean.getVip_time())) {
            mTvVipInfo.setText("尊贵的VIP，您的会员将于" + this.vipInfoBean.getVip_time() + "到期");
        }
        // is_vip equal to 1 gives the renew label; any other value gives the open label.
        tvPay.setText(this.vipInfoBean.getIs_vip() == 1 ? "立即续费" : "立即开通");
    }

    @Override
    public void MembershipRulesFail(String msg) {

    }

    @Override
    public void HistorySuccess(List<HistoryBean> histoyBeans) {
        histotyAdapter.setNewData(histoyBeans);
    }

    @Override
    public void HistoryFail(String msg) {

    }
}

/*
 * Runs a card purchase through Alipay or WeChat, then polls the VIP-info endpoint until the server
 * reports a new VIP expiry time, and then updates the cached user and calls the subclass hook.
 * orderPay asks the server for order data and hands it to aliPay or wxPay. Alipay's result comes
 * back through mHandler; WeChat's comes back as a type 85 MessageEvent in onMessage. A success on
 * either path calls startTime, whose timer calls orderQuery until the expiry changes or is_pay
 * turns nonzero. The timer, task and is_pay fields are shared between the timer thread and these
 * callbacks, and vipInfoBean must be non-null before a query succeeds.
 */
package com.melterio.album.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.melterio.album.dto.AliPayResult;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.dto.WXPayResultBean;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.view.widgets.dialog.DialogHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasePayActivity extends BaseActivity {
    /**
     * Created anew for each WeChat payment, using the app id the server returned for that order.
     */
    protected IWXAPI mWxApi;
    /**
     * VIP state from before paying; orderQuery compares its vip_time with the server's to detect a
     * completed payment, then overwrites it.
     */
    protected VipInfoBean vipInfoBean;
    /**
     * The what code that marks an Alipay result message for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The timer and task are both null when no poll is running; startTime relies on this so it
     * does not start a second timer.
     */
    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Last is_vip value from the server; once it is nonzero, the next timer tick cancels polling
     * instead of querying again.
     */
    private int is_pay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * payItem 0 sends type "alipay", and any other value sends "wechat". On a response code of 1,
     * the data string is an Alipay order string for payItem 0, or WeChat parameters parsed into
     * WXPayResultBean for payItem 1. Any other code shows the server's message.
     */
    public void orderPay(int card_id, final int payItem) {
        // Starts from the shared request fields, then adds the card and the payment channel.
        Map<String, Object> map = HttpsUtil.getCommonPostRequest();
        map.put("card_id", card_id);
        map.put("type", payItem == 0 ? "alipay" : "wechat");
        NetworkMaster.getInstance().getCommonService().orderPay(map, new ServiceCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(BaseResp<String> xResponse) {
                if (xResponse.getCode() == 1) {
                    if (payItem == 0) {//支付宝支付
                        aliPay(xResponse.getData());
                    } else if (payItem == 1) {//微信支付
                        wxPay(JSON.parseObject(xResponse.getData(),WXPayResultBean.class));
                    }
                } else {
                    ToastUtils.showCenterToast(xResponse.getMsg());
                }
            }

            @Override
            public void onError(ApiException apiException) {
                ToastUtils.showCenterToast("支付失败");
            }
        });
    }

    /**
     * A payment counts as done only when vip_time is non-null and differs from vipInfoBean's. For
     * example, with a stored "A", a reply of "A" keeps polling and a reply of "B" finishes. On
     * finish it stops the timer, hides the loading dialog, updates both vipInfoBean and the stored
     * login bean, and calls onPaySuccess.
     */
    public void orderQuery() {
        //查询充值订单状态
        NetworkMaster.getInstance().getCommonService().getVipInfo(new ServiceCallback<BaseResp<VipInfoBean>>() {
            @Override
            public void onSuccess(BaseResp<VipInfoBean> xResponse) {
                if (xResponse.getCode() == 1) {
                    // Updated on every successful reply, even when vip_time is unchanged.
                    is_pay = xResponse.getData().getIs_vip();
                    if (xResponse.getData().getVip_time() != null) {
                        if (!xResponse.getData().getVip_time().equals(vipInfoBean.getVip_time())) {
                            //支付成功
                            if (timer != null) timer.cancel();
                            // Clearing both fields lets a later startTime create a fresh timer.
                            timer = null;
                            task = null;
                            DialogHelper.hideDialog();
                            vipInfoBean.setIs_vip(1);
                            vipInfoBean.setVip_time(xResponse.getData().getVip_time());
                            // Persisting the user bean lets other code that reads ConfigStorage
                            // see the new VIP state.
                            LoginBean userBean = ConfigStorage.getInstance().getUserBean();
                            userBean.getUserinfo().setIs_vip(1);
                            userBean.getUserinfo().setVip_time(vipInfoBean.getVip_time());
                            ConfigStorage.getInstance().saveUserBean(userBean);
                            onPaySuccess();
                        }
                    }
                }
            }

            // Errors are ignored; the next timer tick simply queries again.
            @Override
            public void onError(ApiException apiException) {

            }
        });
    }

    /**
     * payV2 blocks until the payment finishes, so it runs on a new thread, and the result map
     * travels to mHandler as a Message. The loading dialog shows until the handler hides it.
     */
    private void aliPay(final String orderInfo) {
        // 必须异步调用
        DialogHelper.showLoadingDialog("支付中", -1);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BasePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A null bean only shows a failure toast. Otherwise the request is built from the server's
     * fields, and the result arrives later through onMessage, so the loading dialog stays up until
     * then.
     */
    private void wxPay(final WXPayResultBean wxPayResultBean) {
        if (wxPayResultBean == null) {
            ToastUtils.showCenterToast("支付失败");
        }else {
            DialogHelper.showLoadingDialog("支付中", -1);
            mWxApi = WXAPIFactory.createWXAPI(this,wxPayResultBean.getAppid());

            PayReq req = new PayReq();
            req.appId = wxPayResultBean.getAppid();
            req.partnerId = wxPayResultBean.getPartnerid();
            req.prepayId = wxPayResultBean.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxPayResultBean.getNoncestr();
            // Current epoch time in whole seconds; for example, 5,999 ms becomes "5".
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            req.sign = "MD5";

            mWxApi.sendReq(req);
        }
    }

    /**
     * Handles the WeChat result: "0" starts polling with the dialog still showing, "-2" means the
     * user cancelled, and any other value means failure. The last two also hide the dialog.
     */
    @Override
    public void onMessage(MessageEvent msg) {
        super.onMessage(msg);
        // 85: 微信支付结果
        if (msg.getType() == 85) {
            if ("0".equals(msg.getMsg())) {
                startTime();
            } else if ("-2".equals(msg.getMsg())) {
                ToastUtils.showCenterToast("支付取消");
                DialogHelper.hideDialog();
            } else {
                ToastUtils.showCenterToast("支付失败");
                DialogHelper.hideDialog();
            }
        }
    }

    /**
     * Creates a timer only when none is running, so repeated success events do not stack polls.
     * The first run happens immediately, then every 1500 ms on the timer's own thread.
     */
    private void startTime() {
        if (timer == null || task == null) {
            timer = new Timer();
            task = new TimerTask() {
                public void run() {
                    if (is_pay == 0) {
                        orderQuery();
                    } else {
                        if (timer != null) timer.cancel();
                        timer = null;
                        task = null;
                    }
                }
            };
            timer.schedule(task, 0, 1500);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. For
     * Alipay, status "9000" starts polling and anything else shows a failure toast; the dialog is
     * hidden in both cases, unlike on the WeChat path.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast holds because aliPay always puts the map returned by payV2 into
                    // obj.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startTime();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        ToastUtils.showCenterToast("支付失败");
                    }
                    DialogHelper.hideDialog();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further orderQuery calls after the activity is gone.
        if (null != timer)
            timer.cancel();
        timer = null;
    }

    /**
     * Called once orderQuery detects a new expiry, after vipInfoBean and the stored user have been
     * updated.
     */
    public abstract void onPaySuccess();


}

/*
 * Handler activity for payment callbacks from the SDK. Each launch is passed to handleIntent with
 * this activity as the handler, and then the activity finishes at once. onResp broadcasts the
 * error code of pay responses over EventBus, as text.
 */
package com.melterio.album.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay returns here; the result ("0" paid, "-2" cancelled, other failed) goes to
 * BasePayActivity as MessageEvent(85, errCode).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch before it is handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Filters on the command type, so any response that is not a payment is ignored here.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The error code is sent as a string, so -2 becomes "-2" and any other code is passed
            // on unchanged.
            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_WXPAY_RESULT, String.valueOf(baseResp.errCode)));
        }
    }
}

/*
 * Handler activity for the SDK's login and share callbacks. Each launch, the first one or a later
 * one through onNewIntent, hands its intent to handleIntent with this activity as the event
 * handler, and then the activity finishes. Only onResp acts, and it broadcasts the code of a
 * successful login over EventBus.
 */
package com.melterio.album.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here after login and share requests. An authorised login hands its code to
 * LoginActivity as MessageEvent(4, code).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        iwxapi.handleIntent(getIntent(), this);
        // The activity closes right after the intent is handled, so it never stays on top of the
        // app's screens.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest launch before that intent is handled.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful login response is forwarded; a denied or cancelled login and any share
        // response post nothing, so the login screen receives no event for them.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_WX_CODE_RESULT, ((SendAuth.Resp) baseResp).code));
        }
    }
}

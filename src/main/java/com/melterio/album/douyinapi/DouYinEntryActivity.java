/*
 * Receives callbacks from the Douyin open SDK. On creation it builds an API client for this
 * activity and passes it the launching intent. The SDK then reports back through onReq, onResp or
 * onErrorIntent. Each response and each unusable intent closes the activity.
 */
package com.melterio.album.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // Passing this activity as the handler is how the SDK reaches onResp and onErrorIntent, so
        // it must run after the client exists.
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only share-to-contact responses show a toast with the code and message; any other
        // response type just closes the activity.
        if (resp instanceof ShareToContact.Response) {
            Toast.makeText(this, "error code:" + resp.errorCode
                    + " error Msg:" + resp.errorMsg, Toast.LENGTH_LONG).show();
        }

        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
        finish();
    }
}

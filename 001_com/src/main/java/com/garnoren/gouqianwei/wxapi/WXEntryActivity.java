/*
 * Receives callbacks from the WeChat SDK on top of the share library's WeChat handler activity.
 * onCreate builds an API object and hands it the launching intent, and onNewIntent does the same
 * for later intents; the SDK then calls onReq or onResp, which here only log what arrived.
 */
package com.garnoren.gouqianwei.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jiguang.share.wechat.WeChatHandleActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WeChatHandleActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent rather than the one the activity was
        // created with.
        setIntent(intent);

        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("onReq", baseReq + "");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("onResp", baseResp.errCode + "：" + baseResp.errStr);
        baseResp.getType();
    }
}

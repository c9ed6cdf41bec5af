/*
 * Receives WeChat SDK callbacks that carry payment results. onCreate and onNewIntent pass each
 * incoming intent to the SDK, which calls onResp. On a successful payment, onResp closes the
 * classify, goods-detail and web-page screens held in the shared activity stack and opens the
 * all-orders web page; a cancel or any other code shows a toast instead. Every branch of onResp
 * ends by finishing this activity.
 */
package com.garnoren.gouqianwei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Utils.ActivityStack;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.util.prefs.PreferenceUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        // The inline note marks type 5 as the payment result; any other response type just closes
        // this screen.
        if (baseResp.getType() == 5) {//微信支付返回消息
            // errCode 0 is treated as success and -2 as a user cancel; the default branch catches
            // every other code, since case order does not affect matching.
            switch (baseResp.errCode) {
                case 0:
                    ActivityStack.getInstance().finishActivity(ClassifyActivity.class);//关闭
                    ActivityStack.getInstance().finishActivity(GoodsDetailActivity.class);//关闭
                    ActivityStack.getInstance().finishActivity(H5PageActivity.class);//关闭
                    // The order-list address is read from the preference stored under AllOrderUrl,
                    // and pull-down is enabled for that page.
                    openUrl(PreferenceUtils.getString(getApplicationContext(), "AllOrderUrl"), "全部订单",true);
                    finish();//关闭
                    break;
                default:
                    AppUtils.showToast("支付失败，请稍后再试");
                    finish();
                    break;
                case -2://取消支付
                    AppUtils.showToast("您已取消付款");
                    finish();
                    break;
            }
        } else {
            finish();//关闭
        }
    }

    /**
     * Packs the extras H5PageActivity is started with: IsUrl set to true alongside the address,
     * the title and the pull-down flag.
     */
    private void openUrl(String url, String title,boolean canPullDown) {
        Intent it = new Intent(this, H5PageActivity.class);
        it.putExtra("IsUrl", true);
        it.putExtra("UrlAddress", url); //传递一个Url
        it.putExtra("Title", title);
        it.putExtra("CanPullDown", canPullDown);
        startActivity(it);
    }
}

/*
 * Opens a WeChat mini program as an ad and reports only failures. These are a missing slot or
 * WeChat channel, WeChat not being installed, or a request WeChat refused.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdkplug.internal.adapter.AdCoreBase;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.config.adapter.AdapterConfig;

/**
 * A mini-program ad: opens the slot's WeChat mini program (its placement) at the given path,
 * through the WeChat account of channel 10.
 */
public class MiniAd extends AdCoreBase {

    public final Activity activity;
    public final String path;
    public final ZjMiniListener listener;

    public MiniAd(Activity activity, String codeId, String path, ZjMiniListener listener) {
        super(codeId);
        this.activity = activity;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void load() {
        AdapterConfig wechat = AdapterRegistry.getInstance().getConfigs().findConfig(10);
        // adInfo is filled only by prepare(), so calling load() without prepare() first ends here
        // with error 999001.
        if (adInfo == null || wechat == null) {
            listener.onZjAdError(new ZjAdError(999001, "广告位未配置"));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wechat.appId);
        // This check comes before the request is built, so no launch is attempted without the
        // WeChat app.
        if (!api.isWXAppInstalled()) {
            listener.onZjAdError(new ZjAdError(992010, "未安装微信"));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The slot's placement id serves as the mini program's user name.
        req.userName = adInfo.placementId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // sendReq returning false is the only launch failure handled here. On success no listener
        // callback follows.
        if (!api.sendReq(req)) {
            listener.onZjAdError(new ZjAdError(992011, "打开小程序失败"));
        }
    }
}

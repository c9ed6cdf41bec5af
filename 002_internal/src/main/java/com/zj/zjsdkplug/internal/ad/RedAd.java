/*
 * Loads and shows a voice red-packet ad. loadAd() finds the slot and starts a
 * VoiceRedPacketLoader, which reports back through this object's RewardListener methods. A
 * successful load stores the IRed that showAd() later shows.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.loader.AdLoadCallback;
import com.zj.zjsdkplug.internal.loader.RewardListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.redpacket.VoiceRedPacketLoader;

/**
 * A red-packet ad: the slot's voice red packet for the user, shown on request.
 */
public class RedAd implements RewardListener {

    public final Activity activity;
    public final String codeId;
    public final ZjRedAdListener listener;
    public IRed red;

    public RedAd(Activity activity, String codeId, ZjRedAdListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * The slot is looked up on each call. A missing slot ends with error 999001 and no loader is
     * made.
     */
    public void loadAd(String userId, String nickName) {
        AdInfo adInfo = AdapterRegistry.getInstance().findSlot(codeId);
        if (adInfo == null) {
            listener.onZjAdError(new ZjAdError(999001, "广告位未配置"));
            return;
        }
        VoiceRedPacketLoader loader = new VoiceRedPacketLoader(activity, this, codeId, adInfo, listener);
        loader.setParams(userId, userId, nickName);
        loader.requestAd();
    }

    @Override
    public void onLoaded(AdInfo adInfo, AdLoadCallback<IRed> loaded) {
        // Keeping the loaded ad is what lets showAd() work; until this runs, red stays null.
        red = loaded.getAd();
        listener.onZjAdLoad();
    }

    @Override
    public void onLoadFailed(AdInfo adInfo, int code, String msg, boolean last) {
        // Every failure is forwarded, whatever the last flag says.
        listener.onZjAdError(new ZjAdError(code, msg));
    }

    public void showAd() {
        if (red != null) {
            red.showAd();
        } else {
            // Showing before a successful load gives error 993003.
            listener.onZjAdError(new ZjAdError(993003, "广告未加载"));
        }
    }
}

/*
 * Checks that SDK start-up launches each ad network named in the registry's channels, using that
 * channel's app id and the privacy choice. The setup clears the cached config, installs an empty
 * channels object that tests fill through channel(), turns personalised ads on, and clears
 * GroMore's config, so no test inherits a start from another. After ZjSdk.init the tests read back
 * the static state each network's SDK class holds.
 */
package com.zj.zjsdkplug.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garnoren.huyingmall.AppTestBase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.kwad.sdk.api.KsAdSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.octopus.group.OctopusGroup;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.privacy.consent.PrivacyConsentProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class SdkStartTest extends AppTestBase {

    JSONObject channels;

    @Before
    public void configureTheNetworks() throws Exception {
        // The config must be cleared before load(), so the new channels object lands in the config
        // that init will read.
        AdapterRegistry.getInstance().config = null;
        channels = new JSONObject();
        AdapterRegistry.getInstance().load().put("channels", channels);
        PrivacyConsentProvider.getInstance().personalizedAdsEnabled = true;
        GMMediationAdSdk.config = null;
    }

    /**
     * Adds a channel under the given key and returns it, so a test can add network-specific fields
     * such as appName or appKey.
     */
    JSONObject channel(String key, String network, String appId) throws Exception {
        JSONObject channel = new JSONObject().put("network", network).put("appId", appId);
        channels.put(key, channel);
        return channel;
    }

    @Test
    public void eachConfiguredNetworkStartsWithItsAppId() throws Exception {
        channel("1", "gromore", "g1").put("appName", "huyingmall");
        channel("3", "pangle", "p1");
        channel("4", "gdt", "t1");
        channel("5", "ks", "k1");
        channel("6", "mintegral", "m1").put("appKey", "mk");
        channel("7", "octopus", "o1");
        channel("8", "admob", "");
        channel("9", "novel", "n1");
        channel("10", "wechat", "wx1");
        ZjSdk.init(RuntimeEnvironment.getApplication());

        assertEquals("g1", GMMediationAdSdk.config.appId);
        assertEquals("huyingmall", GMMediationAdSdk.config.appName);
        // With personalised ads on, the Pangle option carries personal_ads_type 1 and the privacy
        // config does not limit personal ads.
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", GMMediationAdSdk.config.pangleOption.data);
        // GroMore's Baidu option takes its WeChat app id from the wechat channel under key 10.
        assertEquals("wx1", GMMediationAdSdk.config.baiduOption.wxAppId);
        assertFalse(GMMediationAdSdk.config.privacyConfig.isLimitPersonalAds());
        assertEquals("p1", TTAdSdk.config.appId);
        assertTrue(TTAdSdk.started);
        assertEquals("k1", KsAdSDK.config.appId);
        assertTrue(KsAdSDK.personalRecommend);
        assertEquals("m1", MBridgeSDKFactory.SDK.config.get("appId"));
        assertEquals("mk", MBridgeSDKFactory.SDK.config.get("appKey"));
        assertEquals("o1", OctopusGroup.appId);
        // Octopus gets an empty oaid here, while the next test, with consent off, expects null.
        assertEquals("", OctopusGroup.oaid);
        assertTrue(MobileAds.sameAppKey);
        // AdMob is started even though its appId is empty, unlike GroMore in the last test.
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED,
                MobileAds.getRequestConfiguration().tagForChildDirectedTreatment);
        assertEquals("n1", com.iBookStar.views.YmConfig.appId);
    }

    @Test
    public void withoutPersonalisedAdsTheNetworksGetNoAdvertisingId() throws Exception {
        PrivacyConsentProvider.getInstance().personalizedAdsEnabled = false;
        channel("5", "ks", "k2");
        channel("7", "octopus", "o2");
        ZjSdk.init(RuntimeEnvironment.getApplication());
        assertFalse(KsAdSDK.personalRecommend);
        assertEquals("o2", OctopusGroup.appId);
        assertNull(OctopusGroup.oaid);
        assertFalse(OctopusGroup.supportPersonalized);
    }

    @Test
    public void anEmptyAppIdWarnsAndStartsNothing() throws Exception {
        // An empty GroMore appId leaves its config null and logs a warning as the first entry
        // under the init tag.
        channel("1", "gromore", "");
        ZjSdk.init(RuntimeEnvironment.getApplication());
        assertNull(GMMediationAdSdk.config);
        assertEquals("GroMore.appId is empty", ShadowLog.getLogsForTag("init").get(0).msg);
    }
}

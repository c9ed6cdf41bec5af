/*
 * Routes numbered host actions to static ad controllers and exposes one shared dispatcher through
 * a nested holder. Types 1, 5, 8, 10, 11, 12 and 13 return their controller's result code. Types
 * 2, 3, 4, 6, 7 and 9 only start work whose outcome reaches the host later as events, so these
 * cases return 0.
 */
package com.zj.zjsdkplug.internal.bridge;

import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.ActionHandler;
import com.zj.zjsdkplug.internal.channel.PluginHost;

public class ActionDispatcher implements ActionHandler {
    @Override
    public int handle(PluginHost host, int type, ActionArgs args) {
        // The cases that break, and any type outside 1 to 13, fall through to the final return of
        // 0.
        switch (type) {
            case 1:
                return SplashController.handleSplashAction(host, args);
            case 2: // 插屏广告
                InterstitialController.loadInterstitial(host, args);
                break;
            case 3: // 全屏视频广告
                InterstitialController.loadFullScreenVideo(host, args);
                break;
            case 4: // 内容联盟广告监听初始化
                ContentVideoController.bindListener(host, args);
                break;
            case 5: // 内容联盟广告
                return ContentVideoController.handleContentVideo(host, args);
            case 6: // H5广告
                H5AdController.openH5Ad(host, args);
                break;
            case 7:
                RewardController.loadReward(host, args);
                break;
            case 8:
                return DrawController.handleDrawAction(host, args);
            case 9: // 原生内容联盟广告加载
                NewsController.loadNews(host, args);
                break;
            case 10: // 原生内容联盟
                return NewsController.handleNewsAction(host, args);
            case 11: // 横幅广告
                return BannerController.handleBannerAction(host, args);
            case 12:
                return SettingsController.handleSettingAction(host, args);
            case 13:
                return SettingsController.handleSettingNewsAction(host, args);
        }
        // A caller cannot tell an unknown type from a load that was started by this code alone,
        // because both give 0.
        return 0;
    }

    public static ActionDispatcher getInstance() {
        return ActionDispatcher.Holder.getInstance();
    }

    public static class Holder {
        /**
         * This is created when Holder is first initialized, so every getInstance call returns this
         * same dispatcher.
         */
        public static final ActionDispatcher INSTANCE = new ActionDispatcher();

        public static ActionDispatcher getInstance() {
            return INSTANCE;
        }
    }
}

package com.zj.zjsdkplug.internal.bridge;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;
import com.zj.zjsdkplug.internal.page.PageClasses;

/**
 * Moves and resizes a shown container: type 12 the content video's, type 13 the news feed's.
 * Returns 6 when host.activity is not the host activity class, 7 when there is no container.
 */
public class SettingsController {

    public static int handleSettingAction(PluginHost host, ActionArgs args) {
        return relayout(host, ContentVideoController.container, args);
    }

    public static int handleSettingNewsAction(PluginHost host, ActionArgs args) {
        return relayout(host, NewsController.container, args);
    }

    public static int relayout(PluginHost host, final FrameLayout container, final ActionArgs args) {
        if (!PageClasses.hostActivityClass.isInstance(host.activity)) {
            return 6;
        }
        if (container == null) {
            return 7;
        }
        container.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                params.width = args.width;
                params.height = args.height;
                params.setMargins(args.marginLeft, args.marginTop, 0, 0);
                container.setLayoutParams(params);
            }
        });
        return 0;
    }
}

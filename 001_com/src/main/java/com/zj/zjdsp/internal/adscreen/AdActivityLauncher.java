/*
 * Starts ad screens by routing them through the single proxy host BaseProxyActivity. Each method
 * puts the class name of the screen to host under "TA" and a theme name under "TB", attaches that
 * screen's payload, and sets FLAG_ACTIVITY_NEW_TASK so that a non-Activity Context can start it.
 */
package com.zj.zjdsp.internal.adscreen;

import android.content.Context;
import android.content.Intent;

import com.zj.zjdsp.act.BaseProxyActivity;
import com.zj.zjdsp.internal.advert.Advert;

public class AdActivityLauncher {
    public static void launchVideoAd(Context context, Advert data) {
        Intent intent = new Intent(context, BaseProxyActivity.class);
        intent.putExtra("TA", VideoAdActivity.class.getName());
        intent.putExtra("TB", "Theme.AppCompat.NoActionBar");
        intent.putExtra("data", data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No Advert travels in this intent, because RewardVideoActivity reads its ad from
     * RewardVideoAdView.getCurrent(). Only the player state string and the starting volume flag
     * are passed.
     */
    public static void launchRewardVideo(Context context, String state, boolean volume) {
        Intent intent = new Intent(context, BaseProxyActivity.class);
        intent.putExtra("TA", RewardVideoActivity.class.getName());
        intent.putExtra("TB", "Theme.AppCompat.NoActionBar");
        intent.putExtra("state", state);
        intent.putExtra("volume", volume);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hosts WebAdActivity with a dark action bar theme, passing the Advert under the same "data"
     * key that launchVideoAd uses.
     */
    public static void launchDarkAd(Context context, Advert advert) {
        Intent intent = new Intent(context, BaseProxyActivity.class);
        intent.putExtra("TA", WebAdActivity.class.getName());
        intent.putExtra("TB", "Theme.AppCompat.DayNight.DarkActionBar");
        intent.putExtra("data", advert);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

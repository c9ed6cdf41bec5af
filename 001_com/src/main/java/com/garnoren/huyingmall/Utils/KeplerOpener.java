package com.garnoren.huyingmall.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 描述：打开京东商品链接
 * Stands in for the JD Kepler SDK, which is not served: the link opens in the browser.
 */
public class KeplerOpener {

    public void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}

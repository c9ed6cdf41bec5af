/*
 * News ad events: success, error, and a click carrying the clicked URL.
 */
package com.zj.zjsdk.ad;

public interface ZjNewsListener {

    void onSuccess();

    void onZjAdError(ZjAdError error);

    void onZjAdClicked(String url);
}

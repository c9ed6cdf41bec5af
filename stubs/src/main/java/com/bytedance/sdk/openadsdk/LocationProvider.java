// Stand-in for the Pangle (ByteDance) ad SDK, an ad service that can't be had here: a location.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {

    double getLatitude();

    double getLongitude();
}

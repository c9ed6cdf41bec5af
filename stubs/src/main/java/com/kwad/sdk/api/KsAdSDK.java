// Stand-in for the Kuaishou ad SDK (content union), an ad service that can't be had here: the SDK's entry.
package com.kwad.sdk.api;

public class KsAdSDK {

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}

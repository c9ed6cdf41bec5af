// Stand-in for the Kuaishou ad SDK (content union), an ad service that can't be had here: a request for one placement.
package com.kwad.sdk.api;

public class KsScene {

    public final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {

        final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}

// Stand-in for Google Mobile Ads, an ad service that can't be had here: one request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

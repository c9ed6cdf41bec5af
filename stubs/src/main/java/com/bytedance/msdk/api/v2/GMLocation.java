// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a location.
package com.bytedance.msdk.api.v2;

public class GMLocation {

    public final double latitude;
    public final double longitude;

    public GMLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

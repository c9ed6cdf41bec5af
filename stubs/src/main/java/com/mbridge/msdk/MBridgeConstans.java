// Stand-in for the Mintegral ad SDK, an ad service that can't be had here: constants.
package com.mbridge.msdk;

public class MBridgeConstans {

    public static boolean DEBUG;
}

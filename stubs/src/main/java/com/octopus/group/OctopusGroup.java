// Stand-in for the Octopus ad SDK, an ad service that can't be had here: keeps what it was started with.
package com.octopus.group;

import android.content.Context;

public class OctopusGroup {

    public static Context context;
    public static String appId;
    public static OctopusCustomController controller;
    public static String oaid;
    public static boolean supportPersonalized = true;

    public static void init(Context context, String appId, OctopusCustomController controller) {
        init(context, appId, controller, null);
    }

    public static void init(Context context, String appId, OctopusCustomController controller, String oaid) {
        OctopusGroup.context = context;
        OctopusGroup.appId = appId;
        OctopusGroup.controller = controller;
        OctopusGroup.oaid = oaid;
    }

    public static void setSupportPersonalized(boolean supported) {
        supportPersonalized = supported;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}

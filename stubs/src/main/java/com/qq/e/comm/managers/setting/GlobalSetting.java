// Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had here: the SDK's global settings.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {

    public static void setExtraUserData(Map<String, String> data) {
    }
}

// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: hears the mediation config arrive.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {

    void configLoad();
}

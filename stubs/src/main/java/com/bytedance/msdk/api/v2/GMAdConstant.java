// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: constants.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {

    public enum ADULT_STATE {
        AGE_15, AGE_18, AGE_ADULT
    }
}

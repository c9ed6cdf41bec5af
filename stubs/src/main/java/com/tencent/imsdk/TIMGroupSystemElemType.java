// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    INVALID, TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}

// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}

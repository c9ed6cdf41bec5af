// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
package com.tencent.imsdk;

public class TIMGroupDetailInfoResult {

    private final String groupId;
    private final long memberNum;

    TIMGroupDetailInfoResult(String groupId, long memberNum) {
        this.groupId = groupId;
        this.memberNum = memberNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getMemberNum() {
        return memberNum;
    }
}

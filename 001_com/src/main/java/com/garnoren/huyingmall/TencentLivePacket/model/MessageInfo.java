/*
 * Plain value holder for a chat message: sender name, text and an int type, compared by value over
 * all three.
 */
package com.garnoren.huyingmall.TencentLivePacket.model;

public class MessageInfo {
    private String groupSendName;
    private String context;
    private int type;

    public String getContext() {
        return context;
    }

    /**
     * Turns a null name into the empty string for callers. equals and hashCode still read the raw
     * field, so a null name and "" are not equal.
     */
    public String getGroupSendName() {
        return groupSendName == null? "":groupSendName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setGroupSendName(String grpSendName) {
        this.groupSendName = grpSendName;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageInfo)) return false;

        MessageInfo that = (MessageInfo) o;

        if (getType() != that.getType()) return false;
        if (groupSendName != null ? !groupSendName.equals(that.groupSendName) : that.groupSendName != null)
            return false;
        return getContext() != null ? getContext().equals(that.getContext()) : that.getContext() == null;
    }

    public int getType() {
        return type;
    }

    /**
     * Combines the same three fields that equals compares, using the usual 31 multiplier, so equal
     * messages hash alike.
     */
    @Override
    public int hashCode() {
        int result = groupSendName != null ? groupSendName.hashCode() : 0;
        result = 31 * result + (getContext() != null ? getContext().hashCode() : 0);
        result = 31 * result + getType();
        return result;
    }
}

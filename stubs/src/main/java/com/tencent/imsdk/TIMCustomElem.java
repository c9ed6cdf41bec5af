// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}

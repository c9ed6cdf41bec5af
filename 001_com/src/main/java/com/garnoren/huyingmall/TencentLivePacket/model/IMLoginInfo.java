/*
 * Holds the identity and signature data for an IM login and carries it between Android components
 * as a Parcelable. CREATOR and the protected Parcel constructor rebuild an instance from what
 * writeToParcel wrote, so any change to one side must be mirrored in the other.
 */
package com.garnoren.huyingmall.TencentLivePacket.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable login details. The parcel holds four strings in a fixed order: userId, userName,
 * userAvatar, userSig, followed by sdkAppId as a long.
 */
public class IMLoginInfo implements Parcelable {
    public long sdkAppId;
    public String userId;
    public String userName;
    public String userAvatar;
    public String userSig;

    /**
     * Leaves every field at its default: null strings and a zero sdkAppId.
     */
    public IMLoginInfo(){

    }


    /**
     * Android looks up this static field by name to unparcel the class; newArray only allocates
     * and fills no elements.
     */
    public static final Parcelable.Creator<IMLoginInfo> CREATOR = new Parcelable.Creator<IMLoginInfo>() {
        @Override
        public IMLoginInfo createFromParcel(Parcel source) {
            return new IMLoginInfo(source);
        }

        @Override
        public IMLoginInfo[] newArray(int size) {
            return new IMLoginInfo[size];
        }
    };

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userSig);
        dest.writeLong(this.sdkAppId);
    }

    /**
     * The int sdkAppId widens to the long field without loss.
     */
    public IMLoginInfo(int sdkAppId, String userId, String userName, String userAvatar, String userSig) {
        this.sdkAppId = sdkAppId;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
    }

    protected IMLoginInfo(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.userAvatar = in.readString();
        this.userSig = in.readString();
        this.sdkAppId = in.readLong();
    }
}

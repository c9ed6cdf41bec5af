/*
 * Holds three strings for a user: a signature value, the time it was added and the user id. The
 * time is stored as text and never parsed, so any ordering or age check needs the caller to
 * convert it. The no-arg constructor leaves all three null.
 */
package com.garnoren.huyingmall.Model;

public class IMSigModelData {
    /**
     * User_IMsig
     User_sig_addtime
     User_Id
     */

    private String User_IMsig;
    private String User_sig_addtime;
    private String User_Id;


    public String getUser_IMsig() {
        return User_IMsig;
    }

    public void setUser_IMsig(String user_IMsig) {
        User_IMsig = user_IMsig;
    }

    public String getUser_sig_addtime() {
        return User_sig_addtime;
    }

    public void setUser_sig_addtime(String user_sig_addtime) {
        User_sig_addtime = user_sig_addtime;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

   public IMSigModelData() {

    }

    public IMSigModelData(String user_IMsig, String user_sig_addtime, String user_Id) {
        User_IMsig = user_IMsig;
        User_sig_addtime = user_sig_addtime;
        User_Id = user_Id;
    }
}

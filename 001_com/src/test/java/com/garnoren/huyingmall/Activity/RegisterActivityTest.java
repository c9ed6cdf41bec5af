/*
 * Robolectric tests of sign-up. fillIn() reaches RegisterActivity through the login page's
 * register link and requests an SMS code. It then reads the code the server recorded for the phone
 * and fills in the remaining fields. The tests check that a successful sign-up stores the phone,
 * password and inviter, and that a wrong code or an unknown inviter leaves the user list unchanged
 * and the page open.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestBase {

    /**
     * A phone not among the two users the store starts with, so sign-up adds a third entry at
     * index 2.
     */
    private static final String PHONE = "13800000009";


    /** Opens the register page from the login page, asks for a code and fills in the form. */
    private RegisterActivity fillIn(String inviter) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity activity = follow(RegisterActivity.class);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
        activity.findViewById(R.id.tv_get_code).performClick();
        // The code is read only after the success toast, once the server has handled the request
        // and recorded it.
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastSmsCode(PHONE));
        ((EditText) activity.findViewById(R.id.et_userpw)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_userpw_confirm)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_inviter)).setText(inviter);
        // Runs main-thread work posted while the fields were set, before the caller clicks
        // register.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void registersWithSmsCodeAndInviter() {
        RegisterActivity activity = fillIn("HY0001");
        activity.findViewById(R.id.bt_register).performClick();
        // Success finishes the page; the phone is then stored as the login name.
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, LoginActivityTest.pref("UserName"));
        // Index 2 is the new user, after the two the store holds at the start.
        JSONObject user = server.store().getJSONArray("users").getJSONObject(2);
        assertEquals(PHONE, user.getString("User_Tel"));
        assertEquals("abc123", user.getString("User_Pwd"));
        assertEquals("HY0001", user.getString("User_Superior"));
    }

    @Test
    public void wrongCodeOrUnknownInviterFails() {
        RegisterActivity activity = fillIn("HY0001");
        ((EditText) activity.findViewById(R.id.et_code)).setText("x" + server.lastSmsCode(PHONE));
        activity.findViewById(R.id.bt_register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastSmsCode(PHONE));
        ((EditText) activity.findViewById(R.id.et_inviter)).setText("HY9999");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.bt_register).performClick();
        waitFor(() -> "邀请人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Both failures leave the store's two users as they were.
        assertEquals(2, server.store().getJSONArray("users").size());
    }
}

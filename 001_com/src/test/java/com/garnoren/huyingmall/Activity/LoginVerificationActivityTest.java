/*
 * Tests the SMS log-in page reached from LoginActivity with GoToMain 2. askCode types the phone
 * and presses next, and codeFor obtains a code the server accepts by pressing the register page's
 * send-code button and reading it back through server.lastSmsCode. Filling all six boxes of
 * VerificationCodeInput submits the code without a button, so a valid code logs in and a wrong one
 * brings the server's message.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.LocalCacheStore;
import com.garnoren.huyingmall.View.VerificationCodeInput;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginVerificationActivityTest extends AppTestBase {


    /** Opens the SMS log-in the way log-out does (LoginActivity with GoToMain 2) and asks for a code. */
    private LoginVerificationActivity askCode(String phone) {
        Intent intent = new Intent(Application.getInstance(), LoginActivity.class).putExtra("GoToMain", 2);
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // LoginActivity forwards straight to the SMS page, which follow picks up from the started
        // intent.
        LoginVerificationActivity activity = follow(LoginVerificationActivity.class);
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(phone);
        activity.findViewById(R.id.tv_next).performClick();
        return activity;
    }

    /** A code the server keeps for the phone, asked for on the register page (whose key the server reads). */
    private String codeFor(String phone) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        // Pending main-thread work runs first so the typed phone is in place before the send-code
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    @Test
    public void sixDigitCodeLogsInAndOpensMain() {
        LoginVerificationActivity activity = askCode("13800000001");
        // the placeholder key is not a valid AES key: user_tel goes out empty and the server refuses it
        waitFor(() -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        ((VerificationCodeInput) activity.findViewById(R.id.vi_code)).setText(codeFor("13800000001"));
        waitFor(activity::isFinishing);
        assertEquals("token-user-1", LoginActivityTest.pref("UserToken"));
        assertEquals("1", LoginActivityTest.pref("UserID"));
        assertEquals("sig-user-1", LoginActivityTest.pref("UserSig"));
        assertTrue(LocalCacheStore.get(activity).getAsString("UserAccount").contains("token-user-1"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        LoginVerificationActivity activity = askCode("13800000001");
        String code = codeFor("13800000001");
        ((VerificationCodeInput) activity.findViewById(R.id.vi_code)).setText(code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", LoginActivityTest.pref("UserToken"));
    }

    @Test
    public void onePressOfDeleteClearsOneBox() {
        LoginVerificationActivity activity = askCode("13800000001");
        VerificationCodeInput code = activity.findViewById(R.id.vi_code);
        // Three digits fill the first three boxes, so the fourth box, child index 3, holds the
        // focus.
        code.setText("123");
        // the key goes to the box after the last typed one
        View box = code.getChildAt(3);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // One delete press, down and up, clears only the third digit and leaves the first two
        // boxes.
        assertEquals("1\n2\n", texts(code));
    }
}

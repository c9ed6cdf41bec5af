package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ShareActivityTest extends AppTestBase {

    @Test
    public void loadsThePosterPageSavesItsImageSharesItAndFinishesWithAResult() throws Throwable {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("UrlAddress", "http://web.shop.example/main/poster.aspx").putExtra("Title", "邀请海报");
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        WebView page = controller.get().findViewById(R.id.vb_share);
        assertEquals("http://web.shop.example/main/poster.aspx", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://web.shop.example/main/poster.aspx");
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "我的海报");
        assertEquals("我的海报", ((TextView) controller.get().findViewById(R.id.top_center_tv)).getText().toString());

        callBridge(page, "doSaveImage", server.url() + "/img/code.png");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GouQianWei/wechat_share.png").length() > 0);

        callBridge(page, "doShare", "2", server.url() + "/img/code.png", "邀请");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_wechat).performClick();
        waitFor(() -> "分享失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        callBridge(page, "doFinishH5");
        assertTrue(controller.get().isFinishing());
        assertEquals(1, shadowOf(controller.get()).getResultCode());
    }
}

/*
 * Tests the share screen, which loads a poster web page and turns it into a picture to save or
 * share. Robolectric's WebView has no engine, so one test installs ShadowPosterPage to give the
 * page a content height, a scale and a real frame. The other tests call the WebViewClient, the
 * WebChromeClient and the page's JavaScript bridge directly. Every saved picture lands in one
 * file, GouQianWei/wechat_share.png on external storage, and the share dialog's rows end in the
 * failure toast the tests wait for.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;

public class ShareActivityTest extends AppTestBase {

    /** A loaded poster page: Robolectric's web view has no engine to size, scroll or draw it. */
    @Implements(WebView.class)
    public static class ShadowPosterPage extends ShadowWebView {
        /**
         * This is the real WebView behind the shadow, needed to reach View's own setFrame.
         */
        @RealObject
        private WebView page;

        @Implementation
        protected int getContentHeight() {
            // A fixed content height and a scale of 1 give the screen a page with content to
            // capture. Without this shadow the save fails, as
            // saveBeforeThePageHasContentSaysItFailed checks.
            return 900;
        }

        @Implementation
        protected float getScale() {
            return 1f;
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Calls View.setFrame through the reflector, bypassing any shadow, so the test's
            // layout call gives the view its real 480 × 600 bounds.
            return reflector(ViewFrame.class, page).setFrame(left, top, right, bottom);
        }

        /**
         * This method is left empty, as are computeScroll and onDraw below, so scrolling and
         * drawing the poster never reach WebView's engine code.
         */
        @Implementation
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        }

        @Implementation
        protected void computeScroll() {
        }

        @Implementation
        protected void onDraw(Canvas canvas) {
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /** Opens the share screen on the poster page. */
    private static ActivityController<ShareActivity> openPoster() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        // The screen reads UrlAddress and Title. The title shows until the page reports its own,
        // as the third test checks.
        intent.putExtra("UrlAddress", "http://web.shop.example/main/poster.aspx").putExtra("Title", "邀请海报");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    @Test
    @Config(shadows = ShadowPosterPage.class)
    public void saveAndShareButtonsKeepThePageAsAPicture() {
        ShareActivity activity = openPoster().get();
        // Gives the page a 480 × 600 frame, because a view that was never laid out has no size to
        // capture.
        activity.findViewById(R.id.vb_share).layout(0, 0, 480, 600);
        // Both save and share write the picture to this one file.
        File poster = new File(Environment.getExternalStorageDirectory(), "GouQianWei/wechat_share.png");
        click(activity.findViewById(R.id.tv_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(poster.length() > 0);

        // Deleting the file before sharing proves that the share step writes the picture again on
        // its own.
        poster.delete();
        click(activity.findViewById(R.id.tv_share));
        assertTrue(poster.length() > 0);
        // Picks a share target in the dialog. The failure toast comes from another thread, so the
        // test waits for it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_wechatm).performClick();
        waitFor(() -> "分享失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backClosesThePageWhileItIsStillLoading() {
        ShareActivity activity = openPoster().get();
        // top_left_iv closes the screen even though onPageFinished was never called.
        click(activity.findViewById(R.id.top_left_iv));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadsThePosterPageSavesItsImageSharesItAndFinishesWithAResult() throws Throwable {
        ActivityController<ShareActivity> controller = openPoster();
        WebView page = controller.get().findViewById(R.id.vb_share);
        assertEquals("http://web.shop.example/main/poster.aspx", shadowOf(page).getLastLoadedUrl());
        // Robolectric never finishes a load, so the test calls onPageFinished itself.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://web.shop.example/main/poster.aspx");
        // The screen takes over links to other hosts: it returns true and hands the address to
        // another activity as intent data.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/a.html"));
        assertEquals("http://other.example/a.html", nextStarted().getDataString());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "js://webView?URL=main/rule.aspx&Title=规则&canPulldown=0"));
        assertEquals("http://web.shop.example/main/rule.aspx", shadowOf((WebView) follow(ShareActivity.class).findViewById(R.id.vb_share)).getLastLoadedUrl());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "我的海报");
        assertEquals("我的海报", ((TextView) controller.get().findViewById(R.id.top_center_tv)).getText().toString());

        // doSaveImage downloads the given image from the test server and writes it to the same
        // wechat_share.png file.
        callBridge(page, "doSaveImage", server.url() + "/img/code.png");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GouQianWei/wechat_share.png").length() > 0);

        // doShare with type "2" and an image URL opens the share dialog, and its ll_wechat row
        // also ends in the failure toast.
        callBridge(page, "doShare", "2", server.url() + "/img/code.png", "邀请");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ll_wechat).performClick();
        waitFor(() -> "分享失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        callBridge(page, "doFinishH5");
        assertTrue(controller.get().isFinishing());
        // doFinishH5 closes the screen with result code 1 for the screen that opened it.
        assertEquals(1, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void saveBeforeThePageHasContentSaysItFailed() {
        ShareActivity activity = openPoster().get();
        // Without ShadowPosterPage the laid-out page reports no content, so saving ends in the
        // failure toast.
        activity.findViewById(R.id.vb_share).layout(0, 0, 480, 600);
        click(activity.findViewById(R.id.tv_save));
        assertEquals("保存失败，稍后再试", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the content-video ad on the 视频 tab of the main screen. Once the tab is shown, the ad view
 * fills in and the log records load, page entry and playback; pausing the activity appends pause
 * and page-leave events. A second test removes the YOUR_AD_ID slot and expects a single
 * load-failure entry.
 */
package com.garnoren.huyingmall.Fragment;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class AdVideoFragmentTest extends AppTestBase {

    /**
     * Ends each contentVideoAd message with a newline, so two events read "a\nb\n" and none reads
     * as empty; assertions compare the whole sequence.
     */
    private static String adLog() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("contentVideoAd")) {
            b.append(item.msg).append('\n');
        }
        return b.toString();
    }

    @Before
    public void readTheSlotsAgain() {
        // Cleared before each test, since a test below removes a slot from the object that load()
        // returns.
        AdapterRegistry.getInstance().config = null;
    }

    @Test
    public void videoTabShowsTheContentVideoAndReportsItsEvents() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab is found by its label, splitting the tab bar's text into lines; indexOf gives -1
        // if the label is missing.
        int tab = Arrays.asList(texts(controller.get().findViewById(R.id.ll_main_tabs)).split("\n")).indexOf("视频");
        controller.get().showTab(tab);
        ViewGroup video = controller.get().getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.fl_video);
        waitFor(() -> texts(video).equals("Kuaishou 90009001\n"));
        assertEquals("加载成功\n进入页面\n开始播放\n", adLog());

        controller.pause();
        assertEquals("加载成功\n进入页面\n开始播放\n暂停播放\n离开页面\n", adLog());
    }

    @Test
    public void anUnconfiguredAdIdReportsTheLoadError() throws Exception {
        AdapterRegistry.getInstance().load().getJSONObject("slots").remove("YOUR_AD_ID");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("加载失败：999001:广告位未配置\n", adLog());
    }
}

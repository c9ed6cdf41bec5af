/*
 * Tests the plugin's action dispatcher from a host page. Each handle call takes an action type and
 * arguments, and the dispatcher reports back through the host's sendEvent, which Host writes as
 * one line per event so that whole sequences can be compared as strings. Before each test the
 * adapter registry's config is reset and reloaded, three slots for different networks are added,
 * and the controllers' static containers are cleared. Most tests check handle's return value, the
 * event lines, and views found by their text inside the host's content.
 */
package com.zj.zjsdkplug.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnoren.huyingmall.AppTestBase;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.bridge.ActionDispatcher;
import com.zj.zjsdkplug.internal.bridge.BannerController;
import com.zj.zjsdkplug.internal.bridge.ContentVideoController;
import com.zj.zjsdkplug.internal.bridge.DrawController;
import com.zj.zjsdkplug.internal.bridge.NewsController;
import com.zj.zjsdkplug.internal.bridge.SplashController;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;
import com.zj.zjsdkplug.internal.page.PageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ActionDispatcherTest extends AppTestBase {

    /** The host page of the README's example: it shows the containers and keeps the events. */
    static class Host extends PluginHost {
        /**
         * Collects the event lines; tests empty it with setLength(0) between steps.
         */
        final StringBuilder events = new StringBuilder();

        Host(Activity activity) {
            super(activity);
        }

        @Override
        public void sendEvent(int channel, Event event) {
            // Each event becomes one line: channel:type, then /code when the code isn't 0, then a
            // space and the message when there is one. For example, channel 2, type 1, code 999001
            // with a message gives "2:1/999001 <message>".
            events.append(channel).append(':').append(event.type).append(event.code != 0 ? "/" + event.code : "")
                    .append(event.msg != null ? " " + event.msg : "").append('\n');
        }

        @Override
        public void addView(View view) {
            // Views that the dispatcher adds go into the activity's content with their own layout
            // params.
            activity.addContentView(view, view.getLayoutParams());
        }
    }

    Host host;

    @Before
    public void openTheHostPage() throws Exception {
        // config is set to null before load() so that each test starts from the config load()
        // returns, and the test then adds its own slots to that config.
        AdapterRegistry.getInstance().config = null;
        JSONObject slots = AdapterRegistry.getInstance().load().getJSONObject("slots");
        slots.put("gdt", new JSONObject().put("network", "gdt").put("placementId", "1001"));
        slots.put("gromore", new JSONObject().put("network", "gromore").put("placementId", "2001"));
        slots.put("h5", new JSONObject().put("network", "h5").put("placementId", "https://h5.example/ad"));
        // The host wraps a fully set-up PageActivity, whose content root receives the ad views.
        host = new Host(Robolectric.buildActivity(PageActivity.class).setup().get());
        // The controllers keep their containers in static fields, so each is cleared to stop one
        // test's views carrying over into the next.
        BannerController.container = null;
        ContentVideoController.container = null;
        ContentVideoController.contentVideoAd = null;
        NewsController.container = null;
        DrawController.container = null;
        SplashController.container = null;
    }

    /**
     * Every action here uses user u1 and a 300 by 200 size; tests set hide, destroy or marginTop
     * on the returned args as they need.
     */
    ActionArgs args(String adId) {
        ActionArgs args = new ActionArgs();
        args.adId = adId;
        args.userId = "u1";
        args.width = 300;
        args.height = 200;
        return args;
    }

    /**
     * Returns the dispatcher's result code, which the tests expect to be 0 whenever an action is
     * accepted.
     */
    int handle(int type, ActionArgs args) {
        return ActionDispatcher.getInstance().handle(host, type, args);
    }

    /** Taps the stand-in ad's text, then its close button. */
    void clickThenClose(String label) {
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        // The ad is found by its label, and the close button is looked for only inside the label's
        // parent, so the tap closes that ad alone.
        View ad = find(content, label);
        click(ad);
        click(find((ViewGroup) ad.getParent(), "关闭"));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when no view matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void waitForEvents(String expected) {
        // Polls until the whole event log equals the expected text, so one extra or one missing
        // line keeps it waiting.
        waitFor(() -> host.events.toString().equals(expected));
    }

    @Test
    public void interstitialAndFullScreenVideoShowWhenReady() {
        // The gdt slot has placement 1001, so its ad shows the label "GDT 1001" that
        // clickThenClose taps.
        assertEquals(0, handle(2, args("gdt")));
        waitForEvents("2:2\n2:3\n");
        clickThenClose("GDT 1001");
        waitForEvents("2:2\n2:3\n2:4\n2:7\n");

        host.events.setLength(0);
        assertEquals(0, handle(3, args("gromore")));
        waitForEvents("3:2\n3:3\n");
        clickThenClose("GroMore 2001");
        waitForEvents("3:2\n3:3\n3:4\n3:7\n");

        host.events.setLength(0);
        // An id with no slot fails at once with type 1, code 999001 and a message, which is why
        // the check runs without waiting.
        handle(2, args("none"));
        assertEquals("2:1/999001 广告位未配置\n", host.events.toString());
    }

    @Test
    public void twoInterstitialRequestsEachShowTheirOwnAdWhenReady() {
        assertEquals(0, handle(2, args("gdt")));
        assertEquals(0, handle(2, args("gdt")));
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle, each request has its own two events, in the order the requests were
        // made.
        assertEquals("2:2\n2:3\n2:2\n2:3\n", host.events.toString());
    }

    @Test
    public void contentPageOpensTheContentFragmentAndReportsPageEvents() {
        assertEquals(0, handle(4, args("YOUR_AD_ID")));
        // Action 4 opens a second PageActivity and sends a single page event; back then finishes
        // that page.
        PageActivity page = follow(PageActivity.class);
        waitFor(() -> find(page.findViewById(android.R.id.content), "Kuaishou 90009001") != null);
        assertEquals("4:8\n", host.events.toString());
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(true, page.isFinishing());
    }

    @Test
    public void embeddedContentVideoAndNewsShowInTheirContainers() {
        assertEquals(0, handle(5, args("YOUR_AD_ID")));
        waitFor(() -> find(ContentVideoController.container, "Kuaishou 90009001") != null);
        assertEquals("5:2\n5:8\n", host.events.toString());
        ActionArgs hide = args("YOUR_AD_ID");
        hide.hide = true;
        // Hiding through the same action type also returns 0.
        assertEquals(0, handle(5, hide));

        host.events.setLength(0);
        assertEquals(0, handle(9, args("YOUR_AD_ID")));
        assertEquals("9:6\n", host.events.toString());
        assertEquals(0, handle(10, args("YOUR_AD_ID")));
        waitFor(() -> find(NewsController.container, "Kuaishou 90009001") != null);

        ActionArgs move = args("YOUR_AD_ID");
        move.marginTop = 40;
        assertEquals(0, handle(12, move));
        assertEquals(0, handle(13, move));
        waitFor(() -> ((ViewGroup.MarginLayoutParams) NewsController.container.getLayoutParams()).topMargin == 40
                && ((ViewGroup.MarginLayoutParams) ContentVideoController.container.getLayoutParams()).topMargin == 40);

        Host other = new Host(Robolectric.buildActivity(Activity.class).setup().get());
        // A host whose activity is a plain Activity rather than a PageActivity gets 6 back for
        // these same actions.
        assertEquals(6, ActionDispatcher.getInstance().handle(other, 5, args("YOUR_AD_ID")));
        assertEquals(6, ActionDispatcher.getInstance().handle(other, 12, move));
    }

    @Test
    public void h5AdPageEventsReachTheHost() {
        handle(6, args("h5"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView web = (WebView) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
        // The slot's placement id is the page URL, which is loaded with userId=u1 taken from the
        // args appended.
        assertEquals("https://h5.example/ad?userId=u1", shadowOf(web).getLastLoadedUrl());
        // Robolectric's web view does not load pages, so onPageFinished is called by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.example/ad");
        com.zj.zjsdkplug.internal.adapter.H5AdLoader page =
                (com.zj.zjsdkplug.internal.adapter.H5AdLoader) shadowOf(web).getJavascriptInterface("zjsdk");
        page.onEvent("reward", "{\"oid\":\"o1\"}");
        page.onEvent("share", "{\"oid\":\"o1\",\"to\":\"wx\"}");
        // A request from the page for type 2 on the gdt slot is answered by evaluating
        // onZjAdShow("") in the page.
        page.request("{\"type\":2}", "gdt", null, null, 1);
        waitFor(() -> "onZjAdShow(\"\")".equals(shadowOf(web).getLastEvaluatedJavascript()));
        page.onEvent("close", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only share is passed on with a message, which is its JSON with an event field added, and
        // close takes the web view out of the content.
        assertEquals("6:2\n6:6\n6:10 {\"oid\":\"o1\",\"to\":\"wx\",\"event\":\"share\"}\n6:7\n", host.events.toString());
        assertEquals(null, web.getParent());
    }

    @Test
    public void h5AdReportsItsLoadOnceAndNotAfterALoadError() {
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        handle(6, args("h5"));
        shadowOf(Looper.getMainLooper()).idle();
        WebView failed = (WebView) content.getChildAt(0);
        WebViewClient client = shadowOf(failed).getWebViewClient();
        client.onReceivedError(failed, -2, "net::ERR_NAME_NOT_RESOLVED", "https://h5.example/ad");
        // A page that fails to load reports the error code and its description, and the
        // onPageFinished that follows reports nothing more.
        client.onPageFinished(failed, "https://h5.example/ad");
        assertEquals("6:1/-2 net::ERR_NAME_NOT_RESOLVED\n", host.events.toString());

        host.events.setLength(0);
        handle(6, args("h5"));
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) content.getChildAt(0);
        client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "https://h5.example/ad");
        // A second finished page inside the ad, here the rules page, must not report the load
        // again.
        client.onPageFinished(web, "https://h5.example/ad/rules");
        assertEquals("6:2\n", host.events.toString());
    }

    @Test
    public void bannerLoadsShowsHidesAndIsDestroyed() {
        // Hiding a banner before any has been loaded returns 7 and sends no event.
        assertEquals(7, handle(11, hidden(args("gdt"))));
        assertEquals(0, handle(11, args("gdt")));
        waitForEvents("11:2\n11:3\n");
        click(find(BannerController.container, "GDT 1001"));
        assertEquals("11:2\n11:3\n11:4\n", host.events.toString());
        assertEquals(0, handle(11, hidden(args("gdt"))));
        // A hidden banner stays attached and only has its visibility set to GONE.
        waitFor(() -> BannerController.container.getVisibility() == View.GONE);
        // a second destroy before the first has run does nothing
        assertEquals(0, handle(11, destroyed(args("gdt"))));
        assertEquals(0, handle(11, destroyed(args("gdt"))));
        // Once the destroy has run, the static container is null and the ad's label is gone from
        // the content.
        waitFor(() -> BannerController.container == null);
        assertNull(find(host.activity.findViewById(android.R.id.content), "GDT 1001"));
    }

    static ActionArgs hidden(ActionArgs args) {
        args.hide = true;
        return args;
    }

    static ActionArgs destroyed(ActionArgs args) {
        args.destroy = true;
        return args;
    }

    @Test
    public void splashRewardAndDrawActions() throws Exception {
        assertEquals(0, handle(1, args("gdt")));
        waitForEvents("1:2\n1:3\n");
        clickThenClose("GDT 1001");
        waitForEvents("1:2\n1:3\n1:4\n1:7\n");

        host.events.setLength(0);
        // This action sends four events before any tap, and the click and close then add two more.
        handle(7, args("gdt"));
        waitForEvents("7:2\n7:3\n7:5\n7:6\n");
        clickThenClose("GDT 1001");
        waitForEvents("7:2\n7:3\n7:5\n7:6\n7:4\n7:7\n");

        host.events.setLength(0);
        // The draw slot is added to the loaded config partway through the test, and the next
        // handle call uses it without any reset.
        AdapterRegistry.getInstance().load().getJSONObject("slots")
                .put("draw", new JSONObject().put("network", "ks").put("placementId", "7001"));
        assertEquals(0, handle(8, args("draw")));
        waitForEvents("8:2\n8:3\n");
        click(find(DrawController.container, "Kuaishou 7001"));
        assertEquals("8:2\n8:3\n8:4\n", host.events.toString());

        // An unknown action type still returns 0.
        assertEquals(0, handle(99, args("gdt")));
    }

    @Test
    public void closingAnEarlierSplashRemovesItsOwnContainerAndLeavesTheLaterSplash() {
        assertEquals(0, handle(1, args("gromore")));
        // Each splash request creates a new container and overwrites the static field, so the
        // first container is kept in a local before the second request.
        FrameLayout first = SplashController.container;
        assertEquals(0, handle(1, args("gromore")));
        FrameLayout second = SplashController.container;
        waitForEvents("1:2\n1:3\n1:2\n1:3\n");
        // Closing the first splash removes only its own container, even though the static field
        // now points at the second one.
        click(find(first, "关闭"));
        waitForEvents("1:2\n1:3\n1:2\n1:3\n1:7\n");
        assertNull(first.getParent());
        assertNotNull(second.getParent());
        assertNotNull(find(second, "GroMore 2001"));
    }

    @Test
    public void aNewsShowOrADrawHideQueuedAroundADestroyDoesNothing() throws Exception {
        assertEquals(0, handle(10, args("YOUR_AD_ID")));
        waitFor(() -> find(NewsController.container, "Kuaishou 90009001") != null);
        assertEquals(0, handle(10, destroyed(args("YOUR_AD_ID"))));
        // A show queued straight after a destroy must not bring the news container back.
        assertEquals(0, handle(10, args("YOUR_AD_ID")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NewsController.container);

        AdapterRegistry.getInstance().load().getJSONObject("slots")
                .put("draw", new JSONObject().put("network", "ks").put("placementId", "7001"));
        assertEquals(0, handle(8, args("draw")));
        waitFor(() -> find(DrawController.container, "Kuaishou 7001") != null);
        FrameLayout draw = DrawController.container;
        assertEquals(0, handle(8, hidden(args("draw"))));
        // A hide queued before a destroy must not keep the draw view in place: after idling, the
        // container has no parent.
        assertEquals(0, handle(8, destroyed(args("draw"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(draw.getParent());
    }
}

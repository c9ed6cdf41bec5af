/*
 * Checks the reward-video provider on two units, one shown with a reward and one as a plain
 * full-screen video. Both are played by Robolectric's shadow media player with a registered length
 * of 10 s, so advancing looper time drives playback. loadAndShow loads the ad, checks that the
 * cached callback comes before the loaded one, registers the video length, shows the ad, and
 * returns the screen hosted in the proxy activity. The provider is valid after loading and must be
 * invalid once the ad is shown or once its reward has been reported.
 */
package com.zj.zjdsp.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.zj.zjdsp.AdTestBase;
import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.act.BaseProxyActivity;
import com.zj.zjdsp.internal.adscreen.RewardVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

public class RewardVideoAdProviderTest extends AdTestBase {

    /** Loads the unit, shows it and plays its 10 s video (the device's player is Robolectric's) until it starts. */
    private RewardVideoActivity loadAndShow(String unit, boolean reward) {
        RewardVideoAdProvider provider = new RewardVideoAdProvider(activity, unit, record(ZjDspRewardVideoAdListener.class), reward);
        provider.loadAdDefault();
        waitFor(() -> calls.contains("onRewardVideoAdLoaded"));
        assertEquals(Arrays.asList("onRewardVideoAdVideoCached", "onRewardVideoAdLoaded"), calls);
        assertTrue(provider.isValid());
        String video = provider.adList.get(0).video.url;
        // MediaInfo(10000, 0) gives the video a 10,000 ms duration with no preparation delay, and
        // it has to be registered before showAd starts the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10000, 0));
        provider.showAd(activity);
        // Showing uses up the loaded ad: isValid turns false straight after showAd.
        assertFalse(provider.isValid());
        BaseProxyActivity host = follow(BaseProxyActivity.class);
        waitFor(() -> calls.contains("onRewardVideoAdShow"));
        return (RewardVideoActivity) host.target;
    }

    @Test
    public void rewardedVideoRewardsAfterTheValidDurationAndClosesOnBackOnceRewarded() {
        RewardVideoActivity screen = loadAndShow("reward-1", true);
        click(screen.videoPlayer.volumeView);
        // Back is consumed (it returns true) but does not finish the activity before the reward
        // has been earned.
        assertTrue(screen.onBackKey(KeyEvent.KEYCODE_BACK));
        assertFalse(screen.getActivity().isFinishing());
        // After 7 s of a 10 s video the reward has fired; 4 s more takes playback past the 10 s
        // end, so completion follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(calls.contains("onRewardVideoAdReward"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(calls.contains("onRewardVideoAdComplete"));
        screen.onBackKey(KeyEvent.KEYCODE_BACK);
        assertTrue(screen.getActivity().isFinishing());
        assertEquals("onRewardVideoAdClose", calls.get(calls.size() - 1));
        // The mute tap, the completion, the single exposure and the close must each reach the
        // server exactly once.
        waitFor(() -> ads.count("name", "close_linear") == 1 && ads.count("path", "/api/v2/events/complete") == 1
                && ads.count("path", "/api/v2/events/mute") == 1 && ads.count("event", "onVisible") == 1);
    }

    @Test
    public void reportRewardSendsTheOptionsOnceWithoutLoadingAgain() {
        RewardVideoAdProvider provider = new RewardVideoAdProvider(activity, "reward-1", record(ZjDspRewardVideoAdListener.class), true);
        provider.loadAdDefault();
        waitFor(() -> calls.contains("onRewardVideoAdLoaded"));
        ZjDspRewardVideoAd.RewardOptions options = new ZjDspRewardVideoAd.RewardOptions();
        options.userId = "u1";
        options.rewardName = "金币";
        options.rewardAmount = 10;
        options.extra = "x";
        provider.setRewardOptions(options);
        // reportReward sends the options at once; the later check that calls still holds only the
        // two load callbacks shows that nothing was shown or loaded again.
        provider.reportReward();
        waitFor(() -> ads.count("user_id", "u1") == 1);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> report = ads.received().stream().filter(c -> "u1".equals(c.get("user_id"))).findFirst().get();
        assertEquals("10", report.get("reward_amount"));
        assertEquals("reward-1", report.get("ad_id"));
        assertEquals(Arrays.asList("onRewardVideoAdVideoCached", "onRewardVideoAdLoaded"), calls);
        assertFalse(provider.isValid());
    }

    @Test
    public void fullScreenVideoPlaysWithoutRewardAndClosesFromItsCloseButton() {
        RewardVideoActivity screen = loadAndShow("full-1", false);
        // 11 s runs past the 10 s video, so completion has fired, while no reward may be given for
        // this unit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(calls.contains("onRewardVideoAdComplete"));
        click(screen.videoPlayer.closeView);
        assertTrue(screen.getActivity().isFinishing());
        assertFalse(calls.contains("onRewardVideoAdReward"));
        assertEquals("onRewardVideoAdClose", calls.get(calls.size() - 1));
    }
}

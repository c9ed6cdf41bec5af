/*
 * Robolectric tests that open the real player activity with a three-chapter book and drive it
 * through clicks, seek bar callbacks, dialog choices and raw touch events, moving the main
 * looper's clock forward to let speech progress. Each test starts from reset singletons and a host
 * proxy. The timings follow from the player reading five characters a second at normal speed, so a
 * 3000-character chapter lasts ten minutes.
 */
package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;
import com.garnoren.huyingmall.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;

import com.baidu.searchbox.reader.ReaderPluginApi;
import novel.core.app.pay.VipPayManager;
import novel.core.app.reader.tts.voice.PlayState;
import novel.core.app.reader.tts.voice.TtsManager;
import novel.core.app.reader.tts.voice.TtsPlayer;
import novel.core.app.reader.tts.voice.data.timer.NovelVoiceBookInfo;
import novel.core.app.reader.tts.voice.event.NovelVoiceEventCenter;
import plugin.novel.lib.business.common.utils.NovelClickUtils;
import reader.plugin.api.ChapterInfo;
import reader.plugin.api.NovelBookInfo;
import reader.plugin.api.ReaderUiCallbacks;

public class NovelVoicePlayerActivityTest extends AppTestBase {

    @Before
    public void loadPlugin() {
        // The singletons outlive a single test, so clearing them gives each test a fresh manager,
        // player, event center, click guard, timer label and non-VIP state.
        TtsManager.instance = null;
        TtsPlayer.instance = null;
        NovelVoiceEventCenter.instance = null;
        NovelClickUtils.lastClickTime = 0;
        NovelVoiceBookInfo.timerText = "";
        VipPayManager.vip = false;
        // A dynamic proxy plays the host: buildReaderUrl returns an address made from the page key
        // and the book id, and every other call returns null.
        ReaderPluginApi.host = (ReaderUiCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ReaderUiCallbacks.class},
                (proxy, method, args) -> method.getName().equals("buildReaderUrl")
                        ? "http://reader.example/" + args[0] + "?book=" + args[1] : null);
    }

    /** A book of three chapters of 3000 characters: ten minutes each at the player's speed. */
    static NovelBookInfo book() {
        NovelBookInfo book = new NovelBookInfo();
        book.id = "1001";
        book.name = "山河志";
        for (String name : new String[]{"第一章", "第二章", "第三章"}) {
            ChapterInfo chapter = new ChapterInfo();
            chapter.name = name;
            // Each name is three characters long, so 1000 repeats give 3000 characters.
            chapter.text = name.repeat(1000);
            book.chapters.add(chapter);
        }
        return book;
    }

    static NovelVoicePlayerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelVoicePlayerActivity.class)
                .putExtra("book_info", book());
        // setup takes the activity through create, start and resume, so the book is already open
        // and speaking when the test gets it.
        return Robolectric.buildActivity(NovelVoicePlayerActivity.class, intent).setup().get();
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Taps a control after the player's one-second guard against double taps. */
    static void tap(View view) {
        // Waiting a second first keeps back-to-back taps from being dropped by the fast-click
        // guard, and the idle afterwards runs any work the click posted.
        idle(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int icon(ImageView view) {
        // Icons are compared by the resource id their drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutTheHostThePlayerCloses() {
        ReaderPluginApi.host = null;
        // With no host set, the player finishes during setup.
        assertTrue(open().isFinishing());
    }

    @Test
    public void playsTheBookAndPausesWithThePlayStateShown() {
        NovelVoicePlayerActivity activity = open();
        assertEquals("山河志", activity.bookNameView.getText().toString());
        assertEquals("第一章", activity.chapterNameView.getText().toString());
        assertEquals("10:00", activity.totalTimeView.getText().toString());
        assertEquals(R.drawable.novel_voice_pause_icon, icon(activity.playAnimView));
        assertEquals("lottie/voice/play_to_pause.json", activity.playAnimView.animation);
        // Two seconds at five characters a second moves the reading 10 characters, shown as 00:02.
        idle(Duration.ofSeconds(2));
        assertEquals("00:02", activity.currentTimeView.getText().toString());
        assertEquals(10, activity.seekBar.getProgress());

        // The tap's own one-second wait brings the reading to 3 s, or 15 characters, before it
        // pauses, so the time stays at 00:03 through the next five seconds.
        tap(activity.playAnimView);
        assertEquals(R.drawable.novel_voice_play_icon, icon(activity.playAnimView));
        assertEquals("lottie/voice/pause_to_play.json", activity.playAnimView.animation);
        idle(Duration.ofSeconds(5));
        assertEquals("00:03", activity.currentTimeView.getText().toString());
        tap(activity.playAnimView);
        // A tap in PAUSE resumes the reading instead of restarting the chapter.
        assertEquals(PlayState.PLAYING, TtsManager.getInstance().state);
    }

    @Test
    public void chaptersStepOnAndGreyAtTheFirstAndLast() {
        NovelVoicePlayerActivity activity = open();
        assertFalse(activity.previousButton.isClickable());
        assertEquals(R.drawable.novel_voice_previous_disablse_icon, icon(activity.previousButton));
        // Next starts chapter two at offset 0, so the time resets and previous becomes clickable.
        tap(activity.nextButton);
        assertEquals("第二章", activity.chapterNameView.getText().toString());
        assertEquals("00:00", activity.currentTimeView.getText().toString());
        assertTrue(activity.previousButton.isClickable());
        tap(activity.catalogLayout);
        // Catalog item 2 is the third and last chapter, which greys out next.
        choose(2);
        assertEquals("第三章", activity.chapterNameView.getText().toString());
        assertFalse(activity.nextButton.isClickable());
        assertEquals(R.drawable.novel_voice_next_disablse_icon, icon(activity.nextButton));
        // Ten minutes read the last chapter to its end, so onDone stops with STOP_WITH_CHAPTER_END
        // instead of moving on.
        idle(Duration.ofMinutes(10));
        assertEquals(PlayState.STOP_WITH_CHAPTER_END, TtsManager.getInstance().state);
        assertEquals(R.drawable.novel_voice_play_icon, icon(activity.playAnimView));
        // Previous from the stopped state starts chapter two, and when that chapter ends the
        // reading carries on into chapter three.
        tap(activity.previousButton);
        assertEquals("第二章", activity.chapterNameView.getText().toString());
        idle(Duration.ofMinutes(10));
        assertEquals("第三章", activity.chapterNameView.getText().toString());
    }

    @Test
    public void seekingReadsOnFromTheReleasedPosition() {
        NovelVoicePlayerActivity activity = open();
        SeekBar.OnSeekBarChangeListener seek = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        // Dragging is set first, so progress reports during the idle second leave the thumb at
        // 1500 and the time at 05:00, that is 1500 characters at five a second.
        seek.onStartTrackingTouch(activity.seekBar);
        activity.seekBar.setProgress(1500);
        seek.onProgressChanged(activity.seekBar, 1500, true);
        idle(Duration.ofSeconds(1));
        assertEquals("05:00", activity.currentTimeView.getText().toString());
        assertEquals("第一章", activity.seekBarTip.getText().toString());
        // Releasing seeks to 1500; one more second reads 5 characters, giving 1505 and 05:01.
        seek.onStopTrackingTouch(activity.seekBar);
        idle(Duration.ofSeconds(1));
        assertEquals("05:01", activity.currentTimeView.getText().toString());
        assertEquals(1505, activity.seekBar.getProgress());
    }

    @Test
    public void timerVoiceAndSpeedChoicesAreShown() {
        NovelVoicePlayerActivity activity = open();
        tap(activity.timerButton);
        // Item 1 sets a 15-minute timer labelled with its own text.
        choose(1);
        assertEquals("15分钟", activity.timerLabel.getText().toString());
        // At 15 minutes the sleep timer pauses with PAUSE_PLAYING. Chapter one's ten minutes are
        // over by then, so the reading stops five minutes into chapter two, stays there for ten
        // more minutes, and the default label is back.
        idle(Duration.ofMinutes(15));
        assertEquals(PlayState.PAUSE_PLAYING, TtsManager.getInstance().state);
        idle(Duration.ofMinutes(10));
        assertEquals("定时", activity.timerLabel.getText().toString());
        assertEquals("第二章", activity.chapterNameView.getText().toString());

        tap(activity.timbreLayout);
        choose(1);
        assertEquals("标准男声", activity.timbreLabel.getText().toString());
        tap(activity.speedButton);
        // Item 3 is 2.0 speed, so the ten-minute chapter's total time becomes 05:00.
        choose(3);
        assertEquals("05:00", activity.totalTimeView.getText().toString());
    }

    @Test
    public void bookshelfJoinsThenLeadsToTheHostsPagesLikeTheBookCity() {
        NovelVoicePlayerActivity activity = open();
        assertEquals("加入书架", activity.bookshelfLabel.getText().toString());
        // Joining writes the book to the bookshelf store and turns the button into the
        // go-to-bookshelf button.
        tap(activity.bookshelfButton);
        assertEquals("去书架", activity.bookshelfLabel.getText().toString());
        assertEquals(R.drawable.novel_voice_go_bookshelf_icon, icon(activity.bookshelfButton));
        tap(activity.bookshelfLayout);
        // Once the book is on the bookshelf, the layout opens the host's bookshelf page, whose
        // address the proxy built from the key and book id 1001.
        assertEquals("http://reader.example/bookshelf?book=1001", nextStarted().getDataString());
        tap(activity.bookCityButton);
        assertEquals("http://reader.example/bookcity?book=1001", nextStarted().getDataString());
        // The join outlives the screen: a newly opened player shows the book as already on the
        // bookshelf.
        assertEquals("去书架", open().bookshelfLabel.getText().toString());
    }

    @Test
    public void openVipAnswersUnpaidAndVipUsersSeeNoButton() {
        NovelVoicePlayerActivity activity = open();
        assertEquals("VIP免广告畅听全本", activity.openVipInfoView.getText().toString());
        // An unpaid answer keeps the button visible.
        tap(activity.openVipButton);
        assertEquals(View.VISIBLE, activity.openVipButton.getVisibility());
        VipPayManager.vip = true;
        // VIP status is read when a screen is created, so only a newly opened player shows the
        // active state.
        activity = open();
        assertEquals(View.GONE, activity.openVipButton.getVisibility());
        assertEquals("VIP免广告畅听特权生效中", activity.openVipInfoView.getText().toString());
    }

    @Test
    public void aShortPullSpringsBackAndDraggingThePanelDownClosesThePlayer() {
        NovelVoicePlayerActivity activity = open();
        long now = SystemClock.uptimeMillis();
        // A 20-pixel pull is released without closing: the panel springs back to translation 0 and
        // dragging is cleared.
        activity.dragViewLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
        activity.dragViewLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 320, 0));
        activity.dragViewLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 320, 0));
        idle(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        assertFalse(TtsManager.getInstance().dragging);
        assertEquals(0f, activity.playContainer.getTranslationY(), 0f);

        activity.dragViewLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
        activity.dragViewLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 350, 0));
        // A 150-pixel pull marks TtsManager as dragging while the finger is down, and releasing it
        // starts the exit that finishes the activity within a second.
        activity.dragViewLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 450, 0));
        assertTrue(TtsManager.getInstance().dragging);
        assertFalse(activity.isFinishing());
        activity.dragViewLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 450, 0));
        idle(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}

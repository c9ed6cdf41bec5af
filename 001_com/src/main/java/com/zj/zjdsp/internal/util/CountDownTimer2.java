/*
 * Counts down from totalMillis by passing one repeating message through a Handler tied to the
 * creating thread's looper. It calls onTick with the remaining time and onFinish once the deadline
 * has passed. start sets an absolute deadline on the elapsedRealtime clock and posts the first
 * tick, and each handled message schedules the next one. pause only sets a flag so the next
 * message is dropped, cancel removes queued messages, and resume rebuilds the deadline from the
 * last reported remaining time before posting again. Message handling and most state changes
 * synchronize on the timer instance.
 */
package com.zj.zjdsp.internal.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;


/**
 * totalMillis 倒计时的总时长
 * tickInterval 回调tick间隔时间
 * public abstract void onTick(long untilFinishedMillis);
 * public abstract void onFinish();
 *
 * 计时结束后 isStopped() = false
 * pause()后调用resume() 从上次暂停时间点开始计时, 直到时间结束
 */
public abstract class CountDownTimer2 {

    public final long totalMillis;  // 总时长
    public final long tickInterval;  // 间隔

    /**
     * Holds the last value passed to onTick; resume uses it to rebuild the deadline after a pause.
     */
    public long remainingMillis;  // 剩余时长
    /**
     * Absolute deadline. Remaining time is recomputed against it on every message, so handler
     * latency does not add up over many ticks.
     */
    public long finishTime;  // elapsedRealtime

    public static final int MSG_TICK = 1;

    public boolean cancelled = false;

    /**
     * Volatile because pause() sets it without taking the lock that the handler holds.
     */
    public volatile boolean paused = false;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer2.this) {
                if (cancelled) {
                    return;
                }

                if (paused) {
                    return;
                }

                // 剩余时间
                final long remainingMillis = finishTime - SystemClock.elapsedRealtime();
                if (remainingMillis <= 0) {
                    CountDownTimer2.this.onFinish();
                } else {
                    // Times the onTick callback so that its duration can be subtracted from the
                    // next delay.
                    final long lastTickStart = SystemClock.elapsedRealtime();

                    // 回调
                    tick(remainingMillis);

                    // 经过了此时此刻
                    final long delay = SystemClock.elapsedRealtime() - lastTickStart;

                    // 计算下次需要delay的时间
                    long next = 0;
                    // Example: with 2500 ms left, a 1000 ms interval and a 30 ms tick, next is
                    // 970. With 400 ms left, next is 370, landing on the deadline, where the
                    // following message calls onFinish. If a tick took 2300 ms, next starts at
                    // -1300 and is raised to 700, skipping the missed ticks.
                    if (remainingMillis < tickInterval) {
                        next = remainingMillis - delay;
                        if (next < 0) next = 0;
                    } else {
                        next = tickInterval - delay;
                        while (next < 0) next += tickInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG_TICK), next);  // 发消息
                }
            }
        }
    };

    public CountDownTimer2(long totalMillis, long tickInterval) {
        this.totalMillis = totalMillis;
        this.tickInterval = tickInterval;
    }

    public abstract void onFinish();

    public abstract void onTick(long untilFinishedMillis);

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public final void tick(long remainingMillis) {
        this.remainingMillis = remainingMillis;
        this.onTick(remainingMillis);
    }

    public final synchronized boolean isStopped() {
        if (paused) {
            return true;  // 处于暂停状态
        }
        boolean b = cancelled;
        return b;
    }

    public final void pause() {
        paused = true;
    }

    public final synchronized void resume() {
        // 使用上次暂停的点
        if (remainingMillis > 0) {
            // Subtracts one interval. For example, 5000 ms remaining with a 1000 ms interval gives
            // a deadline 4000 ms away, so the first tick after resume reports about 4000. When
            // remainingMillis is 0 the old deadline is kept.
            finishTime = SystemClock.elapsedRealtime() + remainingMillis - tickInterval;
        }

        paused = false;
        // Clears any queued tick before posting a new one, so only one chain of messages runs.
        handler.removeMessages(MSG_TICK);
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    public final synchronized CountDownTimer2 start() {
        cancelled = false;
        // A total of zero or less calls onFinish at once and posts no ticks.
        if (totalMillis <= 0) {
            this.onFinish();
            return this;
        }
        this.finishTime = SystemClock.elapsedRealtime() + totalMillis;  // 最后一次的时间
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

}

/*
 * A sliding-window limiter. isAllowed drops timestamps older than the window, refuses while
 * maxCount remain, and otherwise records now. Call configure first: the default maxCount of 0
 * refuses every call.
 */
package com.garnoren.huyingmall.live.util;

import android.os.SystemClock;

import java.util.LinkedList;

/**
 * 点赞限流：每 seconds 秒内最多 maxCount 次
 */
public class LikeLimiter {

    private int maxCount;
    private long periodMillis;
    private LinkedList<Long> likeTimes = new LinkedList<>();

    public void configure(int maxCount, int seconds) {
        this.maxCount = maxCount;
        this.periodMillis = seconds * 1000L;
    }

    public boolean isAllowed() {
        // elapsedRealtime is monotonic, so changing the wall clock does not move the window.
        long now = SystemClock.elapsedRealtime();
        while (!likeTimes.isEmpty() && now - likeTimes.getFirst() >= periodMillis) {
            likeTimes.removeFirst();
        }
        if (likeTimes.size() >= maxCount) {
            return false;
        }
        likeTimes.addLast(now);
        return true;
    }
}

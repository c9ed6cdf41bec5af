/*
 * Checks that the initialisation done in AdTestBase keeps the app id "app-1" and the application
 * context in SdkManager, and that ActivityTracker reports the latest activity built afterwards.
 */
package com.zj.zjdsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.zj.zjdsp.internal.core.SdkManager;
import com.zj.zjdsp.internal.util.ActivityTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ZjDspSdkTest extends AdTestBase {

    @Test
    public void initKeepsAppIdAndContextAndTracksTheResumedActivity() {
        assertEquals("app-1", SdkManager.getInstance().getAppId());
        assertSame(RuntimeEnvironment.getApplication(), SdkManager.getInstance().getContext());
        // Built after the base class's activity, so it must replace that one as the tracker's
        // current activity.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(next, ActivityTracker.getInstance().getCurrentActivity());
    }
}

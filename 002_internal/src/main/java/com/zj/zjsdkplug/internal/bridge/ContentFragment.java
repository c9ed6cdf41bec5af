/*
 * Shows a content-video ad on a full-page plugin screen. onCreate installs a FrameLayout with a
 * generated id as the activity's content view. After a post, it loads the ad named by intent extra
 * "a" and shows the ad into that view by reflection. Page enter and leave events, plus the final
 * result, go to the static listener. A result is delivered at most once because finishWithResult
 * clears the listener, and onDestroy clears it as well. The back key finishes the activity.
 */
package com.zj.zjsdkplug.internal.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentVideo;
import com.zj.zjsdkplug.internal.adapter.AdCoreBase;
import com.zj.zjsdkplug.internal.adapter.ContentVideoLoader;
import com.zj.zjsdkplug.internal.page.PluginPage;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;

public class ContentFragment extends PluginPage {

    public static final String TAG = "ContentActivity";

    /**
     * notifyEvent calls onResult with an event type, code 0 and a null message. finishWithResult
     * calls it with type 1 plus a result code and message.
     */
    public interface ResultListener {

        void onResult(int contentEventType, int resultCode, String resultMessage);

    }

    /**
     * 用于传递联盟广告的事件和结果
     */
    public static ResultListener listener = null;

    /**
     * This is 0 until onCreate assigns the generated id, and showAd passes it to the ad as the
     * target container.
     */
    public int containerId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final View container = new FrameLayout(getActivity());
        container.setId(containerId = View.generateViewId());

        getActivity().setContentView(container);

        try {
            // The outer catch reports setup failures as code 1, and the inner catch reports load
            // failures as code 2. Both use the exception's simple class name as the message and
            // finish the activity.
            container.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadContent();
                    } catch (Throwable t) {
                        Logger.error(TAG, "show fragment error", t);
                        finishWithResult(2, t.getClass().getSimpleName());
                    }
                }
            });
        } catch (Throwable t) {
            Logger.error(TAG, "create activity error", t);
            finishWithResult(1, t.getClass().getSimpleName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    public final void loadContent() {
        // If the intent has no extras this throws. The runnable in onCreate catches it, so it
        // becomes result code 2.
        final String contentId = getActivity().getIntent().getExtras().getString("a");

        // Only page enter and leave are forwarded, as events 8 and 9. All other interaction
        // callbacks do nothing.
        final AdCoreBase adCore = new ContentVideoLoader(contentId, new ZjContentVideo.LoadListener() {
            @Override
            public void onZjAdLoadSuccess(ZjContentVideo.ContentVideoAd ad) {
                ad.setInteractionListener(new ZjContentVideo.InteractionListener() {
                    @Override
                    public void onPageEnter() {
                        ContentFragment.this.notifyEvent(8);
                    }

                    @Override
                    public void onPageLeave() {
                        ContentFragment.this.notifyEvent(9);
                    }

                    @Override
                    public void onZjAdShowError(ZjAdError error) {

                    }

                    @Override
                    public void onVideoStart(ZjContentVideo.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPaused(ZjContentVideo.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoResume(ZjContentVideo.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoCompleted(ZjContentVideo.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoError(ZjContentVideo.ContentItem contentItem, int errorCode, int percent) {

                    }
                });
                showAd(ad);
            }

            @Override
            public void onZjAdLoadError(ZjAdError zjAdError) {
                handleError(zjAdError);
            }
        });

        // prepare is called before load, as in ContentVideoController.
        adCore.prepare();
        adCore.load();
    }

    /**
     * If reading the error throws, for example because error is null, the result falls back to -1
     * and a fixed message. The page still finishes either way.
     */
    public final void handleError(ZjAdError error) {
        int errorCode = -1;
        String errorMessage = "未知错误";
        try {
            errorCode = error.getErrorCode();
            errorMessage = error.getErrorMsg();
        } catch (Throwable t) {
            // ignore
        }
        finishWithResult(errorCode, errorMessage);
    }

    public final void showAd(final ZjContentVideo.ContentVideoAd ad) {
        try {
            // getDeclaredMethod finds onShowAd(Activity, int, Object) only on the ad's own runtime
            // class, not on its superclasses. A failure is only logged, so the page stays open and
            // no result is sent.
            final Method method = ad.getClass().getDeclaredMethod("onShowAd", Activity.class, int.class, Object.class);
            method.setAccessible(true);
            method.invoke(ad, getActivity(), containerId, null);
        } catch (Throwable t) {
            Logger.warn(TAG, "reflect error", t);
        }
    }

    public final void notifyEvent(int event) {
        if (null != listener) {
            listener.onResult(event, 0, null);
        }
    }

    /**
     * The listener is called with type 1 and then cleared, so later calls still finish the
     * activity but report nothing.
     */
    public final void finishWithResult(int resultCode, String resultMessage) {
        if (null != listener) {
            listener.onResult(1, resultCode, resultMessage);
            listener = null;
        }

        getActivity().finish();
    }
}

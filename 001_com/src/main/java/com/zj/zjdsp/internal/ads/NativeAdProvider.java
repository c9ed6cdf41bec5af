/*
 * Loads native ads and hands each one out as a NativeAdImpl, which exposes text and image fields
 * for the host app to lay out itself. After a successful load, each Advert gets its own
 * NativeAdImpl and a NativeAdAdapter created from that advert. bindView attaches the host's views:
 * click views get this object as their click listener. The container gets a layout listener that
 * reports a show, a window-detach listener that calls destroy(), and a touch listener that feeds a
 * ClickTracker. A click sends the tracked touch data, and the report callback then lets the
 * adapter handle the click. destroy() clears listeners and references, so later calls see nulls.
 */
package com.zj.zjdsp.internal.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdListener;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.callback.NativeAdProviderContract;
import com.zj.zjdsp.internal.click.NativeAdAdapter;
import com.zj.zjdsp.internal.error.AdErrors;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.track.ClickTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @see NativeAdAdapter
 */
public class NativeAdProvider extends BaseLoader implements NativeAdProviderContract {

    public final ZjDspNativeAdProvider.NativeAdProviderListener listener;
    public boolean exposureEnabled = true;

    public NativeAdProvider(Activity context, String unitId,
                            ZjDspNativeAdProvider.NativeAdProviderListener listener) {
        super(context, unitId, "Native");
        this.listener = listener;
    }

    @Override
    public void loadAds(int adNum) {
        HashMap<String, Object> params = new HashMap<>();
        // Native requests carry only the ad count, with no image size.
        params.put("ad_num", adNum);
        request(params);
    }

    @Override
    public void onLoadError(ZjDspAdError error) {
        if (listener != null) {
            listener.onNativeAdLoadFailed(error);
        }
    }

    @Override
    public void setExposureEnabled(boolean exposureEnabled) {
        this.exposureEnabled = exposureEnabled;
    }

    @Override
    public void setAdSize(ZjDspSize adSize) {

    }

    @Override
    public void onLoadSuccess() {
        if (adList == null || adList.isEmpty()) {
            if (listener != null) {
                listener.onNativeAdLoadFailed(AdErrors.NO_AD);
            }
            return;
        }
        List<ZjDspNativeAd> nativeAdList = new ArrayList<>();
        // The provider's exposureEnabled is copied into each ad at this point. Changing it on the
        // provider afterwards does not affect ads already delivered.
        for (Advert ad : adList) {
            NativeAdImpl nativeAd = new NativeAdImpl(getActivity(), ad);
            nativeAd.exposureEnabled = exposureEnabled;
            nativeAdList.add(nativeAd);
        }
        if (listener != null) {
            if (nativeAdList.isEmpty()) {
                listener.onNativeAdLoadFailed(AdErrors.INTERNAL_ERROR);
            } else {
                listener.onNativeAdLoaded(nativeAdList);
            }
        }
    }

    /**
     * One native ad. It is also the click listener for the host's click views and receives
     * download-dialog events from its adapter.
     */
    public static class NativeAdImpl implements ZjDspNativeAd,
            View.OnClickListener, NativeAdAdapter.DownloadDialogListener {
        public Advert adData;
        public WeakReference<Activity> activityRef;
        public ZjDspNativeAdListener listener;
        public NativeAdAdapter adapter;
        public List<View> clickViews;
        public ClickTracker clickTracker;
        public ViewGroup container;

        public boolean exposureEnabled = true;

        public NativeAdImpl(Activity activity, Advert adData) {
            this.activityRef = new WeakReference<>(activity);
            this.adData = adData;
            // The adapter is created from the advert. Only adapters implementing
            // NativeAdAdapterAware get this object as their download listener, and those dialog
            // events are forwarded to the ad listener.
            this.adapter = NativeAdAdapter.create(adData);
            if (this.adapter instanceof NativeAdAdapter.NativeAdAdapterAware) {
                ((NativeAdAdapter.NativeAdAdapterAware) this.adapter)
                        .setDownloadListener(this);
            }
        }

        @Override
        public String getTitle() {
            // The getters return an empty string when adData is null, as it is after destroy().
            return adData != null ? adData.title : "";
        }

        @Override
        public String getDesc() {
            return adData != null ? adData.desc : "";
        }

        @Override
        public String getLogo() {
            return adData != null ? adData.logo : "";
        }

        @Override
        public String getImage() {
            return adData != null ? adData.image : "";
        }

        @Override
        public void setAdListener(ZjDspNativeAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void isDimBehind(boolean isDimBehind) {
            this.exposureEnabled = isDimBehind;
        }

        @Override
        public boolean isExposureEnabled() {
            return exposureEnabled;
        }

        @Override
        public void bindView(ViewGroup viewGroup, List<View> clickViews) {
            // The container and click views are kept for the callbacks below and for destroy().
            // Click listeners are attached even when the container is null, but then only
            // onAdFail(CONTAINER_EMPTY) follows and no tracking is installed.
            this.container = viewGroup;
            this.clickViews = clickViews;

            //绑定点击事件
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(this);
                }
            }
            if (viewGroup != null) {
                // A new tracker is made on each bind with a container. reportClick does nothing
                // while it is null, so clicks are only reported after such a bind and before
                // destroy().
                this.clickTracker = new ClickTracker();
                //帮助设置可见显示
                viewGroup.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // After destroy() the container is null, and this callback simply
                                // returns.
                                if (NativeAdImpl.this.container == null) {
                                    return;
                                }
                                // The show is counted only once the container is more than 50 px
                                // tall. For example, a 40 px layout keeps waiting for a later
                                // layout pass. Once counted, the onVisible event and onAdShow fire
                                // and the listener removes itself, so the show is reported once.
                                if (NativeAdImpl.this.container.getHeight() > 50) {
                                    EventReporter.reportEvent(NativeAdImpl.this.adData, "onVisible");
                                    if (NativeAdImpl.this.listener != null) {
                                        NativeAdImpl.this.listener.onAdShow(NativeAdImpl.this);
                                    }
                                    try {
                                        NativeAdImpl.this.container.getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        });
                //离开窗口时释放资源
                viewGroup.getViewTreeObserver()
                        .addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                            @Override
                            public void onWindowAttached() {

                            }

                            @Override
                            public void onWindowDetached() {
                                // On detach, the touch listener and this listener are removed, and
                                // then destroy() releases everything. Showing the ad again needs a
                                // new bindView.
                                if (NativeAdImpl.this.container != null) {
                                    NativeAdImpl.this.container.setOnTouchListener(null);
                                    NativeAdImpl.this.container.getViewTreeObserver()
                                            .removeOnWindowAttachListener(this);
                                }
                                destroy();
                            }
                        });

                //帮助更改点击区域信息
                viewGroup.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true stops the container's own onTouchEvent, so true is
                        // returned only when the container is not clickable. A click listener set
                        // on the container itself therefore still fires.
                        if (NativeAdImpl.this.container != null) {
                            if (NativeAdImpl.this.clickTracker != null) {
                                // DOWN records the container size and its on-screen position
                                // together with the touch point. UP records the release point and
                                // position. Other actions are ignored.
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN: {
                                        NativeAdImpl.this.clickTracker.setViewSize(
                                                NativeAdImpl.this.container.getWidth(),
                                                NativeAdImpl.this.container.getHeight());
                                        int[] locations = new int[2];
                                        // Fills locations with the container's top-left x and y on
                                        // screen. These are passed with the event's view-relative
                                        // touch coordinates.
                                        NativeAdImpl.this.container.getLocationOnScreen(locations);
                                        NativeAdImpl.this.clickTracker.onTouchDown(
                                                event.getX(), event.getY(),
                                                locations[0], locations[1]);
                                    }
                                    break;
                                    case MotionEvent.ACTION_UP: {
                                        int[] locations = new int[2];
                                        NativeAdImpl.this.container.getLocationOnScreen(locations);
                                        NativeAdImpl.this.clickTracker.onTouchUp(
                                                event.getX(), event.getY(),
                                                locations[0], locations[1]);
                                    }
                                    break;
                                }
                            }
                        }
                        return !v.isClickable();
                    }
                });
            } else {
                if (this.listener != null) {
                    this.listener.onAdFail(this, AdErrors.CONTAINER_EMPTY);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The click report goes out first. The adapter's handling happens later in the report
            // callback, after onAdClicked has already been delivered.
            reportClick();
            if (this.listener != null) {
                this.listener.onAdClicked(this);
            }
        }

        @Override
        public void onDownloadConfirmDialogShow() {
            if (this.listener != null) {
                // Exceptions thrown by host listener code are swallowed, so they do not propagate
                // back into the adapter's dialog flow.
                try {
                    this.listener.onDownloadConfirmDialogShow();
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onDownloadConfirmDialogDismiss() {
            if (this.listener != null) {
                try {
                    this.listener.onDownloadConfirmDialogDismiss();
                } catch (Throwable ignored) {
                }
            }
        }

        /**
         * Uses two separate try blocks, so a failure while clearing the views still lets the
         * advert, listener and adapter be released.
         */
        public final void destroy() {
            try {
                if (this.clickViews != null) {
                    for (View clickView : this.clickViews) {
                        try {
                            clickView.setOnClickListener(null);
                        } catch (Throwable ignored) {
                        }
                    }
                    // This empties the same list the caller passed to bindView, not a copy.
                    this.clickViews.clear();
                    this.clickViews = null;
                }
                this.clickTracker = null;
                this.container = null;
            } catch (Throwable ignored) {
            }

            try {
                this.adData = null;
                this.listener = null;
                this.activityRef = null;
                if (this.adapter != null) {
                    this.adapter.release();
                    this.adapter = null;
                }
            } catch (Throwable ignored) {
            }
        }

        public final void reportClick() {
            // Without a tracker, no click event is sent and the adapter never handles the click.
            if (this.clickTracker == null) {
                return;
            }
            EventReporter.report(this.adData, "EVENT_CLICK",
                    this.clickTracker.getTrackData(), new EventReporter.AdEventCallback<String>() {
                        @Override
                        public void onResult(String extra) {
                            // A non-empty result from the click report is stored on the advert's
                            // click action before the adapter runs, so the adapter can use it.
                            if (!TextUtils.isEmpty(extra) && NativeAdImpl.this.adData != null) {
                                NativeAdImpl.this.adData.clickAction.clickResult = extra;
                            }
                            // When the adapter has been released, an error event is reported
                            // instead of handling the click.
                            if (NativeAdImpl.this.adapter != null) {
                                NativeAdImpl.this.adapter
                                        .handleClick(NativeAdImpl.this.activityRef.get());
                            } else {
                                EventReporter.report(NativeAdImpl.this.adData, "EVENT_ERROR",
                                        "adAction.type：未知广告类型");
                            }
                        }
                    });
        }

    }

}

/*
 * Shared base for every ad container: it holds the Advert, a weak reference to the host Activity,
 * and a ClickTracker that records touches on ad views. Subclasses build their view in
 * createContent and store it in view. createImage wires the tracker onto images. reportShow sends
 * the visibility event at most once per instance. performClick reports the click and then hands
 * the advert to a NativeAdAdapter.
 */
package com.zj.zjdsp.internal.adcontainer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.click.NativeAdAdapter;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.track.ClickTracker;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 广告视图的基类：曝光上报一次，点击上报后按点击类型处理
 */
public abstract class AdContext {
    public final Advert advert;
    /**
     * Held weakly so a pending ad does not keep a finished Activity alive; callers check get() for
     * null.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * One tracker per ad, shared by the image and any other views a subclass wires to it;
     * getTrackData() supplies the touch map sent with clicks.
     */
    public final ClickTracker clickTracker = new ClickTracker();
    /**
     * Extra parameters sent with the visibility event; null until setBidParams is called, and only
     * reportShow reads them here.
     */
    public Map<String, Object> bidParams;
    public View view;
    /**
     * Guards reportShow: once this is true, the visibility event is never sent again for this
     * instance.
     */
    public boolean shown;

    public AdContext(Advert advert, WeakReference<Activity> activityRef) {
        this.advert = advert;
        this.activityRef = activityRef;
    }

    public void setBidParams(Map<String, Object> bidParams) {
        this.bidParams = bidParams;
    }

    public abstract void createContent(Activity activity);

    public View getView() {
        return view;
    }

    public final ImageView createImage(Activity activity, String url) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Touches on the image feed the shared tracker, so a later click can send the recorded
        // touch data.
        imageView.setOnTouchListener(clickTracker);
        // An empty or null URL leaves a blank image view instead of starting a Glide load.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity).load(url).into(imageView);
        }
        return imageView;
    }

    public final boolean reportShow() {
        // Repeated calls return false, so subclasses can call this from several paths without
        // counting the exposure twice.
        if (shown) {
            return false;
        }
        shown = true;
        EventReporter.report(advert, "onVisible", bidParams, null);
        return true;
    }

    public final void performClick(final Activity activity, Map<String, Object> touch,
            NativeAdAdapter.DownloadDialogListener downloadListener) {
        // The adapter may be null; in that case the click event is still reported and only the
        // handling step is skipped.
        final NativeAdAdapter adapter = NativeAdAdapter.create(advert);
        if (adapter instanceof NativeAdAdapter.NativeAdAdapterAware) {
            ((NativeAdAdapter.NativeAdAdapterAware) adapter).setDownloadListener(downloadListener);
        }
        // The adapter runs only inside the report callback, so a non-empty extra from the report
        // is stored in clickAction.clickResult before handleClick runs.
        EventReporter.report(advert, "EVENT_CLICK", touch, new EventReporter.AdEventCallback<String>() {
            @Override
            public void onResult(String extra) {
                if (!TextUtils.isEmpty(extra)) {
                    advert.clickAction.clickResult = extra;
                }
                if (adapter != null) {
                    adapter.handleClick(activity);
                }
            }
        });
    }
}

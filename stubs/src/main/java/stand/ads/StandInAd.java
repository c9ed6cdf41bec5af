package stand.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad-network stand-ins (no network's ads can be fetched here): an
 * ad is a plain view that shows its network and placement; a tap on the text is the ad's click,
 * the "关闭" button closes it. Network answers arrive later on the main thread, as a real
 * network's do.
 */
public class StandInAd {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static FrameLayout view(Context context, String label, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFF336699);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        ad.addView(text, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                onClose.run();
            }
        });
        ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return ad;
    }

    /**
     * Shows the ad over the whole activity.
     */
    public static FrameLayout showFullScreen(Activity activity, String label, Runnable onClick, Runnable onClose) {
        FrameLayout ad = view(activity, label, onClick, onClose);
        activity.addContentView(ad, new ViewGroup.LayoutParams(-1, -1));
        return ad;
    }
}

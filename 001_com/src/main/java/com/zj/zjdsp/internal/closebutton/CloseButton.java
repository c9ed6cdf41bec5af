/*
 * An image button that starts hidden and is shown with show(); dismiss() hides it and then
 * notifies an optional stop listener.
 */
package com.zj.zjdsp.internal.closebutton;

import android.content.Context;
import android.widget.ImageView;

import com.zj.zjdsp.R;

public class CloseButton extends ImageView {
    public StopListener stopListener;

    public interface StopListener {
        void onStop();
    }

    public CloseButton(Context context) {
        super(context);
        setImageResource(R.drawable.zj_close_circle_icon);
        setVisibility(GONE);
    }

    public void setOnStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
        // The listener fires on every dismiss() call, even if the button was already hidden. With
        // no listener set, dismiss() only hides the button.
        if (stopListener != null) {
            stopListener.onStop();
        }
    }
}

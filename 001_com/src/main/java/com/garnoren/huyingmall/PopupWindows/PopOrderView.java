/*
 * Wraps a PopupWindow inflated from pop_dialog with title, content, cancel and confirm texts,
 * shown centred over a parent view while the host activity window is dimmed to half opacity.
 * Callers construct it with an Activity context, set the title and content, register a
 * ConfirmListener, then call show. Cancel only dismisses, and confirm calls the listener and then
 * dismisses. Every dismissal runs the dismiss listener, which puts the window alpha back to 1.
 */
package com.garnoren.huyingmall.PopupWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoren.huyingmall.R;

public class PopOrderView {

    /**
     * Must be an Activity, because setBackgroundAlpha casts it. Any other Context throws
     * ClassCastException once show or a dismissal runs.
     */
    private Context context;
    private View rootView;
    private PopupWindow popupWindow;
    private TextView cancelText, confirmText;
    private TextView titleText, contentText;

    public PopOrderView(Context context) {
        this.context = context;
        initViews();
    }
    public int offsetX;
    public int offsetY;

    private void initViews() {

        rootView = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        // WRAP_CONTENT in both directions sizes the window to the measured pop_dialog content.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelText = (TextView) rootView.findViewById(R.id.pop_cancel_tv);
        confirmText = (TextView) rootView.findViewById(R.id.pop_confirm_tv);
        titleText = (TextView) rootView.findViewById(R.id.pop_title_tv);
        contentText = (TextView) rootView.findViewById(R.id.pop_content_tv);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is read at tap time with no null check, so setConfirmListener has to be
                // called before confirm can be pressed. The listener runs while the popup is still
                // showing, because dismissal follows it.
                listener.confirm();
                dismissPopup();
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.PopMenuAnimation2);
        popupWindow.setBackgroundDrawable(BitmapDrawable.createFromPath(null));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for dismissals from dismissPopup and for the dismiss inside show on newer
                // Android, undoing the 0.5 dimming.
                setBackgroundAlpha(1f);
            }
        });

        popupWindow.setOutsideTouchable(false);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // 拦截PopupWindow外部的触摸
                if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Consuming ACTION_OUTSIDE means a tap outside the popup neither closes it nor
                    // reaches the views behind it, which leaves cancel and confirm to close it.
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * lp.alpha scales the opacity of the whole activity window from 0 (transparent) to 1 (opaque).
     * show passes 0.5 and the dismiss listener passes 1.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }


    /**
     * Does nothing when the window is not showing, so the cancel and confirm handlers and outside
     * callers never dismiss twice.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private ConfirmListener listener;

    public interface ConfirmListener {
        void confirm();
    }

    public void setConfirmListener(ConfirmListener popOrderViewLisener) {
        this.listener = popOrderViewLisener;
    }

    /**
     * Works before or after show, because the TextViews are looked up in the constructor.
     */
    public void setTitleAndContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void show(View parent) {
        // Measuring with UNSPECIFIED specs gives the content its natural size before the window is
        // placed.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 显示PopupWindow
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Below Android 7.0 (API 24), update() applies the focus and touch flags set after
        // showAtLocation. From API 24 on, the popup is dismissed and shown again instead, which
        // also fires onDismiss and resets alpha to 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.update();
        } else {
            popupWindow.dismiss();
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }

        // Has to come after the branch above, otherwise the dismiss in the API 24 path would reset
        // the dimming to 1 through onDismiss.
        setBackgroundAlpha(0.5f);
    }
}

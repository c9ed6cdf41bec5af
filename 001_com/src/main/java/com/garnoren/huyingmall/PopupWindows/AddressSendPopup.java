/*
 * Builds a focusable popup, full width and 400 dp tall, from the popup_address_send layout over a
 * translucent black background. It closes when a touch is released above the child view
 * color_selece_pop. The constructor delegates to init, which inflates the layout before passing it
 * to setContentView and attaching the touch listener.
 */
package com.garnoren.huyingmall.PopupWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

public class AddressSendPopup extends PopupWindow implements View.OnClickListener {

    private AddressSendListener listener;
    private View contentView;

    public AddressSendPopup(Activity context, AddressSendListener onSelecetColorPopup) {
        init(context, onSelecetColorPopup);
    }

    private void init(final Activity context, AddressSendListener onSelecetColorPopup) {

        listener = onSelecetColorPopup;
        // Must run first, because setContentView and setOnTouchListener both use contentView,
        // which is null until inflateContent assigns it.
        inflateContent(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(AppUtils.dp2px(context, 400));
        setFocusable(true);
        setAnimationStyle(R.style.PopGoodsDetailAnimation1);
        // The ARGB value has alpha 0xb0, which is 176 of 255, so it is black at about 69% opacity.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge is re-read on every event, so layout changes are picked up. getTop
                // is measured in the parent of color_selece_pop, while event.getY is relative to
                // contentView, so the two line up when contentView is that parent.
                final int top = contentView.findViewById(R.id.color_selece_pop).getTop();
                final int y = (int) event.getY(); // 触摸点的Y坐标
                // Only the release point counts. A press that starts above the panel and lifts
                // inside it does not dismiss, while one that starts inside and lifts above does.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returning true for every event, including ACTION_DOWN, keeps the MOVE and UP
                // events of the gesture coming to this listener.
                return true;
            }
        });
    }

    /** 加载弹窗布局 */
    private void inflateContent(final Activity context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The null root means the layout's own root layout parameters are not applied. The popup's
        // size comes from setWidth and setHeight instead.
        contentView = inflater.inflate(R.layout.popup_address_send, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public interface AddressSendListener {

        void onSelected();
    }
}

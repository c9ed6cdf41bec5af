/*
 * Builds a black horizontal bar of the given height with a LoadingView on the left, a single-line
 * centered white title filling the middle, and a close button on the right that stays invisible
 * until showCloseButton. Clicking close runs the caller's listener and then releases the bar,
 * which nulls the child references. After that, showCloseButton and both setTitle methods do
 * nothing because each checks for null first.
 */
package com.zj.zjdsp.internal.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.internal.widget.LoadingView;
import com.zj.zjdsp.internal.util.DensityUtils;

import java.util.Locale;

/**
 * Web title bar
 */
@SuppressLint("ViewConstructor")
public class WebTitleBarView extends LinearLayout {
    public LoadingView progressView;
    public TextView titleView;
    public ImageView closeButton;

    public WebTitleBarView(Context context, final int nBarHeight, final View.OnClickListener listener) {
        super(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nBarHeight);
        this.setLayoutParams(params);
        // 18dp of horizontal padding, converted to pixels for the screen density.
        int nPadding = (int) DensityUtils.dpToPx(context, 18f);
        this.setPadding(nPadding, 0, nPadding, 0);
        this.setBackgroundColor(Color.BLACK);
        this.setOrientation(HORIZONTAL);

        progressView = new LoadingView(context, "#00000000", true);
        // Square slot whose side equals the bar height; the close button gets the same square.
        LinearLayout.LayoutParams progressParam = new LinearLayout.LayoutParams(nBarHeight, nBarHeight);
        progressParam.gravity = Gravity.CENTER_VERTICAL;
        addView(progressView, progressParam);

        titleView = new TextView(context);
        // Zero width with weight 1 makes the title take all the width left after the two square
        // views.
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(0, nBarHeight);
        titleParam.weight = 1;
        titleView.setLayoutParams(titleParam);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);

        closeButton = new ImageView(context);
        closeButton.setPadding(5, 5, 5, 5);
        closeButton.setImageResource(R.drawable.zj_close_circle_icon);
        closeButton.setVisibility(INVISIBLE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener runs before release, so it can still reach the child views through
               // this bar.
               listener.onClick(v);
               WebTitleBarView.releaseView(WebTitleBarView.this);
            }
        });
        addView(closeButton, new LinearLayout.LayoutParams(nBarHeight, nBarHeight));
    }

    public static void releaseView(WebTitleBarView v) {
        v.release();
    }

    /**
     * Only drops the click listener and the references; the child views stay attached to the
     * layout.
     */
    public final void release() {
        if (null != closeButton) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        titleView = null;
        progressView = null;
    }

    public void showCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(VISIBLE);
        }
    }

    public void setTitle(int secs) {
        if (titleView != null) {
            // Formats secs into a fixed countdown prompt using the default locale, e.g. 30 places
            // "30" in the text.
            titleView.setText(String.format(Locale.getDefault(), "继续浏览%s秒完成任务", secs));
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}

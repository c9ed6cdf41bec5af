/*
 * Rounds the corners by drawing into an offscreen layer masked with a rounded rectangle. The
 * bounds rectangle is refreshed in onLayout. draw then wraps the normal drawing between
 * beginRoundClip and a restore, so the radii read at construction and the latest layout size
 * together define the shape.
 */
package com.garnoren.huyingmall.View.RoundView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.AppUtils;

/**
 * 自定义round RelativeLayout继承自RelativeLayout，目的是通过draw遮罩和绘制来达到圆角的效果
 */
public class RoundRelativeLayout extends RelativeLayout {
    private float radiusX = 10;
    private float radiusY = 10;

    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private View anchorView;
    private Context ownerContext;

    public RoundRelativeLayout(Context context) {
        super(context);
        initAttributes(context);
    }

    private void initAttributes(Context context) {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setColor(0xffffffff);

        Resources.Theme theme = context.getTheme();
        // Radii come from the context theme: index 1 for the horizontal radius and index 0 for the
        // vertical one, each defaulting to 3dp converted to pixels.
        TypedArray typedArray = theme.obtainStyledAttributes(R.styleable.RoundRelativeLayout);
        radiusX = typedArray.getDimension(1, AppUtils.dp2px(Application.getInstance(), 3.0F));
        radiusY = typedArray.getDimension(0, AppUtils.dp2px(Application.getInstance(), 3.0F));
        typedArray.recycle();
    }

    /**
     * Needs a matching restore after drawing. It uses roundRect as last set by updateRect, so
     * before the first layout the layer bounds are empty.
     */
    public void beginRoundClip(Canvas canvas) {
        canvas.saveLayer(roundRect, fillPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(roundRect, radiusX, radiusY, fillPaint);

        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }


    /**
     * The mask spans from the origin to the given size in the view's own coordinates, for example
     * 300x120 gives the rectangle (0,0)-(300,120).
     */
    public void updateRect(int width, int height) {
        roundRect.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        beginRoundClip(canvas);
        super.draw(canvas);
        // Restores only the masked layer, blending the layout and its children with SRC_IN onto
        // the white rounded rectangle.
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateRect(getWidth(), getHeight());
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }
}

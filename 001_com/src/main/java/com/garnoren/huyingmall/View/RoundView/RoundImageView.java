/*
 * Image view that clips its drawing to a rounded rectangle. Each constructor reads the corner
 * radius from the theme, onLayout caches the view size, and onDraw builds a clip path from those
 * values before the normal image drawing. Until the first layout both sizes are 0, so no clip is
 * applied.
 */
package com.garnoren.huyingmall.View.RoundView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.AppUtils;

public class RoundImageView extends AppCompatImageView {
    private float viewWidth;
    private float viewHeight;
    /**
     * Static, so all instances share one radius and the value read by the most recently
     * constructed view wins.
     */
    private static int cornerRadius = 16;

    public RoundImageView(Context context) {
        super(context);
        initAttributes(context);
    }

    private void initAttributes(Context context) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(R.styleable.RoundImageView);
        // Reads index 0 from the context theme rather than the constructor's AttributeSet,
        // defaulting to 5dp converted to pixels and truncated to int.
        cornerRadius = (int) typedArray.getDimension(0, AppUtils.dp2px(Application.getInstance(), 5.0F));
        typedArray.recycle();

        //硬件加速兼容
        if (Build.VERSION.SDK_INT < 18) {
            // Clipping to a path on a hardware canvas is unsupported below API 18, so those
            // versions draw in software.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: at 100x50 with radius 10 the edges run straight from 10 to 90 and from 10 to
        // 40, and each corner is a quadratic curve whose control point is the rectangle's corner.
        if (viewWidth >= cornerRadius && viewHeight > cornerRadius) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(viewWidth - cornerRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }
}

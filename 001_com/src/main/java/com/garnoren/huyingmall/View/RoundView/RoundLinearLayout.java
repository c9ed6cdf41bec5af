/*
 * Linear layout that rounds the corners of everything it draws by masking rather than clipping.
 * onLayout keeps roundRect equal to the view bounds. draw opens a layer holding a white rounded
 * rectangle, then a masked layer, draws the layout and children into that, and restores it so
 * content survives only where the white shape is.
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
import android.widget.LinearLayout;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.AppUtils;

public class RoundLinearLayout extends LinearLayout {
    private float radiusX = 10;
    private float radiusY = 10;

    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();

    public RoundLinearLayout(Context context) {
        super(context);
        initAttributes(context);
    }

    private void initAttributes(Context context) {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination, the white rounded rectangle, has
        // coverage, so content outside the corners is dropped when the mask layer is composited
        // down.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setColor(0xffffffff);

        Resources.Theme theme = context.getTheme();
        // Uses the RoundRelativeLayout styleable: index 1 gives radiusX and index 0 gives radiusY,
        // each defaulting to 5dp in pixels, so the initial field values of 10 are replaced in
        // every constructor.
        TypedArray typedArray = theme.obtainStyledAttributes(R.styleable.RoundRelativeLayout);
        radiusX = typedArray.getDimension(1, AppUtils.dp2px(Application.getInstance(), 5.0F));
        radiusY = typedArray.getDimension(0, AppUtils.dp2px(Application.getInstance(), 5.0F));
        typedArray.recycle();
    }

    public void beginRoundClip(Canvas canvas) {
        // Order matters: the white shape must already be in the lower layer when the masked layer
        // opens, because maskPaint only takes effect as that upper layer is composited onto it.
        canvas.saveLayer(roundRect, fillPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(roundRect, radiusX, radiusY, fillPaint);

        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }


    public void updateRect(int width, int height) {
        roundRect.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        beginRoundClip(canvas);
        super.draw(canvas);
        // Pops the most recent layer, the mask layer, compositing the drawn content onto the
        // rounded shape.
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateRect(getWidth(), getHeight());
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }
}

/*
 * Image view for one heart, either given a ready drawable or drawn as a tinted bitmap.
 * createTintedBitmap draws the border image and then the heart image centred over it with a colour
 * filter, into a new ARGB bitmap. The two source bitmaps, the paint and the canvas are static, so
 * all instances share the decoded images and the drawing objects.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garnoren.huyingmall.R;

public class TCHeartView extends AppCompatImageView {

    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas canvas = new Canvas();

    private int heartResId;
    private int heartBorderResId;

    /**
     * Decoded lazily and cached for every instance; setHeartResIds resets an entry when its id
     * changes.
     */
    private static Bitmap heartBitmap;
    private static Bitmap heartBorderBitmap;


    public TCHeartView(Context context) {
        super(context);
        heartResId = R.mipmap.heart1;
        heartBorderResId = R.mipmap.heart2;
    }

    public TCHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        heartResId = R.mipmap.heart1;
        heartBorderResId = R.mipmap.heart2;
    }

    public TCHeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        heartResId = R.mipmap.heart1;
        heartBorderResId = R.mipmap.heart2;
    }

    /**
     * Returns null instead of throwing when the allocation runs out of memory.
     */
    private static Bitmap createBitmap(int w, int h) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap createTintedBitmap(int color) {
        if (heartBitmap == null) {
            heartBitmap = BitmapFactory.decodeResource(getResources(), heartResId);
        }

        if (heartBorderBitmap == null) {
            heartBorderBitmap = BitmapFactory.decodeResource(getResources(), heartBorderResId);
        }

        Bitmap mask = heartBitmap;
        Bitmap background = heartBorderBitmap;

        Bitmap newBitmap = createBitmap(background.getWidth(), background.getHeight());

        // An allocation failure is passed on as a null result.
        if (newBitmap == null) return null;

        canvas.setBitmap(newBitmap);

        canvas.drawBitmap(background, 0, 0, paint);
        //在背景插上色
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // The SRC_ATOP filter set just above keeps the heart's alpha but gives its visible pixels
        // the given colour. The heart is centred on the border: a 100 by 100 border and an 80 by
        // 80 heart put it at (10, 10).
        canvas.drawBitmap(mask, (background.getWidth() - mask.getWidth()) / 2.0F, (background.getHeight() - mask.getHeight()) / 2.0F, paint);

        // Resets the shared paint and detaches the shared canvas, so later calls start clean and
        // the returned bitmap is not drawn into again.
        paint.setColorFilter(null);
        canvas.setBitmap(null);
        return newBitmap;
    }

    public void setHeartResIds(int color, int heartResId, int heartBorderResId) {
        // Compares with this instance's ids before overwriting them, so a cached bitmap is dropped
        // only when the id really differs.
        if (heartResId != this.heartResId) heartBitmap = null;
        if (heartBorderResId != this.heartBorderResId) heartBorderBitmap = null;
        this.heartResId = heartResId;
        this.heartBorderResId = heartBorderResId;
        setColor(color);
    }

    public void setColor(int color) {
        Bitmap tintedBitmap = createTintedBitmap(color);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), tintedBitmap);
        setImageDrawable(drawable);
    }

    public void setDrawable(BitmapDrawable bitmap) {
        setImageDrawable(bitmap);
    }

}

/*
 * Container that spawns floating heart views and hands each one to a heart animation. The
 * constructor runs three steps in a fixed order. initView inflates the layout and sets the pixel
 * sizes. loadDrawables decodes the four heart images into bitmaps and BitmapDrawables.
 * initAttributes then uses those sizes and the styled attributes to build the animation. addHeart
 * gives a new TCHeartView one of the four drawables at random and starts the animation with this
 * layout as its parent.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.AppUtils;

import java.util.Random;

public class TCHeartLayout extends RelativeLayout {

    private int defStyle = 0;
    private HeartAnimation heartAnimation;
    private int widthPx;
    private int heightPx;
    private int offsetRange;
    private int smallSize;
    private int offsetX;

    private static int[] heartResIds =
            new int[]{
                    R.mipmap.heart1,
                    R.mipmap.heart2,
                    R.mipmap.heart3,
                    R.mipmap.heart4
            };

    private Bitmap[] bitmaps;
    private BitmapDrawable[] drawableBitmaps;
    private static Drawable[] drawables;

    private Random random = new Random();

    /**
     * initView must run before initAttributes, which reads widthPx, heightPx, smallSize and
     * offsetX.
     */
    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        loadDrawables();
        initAttributes(attrs, defStyle);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_like, this);
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_like_png);
        widthPx = AppUtils.dp2px(context, 30);
        heightPx = AppUtils.dp2px(context, 30);
        smallSize = AppUtils.dp2px(context, 25);
        // offsetX starts equal to the height, and initAttributes then nudges it.
        offsetX = heightPx;
        temp.recycle();
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyle, 0);
        offsetRange = AppUtils.dp2px(Application.getInstance(), 55);
        // Moves offsetX 10 toward zero when it lies within plus or minus offsetRange, and
        // otherwise sets it to offsetRange. Example: if dp2px returned 60 for the height and 110
        // for the range, offsetX goes from 60 to 50.
        if (offsetX <= offsetRange && offsetX >= 0) {
            offsetX -= 10;
        } else if (offsetX >= -offsetRange && offsetX <= 0) {
            offsetX += 10;
        } else {
            offsetX = offsetRange;
        }

        HeartAnimation.HeartAnimationFactory animationFactory = HeartAnimation.HeartAnimationFactory.create(a, offsetRange, smallSize, offsetX, heightPx, widthPx);
        heartAnimation = new HeartAnimator(animationFactory);
        // Recycled only after the animation factory has been built from it.
        a.recycle();
    }

    private void loadDrawables() {
        int length = heartResIds.length;
        Resources resources = getResources();
        drawables = new Drawable[length];
        for (int i = 0; i < length; i++) {
            drawables[i] = resources.getDrawable(heartResIds[i]);
        }
        loadBitmaps();
    }

    public void addHeart() {
        TCHeartView heart = new TCHeartView(getContext());
        // nextInt(4) returns 0 to 3, matching the four entries that loadBitmaps put in
        // drawableBitmaps.
        heart.setDrawable(drawableBitmaps[random.nextInt(4)]);
        heartAnimation.start(heart, this);
    }

    @Override
    public void clearAnimation() {
        // Cancels each child's animation before removing every child, so running hearts stop and
        // leave the layout.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.clearAnimation();
        }
        removeAllViews();
    }

    /**
     * 加载心形bitmap及对应的BitmapDrawable
     */
    public void loadBitmaps() {
        // Called from loadDrawables during construction; addHeart indexes the arrays filled here.
        bitmaps = new Bitmap[heartResIds.length];
        drawableBitmaps = new BitmapDrawable[heartResIds.length];
        //直接做bitmap的准备工作
        for (int i = 0; i < heartResIds.length; i++) {
            //bitmap处理
            bitmaps[i] = BitmapFactory.decodeResource(getResources(), heartResIds[i]);
            drawableBitmaps[i] = new BitmapDrawable(getResources(), bitmaps[i]);
        }
    }

}

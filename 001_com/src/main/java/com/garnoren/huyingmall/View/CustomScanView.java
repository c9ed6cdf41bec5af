/*
 * Draws the scanner overlay on top of the camera preview. It shows white L-shaped corner marks on
 * the framing rectangle, a tinted mask outside it, and then one of two things inside it: the
 * captured result bitmap, or a red gradient line across the vertical centre with dots for
 * candidate result points. onDraw reads the framing rectangle, the preview size and the two point
 * lists held by ViewfinderView. Each frame it swaps the live point list for a fresh one, so points
 * found in one frame are drawn smaller and fainter in the next. While there is no result bitmap,
 * it asks for a redraw of the frame area about every 16 ms.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的 ZXing 二维码扫描仪表盘 View
 */
public class CustomScanView extends ViewfinderView {
    /**
     * Rebuilt on every draw from the current frame bounds and then cleared from the paint, so it
     * never carries over between frames.
     */
    public LinearGradient mShader;
    /**
     * Overwritten with half the frame height on each draw, so the line always sits at the frame's
     * vertical centre. For a frame 400 px tall, the 10 px line starts 200 px below frame.top.
     */
    public int mGradientOffset = 0;                      //渐变线条高度的变化
    public float[] mPos = new float[]{0f, 0.5f, 1f};   //颜色数组每个颜色的相对位置
    /**
     * Each entry pairs with the same index in mPos. The two ends have alpha 0x06, so the line is
     * nearly transparent at its edges and fully opaque red in the middle.
     */
    public int[] mColors = new int[]{0x06FFFFFF, 0xFFFF0000, 0x06FFFFFF};//颜色数组

    public CustomScanView(Context context, AttributeSet attr) {
        super(context, attr);

    }

    /**
     * 确定颜色分布后，在本例子中0的颜色是mColor[0]--->>白色
     * 0.5的颜色是mColor[1]--->>红色,1的颜色是mColor[2]--->>白色
     * 那么position就可以在0到0.5某个偏移去改变用了color[0]到color[1]的哪部分去绘制画笔。
     * 也就是画出来的线颜色分布不一样。我们这里线是绘制中心红色。其他部分是白色的
     *
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Before the camera preview is ready, framingRect or previewSize can still be null. In
        // that case the method returns without drawing anything.
        refreshSizes();  //更新扫描框参数
        if (this.framingRect == null || this.previewSize == null) {
            return;
        }
        Rect frame = this.framingRect;
        Size previewSize = this.previewSize;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        //绘制四个边角
        paint.setColor(Color.WHITE);
        //左上角
        canvas.drawRect(frame.left, frame.top, 70 + frame.left, 10 + frame.top, paint);
        // Each corner is two 10 px thick, 70 px long bars that meet at the frame's corner point.
        // The other three corners mirror this by measuring back from frame.right or frame.bottom.
        canvas.drawRect(frame.left, frame.top, 10 + frame.left, 70 + frame.top, paint);
        //右上角
        canvas.drawRect(frame.right - 70, frame.top, frame.right, 10 + frame.top, paint);
        canvas.drawRect(frame.right - 10, frame.top, frame.right, 70 + frame.top, paint);
        //左下角
        canvas.drawRect(frame.left, frame.bottom - 10, 70 + frame.left, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - 70, 10 + frame.left, frame.bottom, paint);
        //右下角
        canvas.drawRect(frame.right - 70, frame.bottom - 10, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - 10, frame.bottom - 70, frame.right, frame.bottom, paint);

        // Once a result bitmap is set, the mask uses resultColor instead of maskColor.
        paint.setColor(this.resultBitmap != null ? this.resultColor : this.maskColor);//设置扫描框以外的阴影颜色

        //绘制扫描框以外的背景阴影
        canvas.drawRect(0, 0, width, frame.top, paint);
        // Four bands cover everything outside the frame: a top band, a left strip, a right strip
        // and a bottom band. The +1 offsets leave the column at frame.right and the row at
        // frame.bottom unmasked.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        //绘制扫描线
        if (this.resultBitmap != null) {
            // The result image is scaled into the frame rectangle and drawn at alpha 160.
            paint.setAlpha(160);
            canvas.drawBitmap(this.resultBitmap, null, frame, paint);
        } else {
            //扫描线位于扫描框中间
            mGradientOffset = frame.height() / 2;
            //新建一个线性渐变
            mShader = new LinearGradient(frame.left + 1, frame.top + mGradientOffset,
                    frame.right - 1, frame.top + 10 + mGradientOffset, mColors, mPos, Shader.TileMode.CLAMP);
            //给画笔设置渐变
            paint.setShader(mShader);
            //画矩形
            canvas.drawRect(frame.left + 1, frame.top + mGradientOffset, frame.right - 1, frame.top + 10
                    + mGradientOffset, paint);
            //使用完要置null
            paint.setShader(null);
            //绘制识别到的结果点
            float scaleX = width / (float) previewSize.width;
            // Result points are in preview coordinates. For example, a 600 px view over a 300 px
            // preview gives a scale of 2, so a point at x=50 lands at x=100.
            float scaleY = height / (float) previewSize.height;

            // If no new points arrived, the faded list is dropped, so dots from older frames
            // vanish. Otherwise a fresh list of capacity 5 collects new points, and the points
            // drawn now become next frame's faded ones.
            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(this.resultPointColor);
                for (ResultPoint point : currentPossible) {
                    // Points are scaled from preview coordinates into view coordinates, truncated
                    // to whole pixels, and drawn with radius 6.
                    canvas.drawCircle((int) (point.getX() * scaleX),
                            (int) (point.getY() * scaleY), 6.0F, paint);

                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(this.resultPointColor);
                // Points from the previous frame are drawn with radius 3 at alpha 80, so they read
                // as a fading trail.
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle((int) (point.getX() * scaleX),
                            (int) (point.getY() * scaleY), 3.0F, paint);

                }
            }
            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

}

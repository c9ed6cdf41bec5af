/*
 * Decodes a barcode from an image Uri on an AsyncTask. doInBackground loads the bitmap through a
 * content resolver, turns its ARGB pixels into a ZXing luminance source and runs MultiFormatReader
 * on it. onPostExecute hands the Result, or null on any failure, to the callback on the main
 * thread.
 */
package com.garnoren.huyingmall.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

/**
 * 识别图片中的二维码，识别失败时结果为null
 */
public class QrDecodeTask extends AsyncTask<Void, Void, Result> {

    private Uri uri;
    private QrDecodeCallback callback;

    public QrDecodeTask(Uri uri, QrDecodeCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        try {
            InputStream in = Application.getInstance().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // If the stream cannot be decoded, bitmap is null and this line throws. The catch
            // below turns that into a null result.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // When no code is found, decode throws, and that also ends as null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        callback.onResult(result);
    }

    public interface QrDecodeCallback {
        void onResult(Result result);
    }
}

/*
 * Robolectric tests of the QR scanner screen. open() grants the camera permission and declares a
 * flash before starting QrScannerActivity. pickCode() renders a real QR image with ZXing, saves it
 * as a PNG and returns it as the album picker's result. The tests check that a code holding a web
 * link opens the web page and finishes the scanner, that other text gives a toast and leaves it
 * open, and that the switch turns the torch on and off under the custom viewfinder.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.CustomScanView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

public class QrScannerActivityTest extends AppTestBase {

    private static QrScannerActivity open() {
        // Both settings are made before setup so the activity sees them while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        return Robolectric.buildActivity(QrScannerActivity.class).setup().get();
    }

    /** Picks, from the album, a picture of a QR code holding the text. */
    private static void pickCode(QrScannerActivity activity, String text) throws Exception {
        // Encodes the text into a 240 by 240 matrix; each cell becomes one pixel, black where set
        // and white elsewhere, giving a plain RGB image a decoder can read.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Saved in the app's cache directory so a file Uri can point to it.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        ImageIO.write(image, "png", picture);
        click(activity.findViewById(R.id.tv_album));
        // The album click starts the picker for a result; its record gives receiveResult the
        // request to answer.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
        // RESULT_OK with the file Uri as data hands the picture back to the activity to decode.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aPickedCodeWithALinkOpensTheWebPage() throws Exception {
        QrScannerActivity activity = open();
        pickCode(activity, "http://web.shop.example/goods.aspx?id=1");
        // Starts the activity the scanner launched; its extras hold the decoded link and the title
        // 二维码.
        H5PageActivity page = follow(H5PageActivity.class);
        assertEquals("http://web.shop.example/goods.aspx?id=1", page.getIntent().getStringExtra("UrlAddress"));
        assertEquals("二维码", page.getIntent().getStringExtra("Title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedCodeWithoutALinkSaysSo() throws Exception {
        QrScannerActivity activity = open();
        // Text with no link, so no page opens and the scanner stays.
        pickCode(activity, "店铺优惠券 8 折");
        waitFor(() -> "不是有效的链接".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theSwitchTogglesTheTorchUnderTheCustomViewfinder() throws Exception {
        QrScannerActivity activity = open();
        DecoratedBarcodeView scanner = activity.findViewById(R.id.dbv_custom);
        assertTrue(scanner.getViewFinder() instanceof CustomScanView);
        // torchOn is a private field of CameraPreview, read by reflection to see the preview's own
        // torch state.
        Field torch = CameraPreview.class.getDeclaredField("torchOn");
        torch.setAccessible(true);
        // Each click on the switch flips the torch, so the second click turns it off again.
        click(activity.findViewById(R.id.cb_switch));
        assertTrue(torch.getBoolean(scanner.getBarcodeView()));
        click(activity.findViewById(R.id.cb_switch));
        assertTrue(!torch.getBoolean(scanner.getBarcodeView()));
    }
}

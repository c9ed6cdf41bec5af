/*
 * Runs a camera QR scanner screen, plus a second path that decodes an image picked from the
 * gallery. initView sets the torch listener, hides the torch checkbox when the device has no
 * flash, then creates the CaptureManager and starts decoding. The lifecycle overrides forward
 * resume, pause, state saving and destroy to that manager, so they assume initView has already
 * created it. A gallery pick comes back through onActivityResult and runs QrDecodeTask. A URL
 * result opens H5PageActivity and closes this screen; anything else shows a toast.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garnoren.huyingmall.Base.FullScreenBaseActivity;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.QrDecodeTask;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.Utils.AppUtils;

/**
 * Implements TorchListener so the barcode view can report when the torch actually changes state.
 */
public class QrScannerActivity extends FullScreenBaseActivity implements DecoratedBarcodeView.TorchListener {


    @BindView(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.tv_album)
    TextView tvAlbum;

    private CaptureManager captureManager;
    /**
     * Mirrors the torch state as reported by onTorchOn and onTorchOff, not the checkbox's checked
     * state.
     */
    private boolean torchOn = false;
    /**
     * Matched in onActivityResult to recognise the result of the gallery pick started by
     * openAlbum.
     */
    private  final int albumRequestCode=1;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_scanner;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The capture manager is shut down along with the screen; it is null here if initView
        // never ran.
        captureManager.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the capture manager write its own state into the same bundle, which
        // initializeFromIntent reads back through savedInstanceState.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        super.onSaveInstanceState(outState, outPersistentState);
        // The persistable variant forwards the same way, so state is saved whichever overload the
        // system calls.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets first chance at each key; only keys it does not consume fall
        // through to default handling such as back.
        return dbvCustom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.cb_switch, R.id.ll_return,R.id.tv_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_switch:
                // The branch follows torchOn rather than the checkbox, so the flag changes only
                // once the barcode view confirms through its callbacks.
                if(torchOn)
                {
                    dbvCustom.setTorchOff();
                }
                else
                    dbvCustom.setTorchOn();
                break;
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_album:
                openAlbum();
                break;
        }
    }

    @Override
    public void onTorchOff() {
        //当手电筒关闭的时候调用
        torchOn = false;
    }

    @Override
    public void onTorchOn() {
        //当手电筒打开的时候调用
        torchOn = true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarUtils.addStatusBarPlaceholder(this);
        // Registered before the manager is built, so the first torch change is already reported to
        // this activity.
        dbvCustom.setTorchListener(this);

        //如果没有手电筒功能就把按钮设置为隐藏
        if (!hasCameraFlash()) {
            cbSwitch.setVisibility(View.GONE);
        }

        captureManager = new CaptureManager(this, dbvCustom);
        // Restores the manager's state on recreation; on a first launch savedInstanceState is
        // null.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Asks for a single camera scan; the camera result is handled by CaptureManager, not by
        // this class.
        captureManager.decode();
    }

    private boolean hasCameraFlash() {
        return getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_FLASH);
    }

    private void openAlbum() {
        // ACTION_PICK on the external images URI lets the user choose one image, and the chosen
        // URI comes back in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, albumRequestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes go only to super.
        if(requestCode==albumRequestCode)
        {
            // A cancelled pick or a missing intent shows the same error toast as a failed decode.
            if(Activity.RESULT_OK==resultCode && data!=null)
            {
                Uri uri= data.getData();
                // A null result from the decode task is treated as a failure.
                QrDecodeTask decodeAsyncTask=new QrDecodeTask(uri, new QrDecodeTask.QrDecodeCallback() {
                    @Override
                    public void onResult(Result result) {
                        if(result!=null)
                        {
                            String qrString=result.getText();
                            // Only text that AppUtils.isUrl accepts is opened; other decoded text
                            // produces the no_qrcode toast.
                            if(AppUtils.isUrl(qrString))
                            {
                                //如果访问是链接，跳转到网页页面
                                Intent intent = new Intent(QrScannerActivity.this, H5PageActivity.class);
                                // The extras flag the content as a URL, carry the decoded text as
                                // the address, and set the page title.
                                intent.putExtra("IsUrl", true);
                                intent.putExtra("UrlAddress", qrString);
                                intent.putExtra("Title", getString(R.string.qrcode));
                                startActivity(intent);
                                // Closing the scanner means back from the web page skips past it.
                                finish();
                            }
                            else
                            {
                                AppUtils.showToast(getString(R.string.no_qrcode));
                            }
                        }
                        else
                        {
                            AppUtils.showToast(getString(R.string.qrcode_error));
                        }
                    }
                });
                decodeAsyncTask.execute();
            }
            else
            {
                AppUtils.showToast(getString(R.string.qrcode_error));
            }
        }
    }
}

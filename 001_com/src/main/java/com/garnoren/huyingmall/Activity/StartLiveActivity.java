/*
 * Lets a host set up and start a live broadcast: it shows a camera preview, collects a cover
 * image, a title and a live type, and asks the server to open the room. The cover and the type
 * come back through onActivityResult from the picture selector and the type list, under request
 * codes CHOOSE_REQUEST and 3. The start button checks the three inputs, disables itself and posts
 * them. A non-empty reply hands its first room to AnchorActivity and closes this screen. The
 * camera preview starts in init and stops either after a successful start or in onDestroy.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garnoren.huyingmall.Base.FullScreenBaseActivity;
import com.garnoren.huyingmall.net.HttpCallback;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.GlideEngine;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.common.util.prefs.PreferenceUtils;

import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartLiveActivity extends FullScreenBaseActivity {

    private TXLivePusher pusher;
    @BindView(R.id.txc_video_view)
    TXCloudVideoView txcVideoView;
    private String coverPath;
    private String coverBase64;
    @BindView(R.id.ll_live_bg)
    LinearLayout llLiveBg;
    @BindView(R.id.et_live_title)
    EditText etLiveTitle;
    @BindView(R.id.tv_live_type)
    TextView tvLiveType;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.iv_live_bg)
    ImageView ivLiveBg;
    /**
     * -1 means no type has been picked yet; the start check relies on this value.
     */
    private int typeId = -1;
    private String typeName;
    private String liveTitle;
    private ACProgressFlower progressDialog;
    /**
     * Replaced by each server reply; only its first entry is used.
     */
    private List<LiveListData> liveList = new ArrayList<>();

    // 读取图片文件内容并转成Base64字符串
    private static String encodeImageToBase64(String path) {
        String imgpath = path;
        // Returns null for a null or blank path, as it also does when opening or reading the file
        // throws. Either way coverBase64 stays blank, and the start check asks for a cover again.
        if (AppUtils.isNullOrBlank(imgpath)) {
            return null;
        } else {
            String imgBase64 = null;
            byte[] data;
            FileInputStream in = null;
            try {
                in = new FileInputStream(imgpath);
                // 获取文件输入流的可用的字节数
                int available = in.available();
                // 创建一个新的 byte 数组
                data = new byte[available];
                // 读取此输入流中的一定数量的字节，并将它们存储到字节数组中。
                in.read(data);
                // Base64.DEFAULT breaks the output into lines; the string is placed unchanged in
                // the l_headimg request field.
                imgBase64 = Base64.encodeToString(data, Base64.DEFAULT);

            } catch (Exception e) {
                Log.e("imageToBase64Error1", e.toString());
            } finally {
                // Closing runs in finally so the stream is closed whether or not the read
                // succeeded.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e1) {
                    Log.e("imageToBase64Error2", e1.toString());
                }
            }
            return imgBase64;
        }
    }

    private void requestStartLive() {
        // All values go in one map, with the server operation named by the method key. typeId,
        // liveTitle and coverBase64 are the values checked in onViewClicked just before this call.
        Map<String, Object> param = new HashMap<>();
        param.put("method", "live_open");
        String token = PreferenceUtils.getString(getApplicationContext(), "UserToken");
        // Falls back to a fixed string when no token is stored.
        param.put("user_token", AppUtils.isNullOrBlank(token) ? "YOUR_DEFAULT_USER_TOKEN" : token);
        param.put("l_type", typeId);
        param.put("l_title", liveTitle);
        param.put("l_headimg", coverBase64);
        HttpPostUtils.post2("startLive", "https://api.shop.example/live.ashx", param, new HttpCallback() {
            @Override
            public void onSuccess(String tag, String json) {
                // The dialog shown by the start click is dismissed on both outcomes.
                progressDialog.dismiss();
                LiveListModel liveListModel = JSON.parseObject(json, LiveListModel.class);
                liveList = liveListModel.getData();
                // A missing or empty room list counts as a failed start: the button is enabled
                // again, with no message.
                if (liveList != null && liveList.size() != 0) {
                    Intent intent = new Intent(StartLiveActivity.this, AnchorActivity.class);
                    // The first room is passed whole as a Serializable extra under the key
                    // LiveListData.
                    intent.putExtra("LiveListData", (Serializable) liveList.get(0));
                    startActivity(intent);
                    // The preview is stopped before finish, so the camera preview ends as the
                    // anchor screen takes over.
                    stopPreview();
                    finish();
                } else {
                    tvStart.setEnabled(true);
                }
            }

            @Override
            public void onFailure(String tag, String json) {
                progressDialog.dismiss();
                // The failure text from the callback is shown to the user as it is.
                AppUtils.showToast(json);
                tvStart.setEnabled(true);
            }
        });

    }

    private void stopPreview() {
        // pusher is null if init has not run, and onDestroy still calls this method.
        if (pusher != null) {
            pusher.stopCameraPreview(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The picker runs in single mode, so only the first item is read, and its
                // compressed path, not the original, becomes the cover.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    coverPath = selectList.get(0).getCompressPath();
                    coverBase64 = encodeImageToBase64(coverPath);
                    ivLiveBg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Glide.with(getApplicationContext()).load(coverPath).into(ivLiveBg);
                    // Hiding the placeholder layout leaves the chosen picture visible.
                    llLiveBg.setVisibility(View.GONE);
                    break;
                // Matches the request code used to open LiveTypeActivity in onViewClicked.
                case 3:
                    // A missing extra gives 0, not -1, so the type check would then pass.
                    typeId = data.getIntExtra("TypeId", 0);
                    typeName = data.getStringExtra("TypeName");
                    tvLiveType.setText(typeName);
                    break;
            }
        }
        // Runs for every result, including cancelled ones and codes not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops the preview when the screen closes without starting a broadcast.
        stopPreview();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_live_new;
    }

    @Override
    public void init() {
        super.init();
        // Shown when the start request is sent and dismissed in either callback.
        progressDialog = createProgressDialog(true);
        pusher = new TXLivePusher(this);
        // Needs txcVideoView to be bound already, since the preview is drawn into it.
        pusher.startCameraPreview(txcVideoView);
    }

    @OnClick({R.id.ll_live_bg, R.id.tv_live_type, R.id.tv_start, R.id.iv_live_bg, R.id.iv_close})
    public void onViewClicked(View view) {
        // Read on every click, so the title sent is the text present when start was tapped.
        liveTitle = etLiveTitle.getText().toString();
        switch (view.getId()) {
            case R.id.ll_live_bg:
            case R.id.iv_live_bg:
                // Opens a picker for one image with a square crop and compression. The result
                // arrives in onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(StartLiveActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .enableCrop(true)// 是否裁剪
                        .compress(true)
                        .minimumCompressSize(200)
                        .hideBottomControls(true)
                        .freeStyleCropEnabled(true)     // 裁剪框是否可拖拽
                        .showCropFrame(true)     // 是否显示裁剪矩形边框
                        .showCropGrid(true)  // 是否显示裁剪矩形网格
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .circleDimmedLayer(false)
                        .isDragFrame(true)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_live_type:
                Intent intent = new Intent(StartLiveActivity.this, LiveTypeActivity.class);
                // Passes the current type, or -1 if none has been picked.
                intent.putExtra("TypeId", typeId);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_start:
                // Checks run in the order cover, title, type, and only the first missing item is
                // reported.
                if (AppUtils.isNullOrBlank(coverBase64)) {
                    AppUtils.showToast("请设置直播封面");
                } else if (AppUtils.isNullOrBlank(liveTitle)) {
                    AppUtils.showToast("请输入直播标题");
                } else if (typeId == -1) {
                    AppUtils.showToast("请选择直播类型");
                } else {
                    progressDialog.show();
                    // Disabled to block a second request while one is pending; a failure or an
                    // empty room list re-enables it.
                    tvStart.setEnabled(false);
                    requestStartLive();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }


}

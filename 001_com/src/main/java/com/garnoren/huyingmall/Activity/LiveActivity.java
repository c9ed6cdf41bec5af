/*
 * Runs a viewer's live-stream room: it plays the room's stream and runs the room's IM group chat
 * beside it. init reads the room from the intent and shows a loading dialog. It then logs into IM,
 * or reuses a matching existing login, and joins the group; only a successful join starts the
 * player. Incoming group messages carry a numeric cmd that onGroupCustomMessage dispatches to
 * drive the chat list, audience count and like count. The same cmd numbers are used for outgoing
 * chat, likes, follows, entering and leaving, and likes, follows and entry are also posted over
 * HTTP with the room id and stored user token. The flags hasExitedRoom, isForeground, canShowHint
 * and isNetworkOk let the async IM, player and HTTP callbacks check the activity's state before
 * acting.
 */
package com.garnoren.huyingmall.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoren.huyingmall.Base.FullScreenBaseActivity;
import com.garnoren.huyingmall.Messager.IMMessageMgr;
import com.garnoren.huyingmall.Model.CommonJson;
import com.garnoren.huyingmall.Model.CustomMessage;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.MessageEvent_HintOffline;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.StringModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.model.IMLoginInfo;
import com.garnoren.huyingmall.TencentLivePacket.model.MessageInfo;
import com.garnoren.huyingmall.TencentLivePacket.model.UserProfile;
import com.garnoren.huyingmall.TencentLivePacket.view.TCHeartLayout;
import com.garnoren.huyingmall.TencentLivePacket.view.InputDialog;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.View.CommodityPopupWindow;
import com.garnoren.huyingmall.net.HttpCallback;
import com.garnoren.huyingmall.live.adapter.MessageAdapter;
import com.garnoren.huyingmall.live.util.LikeLimiter;
import app.common.util.prefs.PreferenceUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as both the IM listener (registered on imManager in initIM) and the chat input listener
 * (registered on inputDialog in init), so group traffic and typed text both arrive as calls on
 * this activity.
 */
public class LiveActivity extends FullScreenBaseActivity implements IMMessageMgr.IMMessageListener, InputDialog.OnTextSendListener {


    @BindView(R.id.txc_video_view)
    TXCloudVideoView txcVideoView;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.th_like)
    TCHeartLayout thLike;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @BindView(R.id.iv_inform)
    ImageView ivInform;
    @BindView(R.id.cb_care)
    CheckBox cbCare;
    @BindView(R.id.tv_anchor)
    TextView tvAnchor;
    @BindView(R.id.tv_audience)
    TextView tvAudience;
    @BindView(R.id.tv_like)
    TextView tvLike;

    private String anchorName;
    /**
     * Seeded from the room's stored like total in init, then raised by one for each allowed own
     * like and each received like message.
     */
    private long likeCount;
    private String anchorAvatar;
    private String roomId;
    private String groupId;
    private String playUrl;
    private LiveListData liveData;
    private TXLivePlayer player;
    private ArrayList<MessageInfo> messages;
    private MessageAdapter messageAdapter;
    private InputDialog inputDialog;
    private ACProgressFlower loadingDialog;
    /**
     * Holds only the most recently scheduled reconnect timer; it is disposed when playback starts
     * (event 2004) and in stopPlayer.
     */
    private Disposable timerDisposable;
    private IMLoginInfo loginInfo;
    private IMMessageMgr imManager;
    /**
     * Set to an absolute value by refreshAudienceCount after joining, then adjusted by one per
     * enter or exit message; exits never push it below zero.
     */
    protected long audienceCount = 0;
    /**
     * True between onResume and onPause; it decides whether a destroyed group shows the live-ended
     * dialog, and it is also cleared in onDestroy and onGroupDestroyed.
     */
    private boolean isForeground = false;
    /**
     * Lets at most one offline or expiry hint show per resume; events that arrive while paused are
     * dropped, not queued.
     */
    private boolean canShowHint = false;
    private LikeLimiter likeLimiter;
    /**
     * Turns false on the first disconnect event and back to true when playback starts, so the
     * disconnect toast shows once per outage.
     */
    private boolean isNetworkOk = true;
    /**
     * Set once by exitRoom and never reset; later login, join and dialog callbacks check it and do
     * nothing once the room has been left.
     */
    private boolean hasExitedRoom = false;
    /**
     * Allows exactly one automatic login retry for the error code handled in loginIM.
     */
    private boolean imLoginRetried = false;


    //手机号脱敏
    private String maskPhone(String phone) {
        // Needs at least 8 characters; the first 3 and everything from index 7 are kept. For
        // example, "12345678901" becomes "123****8901", and "12345678" becomes "123****8". Shorter
        // or blank input is returned unchanged. Nicknames passed in are masked the same way.
        if (!AppUtils.isNullOrBlank(phone) && phone.length() >= 8) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    @SuppressLint("CheckResult")
    private void addMessage(MessageInfo msg) {
        // Every append to messages goes through this hop to the main thread, so the list and its
        // adapter change only on the UI thread, whatever thread the IM callback or click came
        // from.
        Observable.just(msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageInfo>() {
                    @Override
                    public void accept(MessageInfo tcChatEntity) {

                        // Trims in bulk rather than per message. At 1001 entries the oldest 101
                        // are removed, leaving 900, and the new message makes 901; trimming then
                        // stays idle until the list passes 1000 again.
                        if (messages.size() > 1000) {
                            while (messages.size() > 900) {
                                messages.remove(0);
                            }
                        }
                        // Appends the captured msg, which is the same object as the emitted
                        // tcChatEntity.
                        messages.add(msg);
                        messageAdapter.notifyDataSetChanged();
                    }
                });

    }

    private void exitRoom() {

        // Back, onDestroy and the quit dialog can all call this, and the flag makes only the first
        // call send a leave notice and quit the group.
        if (imManager == null || hasExitedRoom) {
            return;
        }
        // The flag is set before any async work starts, so a second call arriving while the quit
        // is in flight still returns early.
        hasExitedRoom = true;

        //退出聊天前，发送离开该房间的自定义消息
        sendCustomMessage(String.valueOf(3), "");
        // The quit result is ignored; the room counts as exited whether or not the group quit
        // succeeds.
        imManager.quitGroup(groupId, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
            }

            @Override
            public void onError(int errCode, final String errInfo) {
            }
        });
    }

    /**
     * 播放异常自动重连
     **/
    private void resumePlayerDelayed() {

        // Waits 5 seconds, then delivers on the main thread, where the player is resumed.
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that playback resuming on its own (event 2004) or stopPlayer can
                        // cancel the pending resume before it fires.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Observable.timer emits once, so each scheduled timer performs a single
                        // resume.
                        player.resume();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Fire-and-forget: both callback methods are empty, so a failed like post does not roll back
     * the like count that was already raised.
     */
    private void sendLikeRequest() {

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(String tag, String error) {
            }

            @Override
            public void onSuccess(String tag, String response) {
            }
        };

        // The same three-field shape (method, user_token, rId) is used by every HTTP call in this
        // activity; only the method value differs.
        Map<String, String> params = new HashMap<>();
        params.put("method", "live_room_zan");
        params.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));
        params.put("rId", roomId);
        HttpPostUtils.post2("sendLike", "https://api.shop.example/live.ashx", params, httpCallback);
    }


    /**
     * 发送自定义消息
     *
     * @param cmd 消息命令
     * @param msg 消息文本
     */
    private void sendCustomMessage(String cmd, String msg) {

        // Outgoing custom messages are wrapped in a CommonJson envelope whose cmd is the fixed
        // "CustomCmdMsg", while the numeric action code travels in data.cmd.
        CommonJson<CustomMessage> commonJson = new CommonJson<>();
        commonJson.cmd = "CustomCmdMsg";

        CustomMessage customMessage = commonJson.data = new CustomMessage();
        // Requires initIM to have run, since loginInfo and imManager are created there. The
        // sender's name and avatar ride in every message because receivers build the UserProfile
        // for the chat row from them.
        customMessage.userName = loginInfo.userName;
        customMessage.userAvatar = loginInfo.userAvatar;
        customMessage.cmd = cmd;
        customMessage.msg = msg;

        // The anonymous TypeToken subclass keeps the generic type, so Gson serialises data as a
        // CustomMessage instead of relying on type erasure.
        Type type = new TypeToken<CommonJson<CustomMessage>>() {
        }.getType();
        String data = new Gson().toJson(commonJson, type);
        // Failures only build a local string; the user gets no feedback for a lost custom message.
        imManager.sendGroupCustomMessage(data, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(java.lang.Object... args) {
            }

            @Override
            public void onError(int errCode, String errInfo) {
                String errInfo1 = "[IM] 自定义消息发送失败[" + errInfo + ":" + errCode + "]";
            }
        });
    }

    /**
     * 发送文本消息
     *
     * @param msg 消息文本
     */
    private void sendTextMessage(String msg) {

        // Plain text goes with name and avatar as separate arguments, and receivers get them back
        // as userName and headPic in onGroupTextMessage.
        imManager.sendGroupTextMessage(loginInfo.userName, loginInfo.userAvatar, msg, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(java.lang.Object... args) {
            }

            @Override
            public void onError(int errCode, final String errInfo) {
                String errInfo1 = "[IM] 消息发送失败[" + errInfo + ":" + errCode + "]";
                // Unlike custom messages, a failed text send shows a toast, but the locally echoed
                // line stays in the list.
                AppUtils.showToast("消息发送失败");
            }
        });
    }

    @Override
    //回调获得聊天内容
    public void onTextSend(String msg, boolean isDanmuMsg) {

        // Empty input is dropped silently; msg is dereferenced here, so it must not be null.
        if (msg.length() == 0) {
            return;
        }
        try {
            // The limit counts UTF-8 bytes, not characters. For example, 53 three-byte CJK
            // characters make 159 bytes and pass, while 54 make 162 bytes and are rejected.
            byte[] bytes = msg.getBytes("utf8");
            if (bytes.length > 160) {
                AppUtils.showToast("请输入内容");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The local echo is added before the network send, so the sender sees the line at once
        // whether or not the send later succeeds.
        MessageInfo tcChatEntity = new MessageInfo();
        tcChatEntity.setGroupSendName("我:");
        tcChatEntity.setContext(msg);
        tcChatEntity.setType(0);
        addMessage(tcChatEntity);

        // Danmu text goes out as custom cmd 5, which receivers route to onChatMessage exactly like
        // cmd 1; other text goes out as a plain group text message.
        if (isDanmuMsg) {
            sendCustomMessage(String.valueOf(5), msg);
        } else {
            sendTextMessage(msg);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void init() {
        super.init();
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //注册事件
        EventBus.getDefault().register(this);

        loadingDialog = createProgressDialog(true);

        // The intent must carry a LiveListData extra under "LiveListData"; every room field below,
        // including the group and play URL, comes from it.
        liveData = (LiveListData) getIntent().getSerializableExtra("LiveListData");
        anchorName = liveData.getrUserName();
        anchorAvatar = liveData.getrUserHeadImg();
        roomId = liveData.getrId();
        groupId = liveData.getrIMGroupID();
        playUrl = liveData.getrPlayUrl();
        likeCount = liveData.getrUser_zan();


        messages = new ArrayList<>();
        // The adapter is given the same list instance that addMessage mutates, so
        // notifyDataSetChanged is enough to refresh the chat view.
        messageAdapter = new MessageAdapter(this, lvMessage, messages);
        lvMessage.setAdapter(messageAdapter);

        inputDialog = new InputDialog(this, R.style.InputDialog);
        inputDialog.setOnTextSendListener(this);    //设置回调

        // The loading dialog stays up until player event 2004 or 2103, or until a login or join
        // failure dismisses it.
        loadingDialog.show();
        // Only initIM leads to playback, through login, then join, then startPlayer.
        // loadFocusState and reportEnterRoom are independent HTTP posts whose order does not
        // matter.
        loadAnchorInfo();
        initIM();
        loadFocusState();
        reportEnterRoom();
    }

    @Override
    public void onForceOffline() {
        Log.e("onForceOffline", "LiveActivity");
    }

    /**
     * IM事件回调
     */
    @Override
    public void onDebugLog(String line) {
        Log.e("onDebugLog", line);
    }

    @Override
    public void onConnected() {
        Log.e("onConnected", "onConnected");
    }

    @Override
    public void onDisconnected() {
        Log.e("onDisconnected", "onDisconnected");
    }

    @Override
    public void onC2CCustomMessage(String senderId, String cmd, String msg) {
        Log.e("onC2CCustomMessage", "onC2CCustomMessage");
    }


    /**
     * 接受群自定义消息
     *
     * @param groupID  群组ID
     * @param senderID 发送者的用户ID
     * @param message  消息（JSON）
     */
    @Override
    public void onGroupCustomMessage(String groupID, String senderID, String message) {

        // A cmd that is null or not numeric makes Integer.valueOf throw before anything is
        // dispatched.
        CustomMessage customMessage = new Gson().fromJson(message, CustomMessage.class);
        UserProfile user = new UserProfile(senderID, customMessage.userName, customMessage.userAvatar);

        // The codes match the ones this class sends: 1 and 5 chat, 2 enter, 3 leave, 4 like, 6
        // follow. Any other value is ignored.
        switch (Integer.valueOf(customMessage.cmd)) {
            case 1:
                onChatMessage(user, customMessage.msg);
                break;
            case 2:
                onAudienceEnter(user);
                break;
            case 3:
                onAudienceExit(user);
                break;
            case 4:
                onLikeReceived(user);
                break;
            case 5:
                onChatMessage(user, customMessage.msg);
                break;
            case 6:
                onFollowAnchor(user);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message) {

        // Plain group text needs no cmd decoding; it is always shown as a chat line.
        UserProfile user = new UserProfile(senderID, userName, headPic);
        onChatMessage(user, message);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onGroupDestroyed(String groupID) {
        Log.e("onGroupDestroyed", "onGroupDestroyed");
        // Playback stops whether or not the page is visible; only the dialog depends on
        // visibility.
        stopPlayer();
        // Clearing isForeground here keeps a repeated destroy callback from stacking a second
        // dialog before the next onResume.
        if (isForeground) {
            isForeground = false;
            // Hands off to the main thread before writing the refresh flag and building the
            // dialog.
            Observable.just(groupID)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            // RefreshLivePage = 1 is also written when the follow box is clicked
                            // and when joining fails with the group-ended code.
                            PreferenceUtils.putInt(getApplicationContext(), "RefreshLivePage", 1);
                            showAlertDialog("直播已结束", false);
                        }
                    });
        }
    }

    @Override
    public void onGroupMemberEnter(String groupId, ArrayList<TIMUserProfile> userProfiles) {
        Log.e("onGroupMemberEnter", userProfiles.toString());
    }

    @Override
    public void onGroupMemberExit(String groupId, ArrayList<TIMUserProfile> userProfiles) {
        Log.e("onGroupMemberExit", "onGroupMemberExit");
    }

    @Override
    public void onPusherChanged() {
    }

    @Override
    public void onUserInfoExpire() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus first so no offline event reaches the page while the player
        // and room are torn down.
        EventBus.getDefault().unregister(this);    //解除事件
        isForeground = false;
        // The player is stopped before the room is left; exitRoom is a no-op if back or the quit
        // dialog already ran it.
        stopPlayer();
        exitRoom();
    }


    @OnClick({R.id.iv_back, R.id.iv_like, R.id.iv_shop, R.id.tv_send, R.id.ll_shop, R.id.cb_care})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving the room before finish sends the leave notice right away, and the later
                // onDestroy call then returns early.
                exitRoom();
                finish();
                break;
            case R.id.ll_shop:
                // The product popup takes 68% of the root view height, rounded; for example, a
                // 2000 px root gives 1360 px.
                int rootViewHeight = getWindow().getDecorView().getRootView().getHeight();
                BasePopupWindow popupWindow = new CommodityPopupWindow(this, roomId, 1);
                popupWindow.setHeight(AppUtils.roundToInt(rootViewHeight * 0.68));
                popupWindow.setPopupGravity(Gravity.BOTTOM);
                popupWindow.showPopupWindow();

                break;
            //大爱心
            case R.id.iv_like:
                // The heart animation plays on every tap, even when the limiter refuses the like.
                if (thLike != null) {
                    thLike.addHeart();
                }

                // The limiter is created and configured on the first tap and then reused, so its
                // state carries across later taps.
                if (likeLimiter == null) {
                    likeLimiter = new LikeLimiter();
                    likeLimiter.configure(2, 1);
                }

                // Only allowed taps raise the count, post the like to the server and broadcast cmd
                // 4 to the group.
                if (likeLimiter.isAllowed()) {
                    likeCount += 1;
                    tvLike.setText(likeCount + " 点赞");
                    sendLikeRequest();
                    //通知群成员点赞
                    sendCustomMessage(String.valueOf(4), "");
                }
                break;
            case R.id.tv_send:
                showInputDialog();
                break;
            //关注主播
            case R.id.cb_care:
                PreferenceUtils.putInt(getApplicationContext(), "RefreshLivePage", 1);
                // A CheckBox has already toggled when its click listener runs, so isChecked() is
                // the state the user now wants.
                toggleFocus(cbCare.isChecked());
                break;
            default:
                break;
        }
    }

    //收到关注主播的通知
    public void onFollowAnchor(UserProfile user) {
        MessageInfo tcChatEntity = new MessageInfo();
        tcChatEntity.setGroupSendName("通知");
        // The nickname is preferred, with the user id as fallback; either one is masked before
        // display.
        if (TextUtils.isEmpty(user.nickname)) {
            tcChatEntity.setContext(maskPhone(user.userId) + "刚刚关注了主播");
        } else {
            tcChatEntity.setContext(maskPhone(user.nickname) + "刚刚关注了主播");
        }
        tcChatEntity.setType(4);
        addMessage(tcChatEntity);
    }

    //显示输入dialog
    private void showInputDialog() {
        Display defaultDisplay = LiveActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = inputDialog.getWindow().getAttributes();
        // Stretches the input dialog to the full display width before showing it.
        dialogParams.width = defaultDisplay.getWidth(); // 使用这种方式更改窗口宽度
        inputDialog.getWindow().setAttributes(dialogParams);
        inputDialog.setCancelable(true); // 设置可取消
        // Asks for the soft keyboard to be visible as soon as the dialog appears.
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    /**
     * Called only after a successful group join; it builds a new player and binds it to the video
     * view each time.
     */
    private void startPlayer() {
        player = new TXLivePlayer(this);
        player.setPlayerView(txcVideoView);

        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);        //网络优化
        config.setMinAutoAdjustCacheTime(1f);       //缓存时间在 1 到 5 秒之间自动调节
        config.setMaxAutoAdjustCacheTime(5f);
        player.setConfig(config);

        // 1: FLV 直播流
        int result = player.startPlay(playUrl, 1);
        Log.e("是否成功启动播放：", String.valueOf(result));
        // A non-zero start result shows the failure dialog and returns before the listener is
        // attached, so no play events ever arrive for that attempt.
        if (result != 0) {
            showAlertDialog("进入直播间失败，请稍后再试", false);
            return;
        }
        player.setRenderMode(0);    //画面铺满整个屏幕
        player.setRenderRotation(0);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                Log.e("觀衆頁面：", String.valueOf(event));
                // 2004: 开始播放
                if (event == 2004) {
                    loadingDialog.dismiss();
                    ivLoading.setVisibility(View.GONE);
                    isNetworkOk = true;
                    // Cancels any pending delayed resume once playback has recovered, so the timer
                    // does not resume the player again.
                    if (timerDisposable != null) timerDisposable.dispose();
                }
                // 2103: 网络断连，自动重连中
                if (event == 2103) {
                    loadingDialog.dismiss();
                    ivLoading.setVisibility(View.GONE);
                }
                // -2301: 网络断开
                if (event == -2301) {
                    // The toast and hiding the cover happen only on the first disconnect event
                    // until playback restarts.
                    if (isNetworkOk) {
                        isNetworkOk = false;
                        ivLoading.setVisibility(View.GONE);
                        AppUtils.showToast("网络已断开，请检查网络");
                    }
                    // Every disconnect event pauses the player and schedules another 5-second
                    // resume, which replaces the stored timer handle.
                    player.pause();
                    resumePlayerDelayed(); //播放异常自动重连
                }
            }
            @Override
            public void onNetStatus(Bundle status) {
                Log.e("onNetStatus---", String.valueOf(status));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are raised together on resume; the player, if it already exists, is resumed
        // here and paused again in onPause.
        isForeground = true;
        canShowHint = true;
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        canShowHint = false;
        if (player != null) {
            player.pause();
        }
    }

    private void stopPlayer() {
        if (player != null) {
            // The player field is not cleared, so later resume or pause calls still reach the
            // stopped instance.
            player.stopRecord();
            player.stopPlay(true);
            txcVideoView.clearLastFrame(true);
            txcVideoView.onDestroy();
        }
        // Also cancels a reconnect that is still waiting, so it cannot resume the player after it
        // has stopped.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * 当前账号别处登录或身份信息过期
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_HintOffline event) {

        // Clearing canShowHint makes only the first offline or expiry event shown per resume;
        // isHint picks which of the two messages appears.
        if (canShowHint) {
            canShowHint = false;
            if (event.isHint()) {
                showAlertDialog("当前账号已在其他设备登录， 已退出直播", true);
            } else {
                showAlertDialog("身份信息已过期，请重新登录", true);
            }
        }
    }

    /**
     * 弹窗提示后关闭页面
     */
    private void showAlertDialog(String title, boolean isQuit) {
        // Once the room has been left, no dialog is shown, so late IM or player callbacks cannot
        // open one on a closing page.
        if (hasExitedRoom) return;//已离开房间的页面不再弹窗
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint).setMessage(title)
                .setIcon(R.mipmap.ic_logo)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The quit path clears all stored preferences, posts a user-icon refresh,
                        // stops push and clears its notifications, and leaves the room before
                        // finishing.
                        if (isQuit) {
                            PreferenceUtils.clear(getApplicationContext());
                            EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));
                            JPushInterface.stopPush(getApplicationContext());
                            JPushInterface.clearAllNotifications(getApplicationContext());
                            exitRoom();
                        }
                        // Both paths finish the page; onDestroy then stops the player and calls
                        // exitRoom, which does nothing if the room was already left.
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * 关注或取消关注主播
     */
    private void toggleFocus(final boolean isChecked) {

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(String tag, String error) {
                // On failure the box and its label and background are set back to the state before
                // the click. For example, a failed follow returns to unchecked, "+关注" and
                // bg_live_attention.
                cbCare.setChecked(!isChecked);
                cbCare.setText(isChecked ? "+关注" : "已关注");
                cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), isChecked ? R.drawable.bg_live_attention : R.drawable.shape_pusher_info_background));

            }

            @Override
            public void onSuccess(String tag, String response) {
                if (isChecked) {
                    cbCare.setText("已关注");
                    cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_pusher_info_background));
                    // Only a successful follow is announced to the group as cmd 6; unfollowing is
                    // not broadcast.
                    sendCustomMessage(String.valueOf(6), "");       //发送关注通知
                } else {
                    cbCare.setText("+关注");
                    cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_live_attention));
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        // The checked state picks the server method: anchor_focus to follow, anchor_unfocus to
        // unfollow.
        if (isChecked) {

            params.put("method", "anchor_focus");
        } else {
            params.put("method", "anchor_unfocus");
        }
        params.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));
        params.put("rId", roomId);
        HttpPostUtils.post2("careOrCancel", "https://api.shop.example/live.ashx", params, httpCallback);
    }

    /**
     * 进入直播间
     */
    private void reportEnterRoom() {

        // The entry report ignores both success and failure; it does not touch audienceCount,
        // which comes from the IM group.
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(String tag, String error) {
            }

            @Override
            public void onSuccess(String tag, String response) {
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("method", "live_room_in");
        params.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));
        params.put("rId", roomId);

        HttpPostUtils.post2("countAudience", "https://api.shop.example/live.ashx", params, httpCallback);
    }


    /**
     * 加载关注状态
     */
    private void loadFocusState() {

        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onFailure(String tag, String error) {
            }

            @Override
            public void onSuccess(String tag, String response) {
                // A non-empty data list in the response means the user already follows this
                // anchor.
                StringModel focusModel = JSON.parseObject(response, StringModel.class);
                List<String> rIMGroupID = focusModel.getData();
                if (rIMGroupID != null && rIMGroupID.size() != 0) {
                    cbCare.setChecked(true);
                    cbCare.setText("已关注");
                } else {
                    // On an empty or null list the box keeps whatever checked state it had; only
                    // the label is set.
                    cbCare.setText("+关注");
                }
                // The background is chosen from the box's final state, so it matches the label
                // just set.
                cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), cbCare.isChecked() ? R.drawable.shape_pusher_info_background : R.drawable.bg_live_attention));
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("method", "check_focus");
        params.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));
        params.put("rId", roomId);
        HttpPostUtils.post2("getUserInfo", "https://api.shop.example/live.ashx", params, httpCallback);
    }

    /**
     * 查询直播间人数
     */
    private void refreshAudienceCount() {
        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);
        imManager.getGroupMemberNum(groupIdList, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(java.lang.Object... args) {
                if (args != null && args.length > 0) {
                    // args[0] must be a Long for this cast; the count replaces any earlier value
                    // and is then adjusted by enter and exit messages.
                    audienceCount = (long) args[0];
                    tvAudience.setText(audienceCount + " 观看");
                }
            }
            @Override
            public void onError(int errCode, String errInfo) {
            }
        });
    }

    /**
     * 加载主播信息
     */
    private void loadAnchorInfo() {
        // Shows the anchor name and the like count taken from the intent before any network or IM
        // work.
        tvAnchor.setText(anchorName);
        tvLike.setText(likeCount + " 点赞");

        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // The anchor avatar is circle-cropped; the cover image loaded below is not.
        RequestOptions circleCrop = RequestOptions.circleCropTransform();
        Glide.with(getApplicationContext())
                .load(anchorAvatar)
                .apply(circleCrop)
                .apply(options)
                .into(ivHeadIcon);

        // The cover image is shown in the loading view until player event 2004 or 2103, or the
        // first disconnect event, hides it.
        ivLoading.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext())
                .load(liveData.getrHeadimg())
                .apply(options)
                .into(ivLoading);
    }

    /**
     * IM相关初始化
     */
    private void initIM() {
        // 构造接口所需参数
        loginInfo = new IMLoginInfo();
        loginInfo.sdkAppId = 0L; // IM SDK AppID
        loginInfo.userId = PreferenceUtils.getString(getApplicationContext(), "UserID");
        loginInfo.userSig = PreferenceUtils.getString(getApplicationContext(), "UserSig");
        String userName = PreferenceUtils.getString(getApplicationContext(), "UserName");
        // A blank stored name falls back to the user id, so chat rows never carry an empty sender
        // name from this device.
        if (AppUtils.isNullOrBlank(userName)){
            loginInfo.userName = PreferenceUtils.getString(getApplicationContext(), "UserID");
        }else {
            loginInfo.userName = userName;
        }
        loginInfo.userAvatar = "avatar";

        // 初始化 IM SDK
        imManager = new IMMessageMgr(this);
        imManager.setIMMessageListener(this);

        // If the IM SDK is already logged in as the same stored user, the login is skipped; any
        // other logged-in user, or none, goes through loginIM.
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (!AppUtils.isNullOrBlank(loginUser)) {
            //判断登录用户是否是以前登录用户
            if (loginUser.equals(PreferenceUtils.getString(getApplicationContext(), "UserID"))) {//以前的登录账户
                // The reused-login path initialises the manager with the group id only, then joins
                // directly, without setting the self profile.
                imManager.initialize(groupId);
                joinGroup();
            } else {
                loginIM();
            }
        } else {
            loginIM();
        }
    }


    /**
     * 进入群聊
     */
    private void joinGroup() {

        imManager.joinGroup(groupId, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(java.lang.Object... args) {
                // A join that completes after the user left does nothing: no enter notice, no
                // count query, no player.
                if (hasExitedRoom) return;//进群完成前已离开房间，不再播放
                //加入群组后，发送进入房间的自定义消息
                sendCustomMessage(String.valueOf(2), "");
                refreshAudienceCount();
                startPlayer();
            }

            @Override
            public void onError(int errCode, final String errInfo) {
                String errInfo1 = "[IM] 进群失败[" + errInfo + ":" + errCode + "]";

                // Any join error removes the loading dialog; the group-ended code also sets the
                // refresh flag before its dialog.
                loadingDialog.dismiss();
                if (errCode == 10010) {//群结束
                    PreferenceUtils.putInt(getApplicationContext(), "RefreshLivePage", 1);
                    showAlertDialog("直播已结束", false);
                } else {
                    showAlertDialog("进入直播间失败，请稍后再试", false);
                }
            }
        });
    }

    /**
     * 登陆IM
     */
    private void loginIM() {

        imManager.initialize(loginInfo.userId, loginInfo.userSig, (int) loginInfo.sdkAppId, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(java.lang.Object... args) {
                Log.e("loginIM", String.format("[LiveRoom] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}",
                        loginInfo.userId, loginInfo.userName, loginInfo.sdkAppId));

                // A login that finishes after the user left stops here, so the page never joins
                // the group or starts playback.
                if (hasExitedRoom) return;//登录完成前已离开房间，不再进群
                if (imManager != null) {
                    // The profile is set from the same name and avatar that outgoing messages
                    // carry, before the group is joined.
                    imManager.setSelfProfile(loginInfo.userName, loginInfo.userAvatar);
                }
                joinGroup();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                String errInfo1 = "[IM] 初始化失败[" + errInfo + ":" + errCode + "]";
                Log.e("error", errInfo1);

                // This one error code triggers a single retry; a second failure of any kind shows
                // the failure dialog.
                if (errCode == 6208 && !imLoginRetried) {
                    imLoginRetried = true;
                    loginIM();
                } else {
                    loadingDialog.dismiss();
                    showAlertDialog("进入直播间失败，请稍后再试", false);
                }
            }
        });
    }

    //收到消息
    public void onChatMessage(UserProfile user, String msg) {
        MessageInfo tcChatEntity = new MessageInfo();
        // The sender's nickname is shown as given, without masking, unlike enter and follow
        // notices.
        tcChatEntity.setGroupSendName(user.nickname);
        tcChatEntity.setContext(msg);
        tcChatEntity.setType(0);
        addMessage(tcChatEntity);
    }

    //增加观众数
    public void onAudienceEnter(UserProfile user) {
        // Raised by one on each enter message, on top of the absolute count fetched after joining.
        audienceCount += 1;
        tvAudience.setText(audienceCount + " 观看");
        MessageInfo tcChatEntity = new MessageInfo();
        tcChatEntity.setGroupSendName("");
        // As in follow notices, the masked nickname is preferred, with the masked user id as
        // fallback.
        if (TextUtils.isEmpty(user.nickname)) {
            tcChatEntity.setContext(maskPhone(user.userId) + "进入直播间");
        } else {
            tcChatEntity.setContext(maskPhone(user.nickname) + "进入直播间");
        }
        tcChatEntity.setType(1);
        addMessage(tcChatEntity);
    }

    //观众数减少
    public void onAudienceExit(UserProfile user) {
        // The count is clamped at zero: an exit message at 0 leaves it at 0 and only logs, and the
        // label is rewritten either way.
        if (audienceCount > 0) {
            audienceCount -= 1;
        } else {
            Log.d("AudienceQuitMsgError", "接受多次退出请求，目前人数为负数");
        }
        tvAudience.setText(audienceCount + " 观看");
    }

    //收到点赞
    public void onLikeReceived(UserProfile user) {
        // The received like's count and heart change together only when the heart layout is bound;
        // the label is refreshed in either case.
        if (thLike != null) {
            thLike.addHeart();
            likeCount += 1;
        }
        tvLike.setText(likeCount + " 点赞");
    }
}

/*
 * Runs the anchor's side of a live broadcast. It reads the room data passed in the intent, logs
 * into the IM service or reuses the current session, creates and joins the chat group, and then
 * starts the camera preview and the stream push. Incoming group messages become MessageInfo rows
 * in the chat list, and join, quit and like messages also update the audience and heart counters.
 * Ending the broadcast, whether the user quits, the group is destroyed or an offline event
 * arrives, stops the timer, the pusher and the animation and posts live_close to the server. The
 * errorType passed through endLive and closeLiveRoom then picks the follow-up step.
 */
package com.garnoren.huyingmall.Activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.jpush.android.api.JPushInterface;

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
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.model.IMLoginInfo;
import com.garnoren.huyingmall.TencentLivePacket.model.MessageInfo;
import com.garnoren.huyingmall.TencentLivePacket.model.UserProfile;
import com.garnoren.huyingmall.TencentLivePacket.view.InputDialog;
import com.garnoren.huyingmall.TencentLivePacket.view.InputMessagePopupWindow;
import com.garnoren.huyingmall.TencentLivePacket.view.PublishDetailDialog;
import com.garnoren.huyingmall.TencentLivePacket.view.TCHeartLayout;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.View.CommodityPopupWindow;
import com.garnoren.huyingmall.live.adapter.MessageAdapter;
import com.garnoren.huyingmall.net.HttpCallback;
import app.common.util.prefs.PreferenceUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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
 * 主播界面
 */

public class AnchorActivity extends FullScreenBaseActivity implements IMMessageMgr.IMMessageListener, InputDialog.OnTextSendListener {
    /**
     * Flow: init, then IM login or session reuse, then group creation and join, then audience count and push
     * start; the first 1002 starts the timer and the ball animation.
     */
    @BindView(R.id.txc_video_view)
    TXCloudVideoView txcVideoView;//推流画面
    /**
     * Shows the live cover image over the preview until the first 1002 push event or a login or
     * join failure hides it.
     */
    @BindView(R.id.iv_loading)
    ImageView ivLoading;//加载中设定图
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Holds the anchor's own avatar, circle-cropped in loadAvatars.
     */
    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    /**
     * Rewritten on each timer tick from liveSeconds; showLiveSummary reads this text as the
     * broadcast duration.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Pulsed by recordBallAnimator only after the push first succeeds.
     */
    @BindView(R.id.iv_record_ball)
    ImageView ivRecordBall;
    /**
     * Always reads "<audienceCount> 观看" and is rewritten by handleMemberJoin, handleMemberQuit and
     * fetchAudienceCount.
     */
    @BindView(R.id.tv_audience)
    TextView tvAudience;
    /**
     * Each like message adds a heart here; heartCount grows only while this view is non-null.
     */
    @BindView(R.id.th_like)
    TCHeartLayout thLike;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    /**
     * Declared but not assigned anywhere in this class.
     */
    private InputMessagePopupWindow inputPopup;
    private MessageAdapter messageAdapter;
    /**
     * Changed only on the main thread inside addChatEntity, where it is capped so the list cannot
     * grow without bound.
     */
    private ArrayList<MessageInfo> chatEntities;//消息
    //累计点赞数量
    private long heartCount;
    //累计观众数
    protected long totalMemberCount = 0;
    //当前观众数
    protected long audienceCount = 0;
    /**
     * Shown during startup and again while closing; dismissed on push success, on a login or join
     * failure, or when the live_close request answers.
     */
    private ACProgressFlower loadingDialog;
    /**
     * Comes from the intent extra "LiveListData" and supplies the name, avatar, group ID, room ID,
     * push URL, title and cover image.
     */
    private LiveListData liveData;
    private TXLivePusher livePusher;
    private String userName, userAvatar;//用户昵称、头像
    /**
     * Falls back to the last stored "GroupId" preference when the intent carries a blank group ID.
     */
    private String groupId;//群组ID
    private String roomId;//房间ID
    private String pushUrl;//推流地址
    /**
     * Counts timer ticks, one per second after the first push success.
     */
    private long liveSeconds = 0;//直播时长
    /**
     * Set in the timer's onSubscribe so that disposeTimer can stop the interval.
     */
    private Disposable timerDisposable;//计时器
    private ObjectAnimator recordBallAnimator;//彩色圆点动画
    /**
     * Ensures that repeated 1002 events start the timer and the ball animation only once.
     */
    private boolean isStartingPush = true;//true未推流成功，false推流成功

    //聊天所需
    private IMMessageMgr imMessageMgr;
    private IMLoginInfo loginInfo;
    /**
     * True only between onResume and onPause; it is also cleared on the first group-destroyed
     * event, so a later callback cannot open a second dialog.
     */
    private boolean isGroupWatching = false;//页面在前台时处理群组解散
    /**
     * Follows the same rule for the offline event: it is cleared on use so that only one prompt
     * appears until the next onResume.
     */
    private boolean isOfflineWatching = false;//页面在前台时处理掉线提示
    /**
     * Set by endLive so that a group destroyed while the anchor is leaving is not treated as a
     * ban.
     */
    private boolean isLeaving = false;//退出中
    /**
     * Allows a single retry of live_close for the whole life of the activity.
     */
    private boolean canRetryClose = true;//是否重试关闭
    /**
     * Limits the retry on IM error 6208 in initImSdk to one attempt.
     */
    private boolean imLoginRetried = false;
    private InputDialog inputDialog;

    /**
     * Sets up the screen, the state and the chat list, then starts the IM login; every later step
     * runs from callbacks.
     */
    @Override
    public void init() {
        super.init();
        // Keeps the display awake for the whole broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registers the MessageEvent_HintOffline subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadingDialog = createProgressDialog(false);
        // The cast needs this extra to be present, because every field read below comes from it.
        liveData = (LiveListData) getIntent().getSerializableExtra("LiveListData");
        userName = liveData.getrUserName();
        userAvatar = liveData.getrUserHeadImg();
        // A non-blank group ID from the intent is stored under "GroupId", so a later start without
        // one can reuse it.
        if (!AppUtils.isNullOrBlank(liveData.getrIMGroupID())) {
            groupId = liveData.getrIMGroupID();
            PreferenceUtils.putString(getApplicationContext(), "GroupId", groupId);
        } else {
            groupId = PreferenceUtils.getString(getApplicationContext(), "GroupId");
        }
        roomId = liveData.getrId();
        pushUrl = liveData.getrSendUrl();

        chatEntities = new ArrayList<>();
        // The adapter and chatEntities share the same list, so a notifyDataSetChanged call after
        // each change is enough to redraw.
        messageAdapter = new MessageAdapter(this, lvMessage, chatEntities);
        lvMessage.setAdapter(messageAdapter);
        inputDialog = new InputDialog(this, R.style.InputDialog);//输入框
        inputDialog.setOnTextSendListener(this);
        //播主页面加载中
        loadingDialog.show();
        // The cover shown here stays visible until the push result arrives.
        loadAvatars();
        //群聊
        initImLogin();
    }

    @Override
    public void onPusherChanged() {

    }

    @Override
    public void onUserInfoExpire() {

    }

    @Override
    public void onC2CCustomMessage(String sendID, String cmd, String message) {
        Log.e("onC2CCustomMessage", "onC2CCustomMessage");
    }

    @Override
    public void onConnected() {
        Log.e("onConnected", "onConnected");
    }

    @Override
    public void onDebugLog(String log) {
        Log.e("onDebugLog", log);
    }

    @Override
    public void onDisconnected() {
        Log.e("onDisconnected", "onDisconnected");
    }

    @Override
    public void onForceOffline() {
        // Only logs; the offline prompt itself is shown by the EventBus subscriber onMessageEvent.
        Log.e("onForceOffline", "AnchorActivity");
    }

    /**
     * Decodes the message JSON into CustomMessage and builds the sender profile from the sender ID
     * plus the name and avatar carried in the payload.
     */
    @Override
    public void onGroupCustomMessage(String groupID, String senderID, String message) {
        Log.e("onGroupCustomMessage", "onGroupCustomMessage");
        Gson gson = new Gson();
        CustomMessage entity = gson.fromJson(message, CustomMessage.class);
        UserProfile profile = new UserProfile(senderID, entity.userName, entity.userAvatar);
        // Integer.valueOf throws on a missing or non-numeric cmd. cmd 5, which onTextSend sends
        // when tanmuOpen is set, shows as chat text; any unknown value falls to default and is
        // dropped.
        int cmd = Integer.valueOf(entity.cmd);
        // Cmd 1 is chat, 2 a join, 3 a quit, 4 a like and 6 a follow.
        switch (cmd) {
            case 1:
                handleChatText(profile, entity.msg);
                break;
            case 2:
                handleMemberJoin(profile);
                break;
            case 3:
                handleMemberQuit(profile);
                break;
            case 4:
                handleLike(profile);
                break;
            case 5:
                handleChatText(profile, entity.msg);
                break;
            case 6:
                handleFollow(profile);
                break;
            default:
                break;
        }
    }

    @SuppressLint(value = "CheckResult")
    @Override
    public void onGroupDestroyed(String groupID) {
        Log.e("onGroupDestroyed", "onGroupDestroyed");
        if (isGroupWatching) {
            isGroupWatching = false;
            if (!isLeaving) {
                // The IM callback may arrive off the UI thread, so the work is moved to the main
                // thread before any view is touched. Here closeLiveRoom(0) is used, so a
                // successful close also opens the summary dialog above this message, and pressing
                // OK on the message finishes the activity.
                Observable.just(groupID).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        //刷新直播页面
                        PreferenceUtils.putInt(getApplicationContext(), "RefreshLivePage", 1);
                        showMessageDialog("您可能涉及违规操作，已被限制了直播", false);
                        cancelRecordAnimation();
                        disposeTimer();
                        stopPusher();
                        closeLiveRoom(0);
                    }
                });
            }
        }
    }

    @Override
    public void onGroupMemberEnter(String groupID, ArrayList<TIMUserProfile> userProfiles) {
        Log.e("onGroupMemberEnter", userProfiles.toString());
    }

    @Override
    public void onGroupMemberExit(String groupID, ArrayList<TIMUserProfile> userProfiles) {
        Log.e("onGroupMemberExit", "onGroupMemberExit");
    }

    @Override
    public void onGroupTextMessage(String groupID, String senderId, String userName, String headPic, String message) {
        Log.e("onGroupTextMessage", "onGroupTextMessage");
        UserProfile profile = new UserProfile(senderId, userName, headPic);
        handleChatText(profile, message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the quit confirmation instead of closing the screen; returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each helper checks for null, so this also works when the push never started.
        cancelRecordAnimation();
        disposeTimer();
        stopPusher();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Group-destroyed and offline events that arrive while the screen is in the background are
        // dropped, not queued.
        isGroupWatching = false;
        isOfflineWatching = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isGroupWatching = true;
        isOfflineWatching = true;
    }

    /**
     * 展示掉线监听,掉线需要提示用户重新登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_HintOffline event) {
        // The flag is cleared first so that only one dialog appears. Both messages pass true, so
        // OK leads to endLive(2), which clears preferences and finishes once the room is closed.
        if (isOfflineWatching) {
            isOfflineWatching = false;
            if (event.isHint()) {
                showMessageDialog("当前账号已在其他设备登录， 已退出直播", true);
            } else {
                showMessageDialog("身份信息已过期，请重新登录", true);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_shop, R.id.tv_send, R.id.iv_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showQuitDialog();
                break;
            case R.id.tv_send:
                showInputDialog();
                break;
            case R.id.ll_shop:
                // The goods popup is sized from this height in showGoodsDialog.
                int height = getWindow().getDecorView().getRootView().getHeight();
                showGoodsDialog(height, 0);
                break;
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor;
    }

    /**
     * 加载头像
     */
    private void loadAvatars() {
        // The cache options apply to both loads; only the avatar also gets the circle crop.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestOptions attentionRequestOptions = RequestOptions.circleCropTransform();
        Glide.with(getApplicationContext()).load(userAvatar).apply(attentionRequestOptions).apply(requestOptions).into(ivHeadIcon);
        ivLoading.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext()).load(liveData.getrHeadimg()).apply(requestOptions).into(ivLoading);
    }

    /**
     * If the IM SDK already has a logged-in user equal to the stored UserID, the session is
     * reused: the manager is initialized with the group and joins at once. Otherwise a full login
     * runs. For example, a login user of "u1" with a stored UserID of "u1" joins directly, while
     * "u2" or a blank value goes through initImSdk.
     */
    private void initImLogin() {
        loginInfo = new IMLoginInfo();
        loginInfo.sdkAppId = 0L;//IM SDKAppID
        loginInfo.userId = PreferenceUtils.getString(getApplicationContext(), "UserID");
        loginInfo.userSig = PreferenceUtils.getString(getApplicationContext(), "UserSig");
        String userId = PreferenceUtils.getString(getApplicationContext(), "UserName");
        // The display name falls back to the UserID when the stored "UserName" is blank.
        if (AppUtils.isNullOrBlank(userId)) {
            loginInfo.userName = PreferenceUtils.getString(getApplicationContext(), "UserID");
        } else {
            loginInfo.userName = userId;
        }
        // setSelfProfile sends this literal string as the avatar.
        loginInfo.userAvatar = "avatar";
        imMessageMgr = new IMMessageMgr(this);
        imMessageMgr.setIMMessageListener(this);
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (!AppUtils.isNullOrBlank(loginUser)) {
            if (loginUser.equals(PreferenceUtils.getString(getApplicationContext(), "UserID"))) {
                imMessageMgr.initialize(groupId);
                joinChatGroup();
            } else {
                initImSdk();
            }
        } else {
            initImSdk();
        }
    }

    /**
     * 用户加入群聊
     */
    private void joinChatGroup() {
        // Group creation is fired without waiting for its result and its errors are only logged,
        // so the join below goes ahead in any case.
        createIMGroup(groupId, liveData.getrTitle());
        imMessageMgr.joinGroup(groupId, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // Error 10010 means that the group no longer exists. It closes the room on the
                // server with errorType 1, which then shows the room-missing dialog. Other errors
                // show a dialog whose OK finishes the activity.
                if (errCode == 10010) {
                    //群组已不存在
                    closeLiveRoom(1);
                } else {
                    Log.e("joinGroup", "[IM] 加入群失败[" + errInfo + ":" + errCode + "]");
                    loadingDialog.dismiss();
                    ivLoading.setVisibility(View.GONE);
                    showMessageDialog("加入聊天室失败，请稍后重试", false);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                // The push starts only after a successful join, so chat is ready before the stream
                // goes live.
                fetchAudienceCount();
                startPush();
            }
        });
    }

    /**
     * 群聊登录
     */
    private void initImSdk() {
        // loginInfo.sdkAppId is narrowed from long to int for this call.
        imMessageMgr.initialize(loginInfo.userId, loginInfo.userSig, (int) loginInfo.sdkAppId, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, final String errInfo) {
                Log.e("error", "[IM] 初始化失败[" + errInfo + ":" + errCode + "]");
                // Error 6208 starts the whole login again, once; other errors end the start.
                if (errCode == 6208 && !imLoginRetried) {
                    imLoginRetried = true;
                    //重新登录
                    initImSdk();
                } else {
                    loadingDialog.dismiss();
                    ivLoading.setVisibility(View.GONE);
                    showMessageDialog("加入聊天室失败，请稍后重试", false);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                // On success the profile is set and the group joined, which is the same path as
                // session reuse plus the setSelfProfile call.
                Log.e("loginIM", String.format("[LiveRoom] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}", loginInfo.userId, loginInfo.userName, loginInfo.sdkAppId));
                if (imMessageMgr != null) {
                    imMessageMgr.setSelfProfile(loginInfo.userName, loginInfo.userAvatar);
                }
                joinChatGroup();
            }
        });
    }

    /**
     * 隐藏手机号码中间四位
     *
     * @param phoneNumber
     * @return
     */
    private String maskPhoneNumber(String phoneNumber) {
        // Characters 3 to 6 are masked, so "13812345678" becomes "138****5678". Blank values and
        // values shorter than 8 come back unchanged.
        if (AppUtils.isNullOrBlank(phoneNumber) || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Nicknames pass through here too, so any name of 8 or more characters is masked as well:
        // "AliceSmith" becomes "Ali****ith", because the tail starts at index 7.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }

    /**
     * 直播消息
     *
     * @param entity
     */
    @SuppressLint(value = "CheckResult")
    private void addChatEntity(final MessageInfo entity) {
        // Callers may be running on IM callback threads, so the list and the adapter are touched
        // only after the move to the main thread.
        Observable.just(entity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MessageInfo>() {
            @Override
            public void accept(MessageInfo tcChatEntity) {
                // Trimming starts once the size exceeds 1000 and removes the oldest rows down to
                // 900. For example, at 1001 rows, 101 are removed and the new row makes 901.
                if (chatEntities.size() > 1000) {
                    while (chatEntities.size() > 900) {
                        chatEntities.remove(0);
                    }
                }
                chatEntities.add(entity);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 有新观众进入，添加观众列表和文字显示
     *
     * @param userInfo
     */
    public void handleMemberJoin(UserProfile userInfo) {
        // Both counters go up, but totalMemberCount never goes down, so it counts joins for the
        // summary, and a viewer who joins twice is counted twice.
        audienceCount++;
        totalMemberCount++;
        tvAudience.setText(audienceCount + " 观看");
        MessageInfo item = new MessageInfo();
        // A type 1 row has no sender label; the text uses the masked nickname, or the masked
        // userId when the nickname is empty.
        item.setGroupSendName("");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            item.setContext(maskPhoneNumber(userInfo.userId) + "进入直播间");
        } else {
            item.setContext(maskPhoneNumber(userInfo.nickname) + "进入直播间");
        }
        item.setType(1);
        addChatEntity(item);
    }

    /**
     * 有观众退出，从列表移除
     *
     * @param userInfo
     */
    public void handleMemberQuit(UserProfile userInfo) {
        // The count is clamped at zero; an extra quit at zero is only logged. No chat row is added
        // for a quit.
        if (audienceCount > 0) {
            audienceCount--;
        } else {
            Log.d("AudienceQuitMsgError", "接受多次退出请求，目前人数为负数");
        }
        tvAudience.setText(audienceCount + " 观看");
    }

    /**
     * 直播点赞
     *
     * @param userInfo
     */
    protected void handleLike(UserProfile userInfo) {
        // Likes become type 3 rows named the same way as join rows.
        MessageInfo item = new MessageInfo();
        item.setGroupSendName("");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            item.setContext(maskPhoneNumber(userInfo.userId) + "点了赞");
        } else {
            item.setContext(maskPhoneNumber(userInfo.nickname) + "点了赞");
        }
        if (thLike != null) {
            thLike.addHeart();
            heartCount++;
        }
        item.setType(3);
        addChatEntity(item);
    }

    /**
     * Chat text becomes a type 0 row labelled with the sender's nickname, which is not masked.
     */
    public void handleChatText(UserProfile userInfo, String text) {
        MessageInfo entity = new MessageInfo();
        entity.setGroupSendName(userInfo.nickname);
        entity.setContext(text);
        entity.setType(0);
        addChatEntity(entity);
    }

    /**
     * Empty input is ignored silently. The length limit is counted in UTF-8 bytes, not characters,
     * so 53 common Chinese characters (159 bytes) pass and 54 (162 bytes) are rejected.
     */
    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        if (msg.length() == 0) {
            return;
        }
        try {
            byte[] byte_num = msg.getBytes("utf8");
            if (byte_num.length > 160) {
                AppUtils.showToast("请输入内容");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The local echo, labelled "我:", is added before sending and stays in the list even if the
        // send fails.
        MessageInfo entity = new MessageInfo();
        entity.setGroupSendName("我:");
        entity.setContext(msg);
        entity.setType(0);
        addChatEntity(entity);

        if (tanmuOpen) {
            // With tanmuOpen set, the message goes out as custom cmd "5", which
            // onGroupCustomMessage renders as chat text.
            sendCustomMessage(String.valueOf(5), msg);
        } else {
            sendTextMessage(msg);
        }
    }

    /**
     * 发送用户自定义信息，加入cmd标录区别消息
     *
     * @param cmd
     * @param message
     */
    private void sendCustomMessage(String cmd, String message) {
        // The outer cmd "CustomCmdMsg" marks the envelope; the inner data holds the anchor's name
        // and avatar from liveData, the numeric cmd and the text.
        CommonJson<CustomMessage> commonJson = new CommonJson<>();
        commonJson.cmd = "CustomCmdMsg";
        commonJson.data = new CustomMessage();
        commonJson.data.userName = userName;
        commonJson.data.userAvatar = userAvatar;
        commonJson.data.cmd = cmd;
        commonJson.data.msg = message;
        Gson gson = new Gson();
        // The TypeToken keeps the generic CommonJson<CustomMessage> type, so Gson serializes the
        // data field as CustomMessage.
        String jsonDanmuMsg = gson.toJson(commonJson, new TypeToken<CommonJson<CustomMessage>>() {
        }.getType());
        imMessageMgr.sendGroupCustomMessage(jsonDanmuMsg, new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String errInfo) {
                //发送自定义消息失败
                String errorText = "[IM] 自定义消息发送失败[" + errInfo + ":" + code + "]";
            }

            @Override
            public void onSuccess(Object... args) {

            }
        });
    }

    /**
     * 发送消息给公告群组
     *
     * @param message
     */
    private void sendTextMessage(String message) {
        // Sends with the anchor's name and avatar from liveData; a failure only shows a toast.
        imMessageMgr.sendGroupTextMessage(userName, userAvatar, message, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
            }

            @Override
            public void onError(final int code, final String errInfo) {
                String errorText = "[IM] 消息发送失败[" + errInfo + ":" + code + "]";
                AppUtils.showToast("消息发送失败");
            }
        });
    }

    /**
     * Stretches the dialog to the full screen width and asks for the soft keyboard when it opens.
     */
    private void showInputDialog() {
        // 发送息对话框
        int w = getWindowManager().getDefaultDisplay().getWidth();//获取当前屏幕宽度
        WindowManager.LayoutParams layoutParams = inputDialog.getWindow().getAttributes();
        layoutParams.width = w;
        inputDialog.getWindow().setAttributes(layoutParams);
        inputDialog.setCancelable(true);
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    /**
     * Passes the duration text, the like count and the total joins as strings to a dialog that
     * cannot be cancelled.
     */
    private void showLiveSummary() {
        PublishDetailDialog dialog = new PublishDetailDialog();
        Bundle bd = new Bundle();
        bd.putString("time", tvTime.getText().toString());
        bd.putString("heartCount", String.valueOf(heartCount));
        bd.putString("totalMemberCount", String.valueOf(totalMemberCount));
        dialog.setArguments(bd);
        dialog.setCancelable(false);
        if (dialog.isAdded()) {
            dialog.dismiss();
        } else {
            dialog.show(getFragmentManager(), "");
        }

    }

    /**
     * 开始推流
     */
    private void startPush() {
        // Beauty levels and mirroring are set before startPusher, so the first frames already use
        // them.
        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
        livePusher = new TXLivePusher(this);
        TXBeautyManager mBeautyManager = livePusher.getBeautyManager();
        //美颜设置
        mBeautyManager.setBeautyStyle(0);
        mBeautyManager.setBeautyLevel((float) 4.0);
        mBeautyManager.setWhitenessLevel((float) 4.0);
        mBeautyManager.setRuddyLevel((float) 3.0);
        livePusher.setConfig(mLivePushConfig);
        livePusher.setMirror(true);
        livePusher.setVideoQuality(3, false, false);
        // A result of -5 is only logged; the preview and the listener are still set up.
        int start = livePusher.startPusher(pushUrl);
        if (start == -5) {
            Log.e("onPushEvent", "startRTMPPush: license 校验失败");
        }
        livePusher.startCameraPreview(txcVideoView);
        livePusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int i, Bundle bundle) {
                Log.e("主播頁面：", String.valueOf(i));
                // Event 1002, logged as a push success, ends the loading state; isStartingPush
                // limits the timer and animation start to the first such event.
                if (i == 1002) {
                    Log.e("onPushEvent", "推流成功");
                    if (isStartingPush) {
                        loadingDialog.dismiss();
                        ivLoading.setVisibility(View.GONE);
                        //开始计时
                        startTimer();
                        //录制小球
                        startRecordAnimation();
                        isStartingPush = false;
                    }
                } else if (i == -1301) {
                    Log.e("onPushEvent", "[LivePusher] 推流失败[打开摄像头失败]");
                } else if (i == -1302) {
                    Log.e("onPushEvent", "[LivePusher] 推流失败[打开麦克风失败]");
                } else if (i == -1307 || i == -1313) {
                    Log.e("onPushEvent", "[LivePusher] 推流失败[网络断开]");
                    loadingDialog.dismiss();
                    ivLoading.setVisibility(View.GONE);
                    cancelRecordAnimation();
                } else if (i == -1308) {
                    Log.e("onPushEvent", "[LivePusher] 推流失败[录屏启动失败]");
                } else if (i == 1101) {
                    AppUtils.showToast("您当前的网络环境不佳，请尽快更换网络保证正常直播");
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
    }

    /**
     * 录制小球动画
     */
    private void startRecordAnimation() {
        //录制小球从1 - 0 - 1（透明）
        recordBallAnimator = ObjectAnimator.ofFloat(ivRecordBall, "alpha", 1f, 0f, 1f);
        // Each one-second cycle fades the ball out and back in, repeating until
        // cancelRecordAnimation is called.
        recordBallAnimator.setDuration(1000);
        recordBallAnimator.setRepeatCount(ValueAnimator.INFINITE);
        recordBallAnimator.start();
    }

    private void startTimer() {
        // The first tick comes after 100 ms and then one every 1000 ms, so after 3.1 s four ticks
        // have run and liveSeconds is 4.
        Observable<Long> ob = Observable.interval(100, 1000, TimeUnit.MILLISECONDS);
        ob.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNext(Long tick) {
                //直播计时
                liveSeconds++;
                // Ticks arrive on the main thread, so the text view can be updated directly.
                tvTime.setText(AppUtils.formatHms(liveSeconds));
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
     * 停止预览
     */
    private void stopCameraPreview() {
        if (livePusher != null) {
            livePusher.stopCameraPreview(false);
        }
    }

    /**
     * 停止推流
     */
    private void stopPusher() {
        // Stops the preview as well, so callers need no separate stopCameraPreview.
        if (livePusher != null) {
            livePusher.stopPusher();
            livePusher.stopCameraPreview(false);
        }
    }

    /**
     * 录屏动画取消
     */
    private void cancelRecordAnimation() {
        if (recordBallAnimator != null) {
            recordBallAnimator.cancel();
        }
    }

    /**
     * 计时器取消
     */
    private void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * 显示消息提示，一般是房间已解散（群组已解散导致），例如超过有效期或者IM主动解散
     *
     * @param message 提示文字
     */
    private void showMessageDialog(String message, final boolean isCallQuit) {
        // The dialog cannot be cancelled. With isCallQuit, OK runs endLive(2) and its logout
        // follow-up; without it, OK only finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(message)
                .setIcon(R.mipmap.ic_logo)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isCallQuit) {
                            endLive(2);
                        } else {
                            finish();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 退出直播
     */
    private void endLive(int errorType) {
        // isLeaving is set first so that a group-destroyed callback during this teardown does not
        // show the ban dialog. errorType 0 leads to the summary, 1 to the room-missing hint, and
        // any other value to the logout path.
        isLeaving = true;
        disposeTimer();
        stopPusher();
        stopCameraPreview();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        closeLiveRoom(errorType);
    }

    /**
     * Confirming ends the broadcast with errorType 0; cancelling leaves everything running.
     */
    private void showQuitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(getApplicationContext().getString(R.string.quit_live_hint))
                .setIcon(R.mipmap.ic_logo)
                .setPositiveButton(getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        endLive(0);
                    }
                })
                .setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        return;
                    }
                })
                .create().show();
    }

    /**
     * 关闭直播房间
     */
    private void closeLiveRoom(final int errorType) {
        // Posts live_close with the stored user token and the room ID.
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("method", "live_close");
        requestParam.put("user_token", PreferenceUtils.getString(getApplicationContext(), "UserToken"));
        requestParam.put("rId", roomId);
        HttpPostUtils.post2("closeLiveRoom", "https://api.shop.example/live.ashx", requestParam, new HttpCallback() {
            @Override
            public void onFailure(String msg, String result) {
                loadingDialog.dismiss();
                // After one failed retry the loading dialog stays dismissed and the activity stays
                // open.
                if (canRetryClose) {
                    canRetryClose = false;
                    closeLiveRoom(errorType);
                }
            }

            @Override
            public void onSuccess(String what, String result) {
                // The IM group is destroyed whatever errorType is. The logout branch clears all
                // preferences, posts a user-icon refresh, stops JPush, clears its notifications
                // and finishes.
                loadingDialog.dismiss();
                destroyIMGroup(groupId);
                if (errorType == 0) {
                    showLiveSummary();
                } else if (errorType == 1) {
                    showMessageDialog("房间已不存在，请重新创建房间", false);
                } else {
                    PreferenceUtils.clear(getApplicationContext());
                    EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));
                    JPushInterface.stopPush(getApplicationContext());
                    JPushInterface.clearAllNotifications(getApplicationContext());
                    finish();
                }
            }
        });
    }

    /**
     * 创建群聊房间
     */
    private void createIMGroup(final String groupId, final String houseName) {
        //通过IM SDK在后台创建AVChatRoom群组
        if (imMessageMgr != null) {
            // Creates an AVChatRoom group named after the room title; a failure is only logged.
            imMessageMgr.createGroup(groupId, "AVChatRoom", houseName, new IMMessageMgr.Callback() {
                @Override
                public void onSuccess(Object... args) {
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    Log.e("createIMGroup", "[IM] 创建群失败[" + errInfo + ":" + errCode + "]");
                }
            });
        }
    }

    /**
     * 销毁IM群组
     */
    private void destroyIMGroup(String groupId) {
        // The result is ignored in both cases.
        imMessageMgr.destroyGroup(groupId, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
            }

            @Override
            public void onError(int errCode, String errInfo) {
            }
        });
    }

    /**
     * 获取群观众人数
     */
    private void fetchAudienceCount() {
        // Asks for the member count of this single group.
        List<String> groups = new ArrayList<>();
        groups.add(groupId);
        imMessageMgr.getGroupMemberNum(groups, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                if (args != null && args.length > 0) {
                    // The server count replaces the value built up from join messages;
                    // totalMemberCount is left unchanged.
                    audienceCount = (Long) args[0];
                    tvAudience.setText(audienceCount + " 观看");
                }
            }

            @Override
            public void onError(int errCode, String errInfo) {

            }
        });
    }

    /**
     * Follows become type 4 rows labelled "通知" and name the follower in masked form.
     */
    public void handleFollow(UserProfile userInfo) {
        MessageInfo item = new MessageInfo();
        item.setGroupSendName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            item.setContext(maskPhoneNumber(userInfo.userId) + "刚刚关注了主播");
        } else {
            item.setContext(maskPhoneNumber(userInfo.nickname) + "刚刚关注了主播");
        }
        item.setType(4);
        addChatEntity(item);
    }

    /**
     * 商品弹窗
     *
     * @param height
     */
    private void showGoodsDialog(int height, int type) {
        BasePopupWindow popupWindow = new CommodityPopupWindow(this, roomId, type);
        // The popup takes 68% of the given height, so a 2000 px window gives 1360 px;
        // onViewClicked always passes type 0.
        popupWindow.setHeight(AppUtils.roundToInt(height * 0.68));
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.showPopupWindow();
    }
}

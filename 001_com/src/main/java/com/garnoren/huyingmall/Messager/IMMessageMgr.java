/*
 * Wraps Tencent IM for one current group chat. A caller sets the IMMessageListener, then either
 * logs in with initialize(userID, userSig, sdkAppID, callback) or, when already logged in, calls
 * initialize(groupID); both register this object for incoming messages. joinGroup, createGroup and
 * initialize(groupID) set the shared groupID. That groupID decides where sends go and which
 * incoming messages reach the listener. Outgoing text messages carry a JSON header element before
 * the text, and onNewMessages reads that pair back.
 */
package com.garnoren.huyingmall.Messager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupDetailInfoResult;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：腾讯IM群聊封装（登录、进群、退群、群消息收发）
 */
public class IMMessageMgr implements TIMMessageListener {

    /**
     * Stored as the application context, so holding it does not keep an activity alive.
     */
    private Context context;
    /**
     * The current group, read only by sendGroupMessage and the incoming-message filter. quitGroup
     * and destroyGroup leave it unchanged.
     */
    private String groupID;
    /**
     * Called on login success and for incoming messages with no null check, so it must be set
     * before initialize.
     */
    private IMMessageListener messageListener;

    public IMMessageMgr(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setIMMessageListener(IMMessageListener listener) {
        messageListener = listener;
    }

    /**
     * 初始化并登录IM
     */
    public void initialize(String userID, String userSig, int sdkAppID, final Callback callback) {
        TIMManager.getInstance().init(context, new TIMSdkConfig(sdkAppID));
        TIMManager.getInstance().login(userID, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // This object starts receiving messages only after login succeeds. The listener
                // hears onConnected before the caller's callback runs.
                TIMManager.getInstance().addMessageListener(IMMessageMgr.this);
                messageListener.onConnected();
                callback.onSuccess();
            }
        });
    }

    /**
     * 已登录时复用当前IM会话
     */
    public void initialize(String groupID) {
        // Skips SDK init and login; it only sets the group and registers for messages.
        this.groupID = groupID;
        TIMManager.getInstance().addMessageListener(this);
    }

    public void setSelfProfile(String nickname, String faceUrl) {
        HashMap<String, Object> profileMap = new HashMap<>();
        // Only the nickname and face URL change. Success is silent, and failure is reported only
        // as a debug log line.
        profileMap.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, nickname);
        profileMap.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL, faceUrl);
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                messageListener.onDebugLog("[IM] 设置资料失败[" + desc + ":" + code + "]");
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void joinGroup(final String groupID, final Callback callback) {
        TIMGroupManager.getInstance().applyJoinGroup(groupID, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The group becomes current only once the join succeeds; a failed join keeps the
                // previous groupID.
                IMMessageMgr.this.groupID = groupID;
                callback.onSuccess();
            }
        });
    }

    public void quitGroup(String groupID, final Callback callback) {
        TIMGroupManager.getInstance().quitGroup(groupID, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // Stops message delivery to this object until one of the initialize methods
                // registers it again.
                TIMManager.getInstance().removeMessageListener(IMMessageMgr.this);
                callback.onSuccess();
            }
        });
    }

    public void createGroup(final String groupID, String type, String groupName, final Callback callback) {
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam(type, groupName);
        // The requested ID goes into the parameters, but the ID the SDK returns is what becomes
        // current and is passed to the callback as args[0].
        param.setGroupId(groupID);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(String s) {
                IMMessageMgr.this.groupID = s;
                callback.onSuccess(s);
            }
        });
    }

    public void destroyGroup(String groupID, final Callback callback) {
        // Changes neither groupID nor message registration here. A delete notice arriving later is
        // handled in onNewMessages.
        TIMGroupManager.getInstance().deleteGroup(groupID, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    /**
     * 群成员人数，args[0] 为 Long
     */
    public void getGroupMemberNum(List<String> groupIDs, final Callback callback) {
        TIMGroupManager.getInstance().getGroupInfo(groupIDs, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                // Only the first result is read, so with several IDs the count is that of the
                // first returned group.
                callback.onSuccess(results.get(0).getMemberNum());
            }
        });
    }

    /**
     * 群文本消息：自定义元素带发送者昵称头像，文本元素带内容
     */
    public void sendGroupTextMessage(String userName, String headPic, String text, Callback callback) {
        // The header element has the form
        // {"cmd":"CustomTextMsg","data":{"nickName":...,"headPic":...}}.
        JsonObject info = new JsonObject();
        info.addProperty("nickName", userName);
        info.addProperty("headPic", headPic);
        JsonObject json = new JsonObject();
        json.addProperty("cmd", "CustomTextMsg");
        json.add("data", info);

        TIMMessage message = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(json.toString().getBytes(StandardCharsets.UTF_8));
        // The header is added before the text element, and onNewMessages relies on that order to
        // pair them.
        message.addElement(customElem);
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        message.addElement(textElem);
        sendGroupMessage(message, callback);
    }

    public void sendGroupCustomMessage(String data, Callback callback) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        // Sent as-is in UTF-8. For receivers using onNewMessages, it must be a JSON object whose
        // cmd is CustomCmdMsg, carrying its payload under data.
        customElem.setData(data.getBytes(StandardCharsets.UTF_8));
        message.addElement(customElem);
        sendGroupMessage(message, callback);
    }

    private void sendGroupMessage(TIMMessage message, final Callback callback) {
        // Uses whatever groupID is current at send time, so a group must have been joined, created
        // or given to initialize(groupID) first.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupID);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                callback.onSuccess();
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            String senderID = message.getSender();
            String groupId = message.getConversation().getPeer();
            // The header from a CustomTextMsg element, kept only within this message until a
            // following text element uses it.
            JsonObject textInfo = null;
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                // System elements are checked before the group filter, but only a delete notice
                // for the current group reaches the listener.
                if (elem.getType() == TIMElemType.GroupSystem) {
                    TIMGroupSystemElem systemElem = (TIMGroupSystemElem) elem;
                    if (systemElem.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                            && systemElem.getGroupId().equals(groupID)) {
                        messageListener.onGroupDestroyed(systemElem.getGroupId());
                    }
                } else if (message.getConversation().getType() != TIMConversationType.Group || !groupId.equals(groupID)) {
                    // A non-system element from another conversation or group ends the scan of
                    // this message; the loop moves on to the next message.
                    break;
                } else if (elem.getType() == TIMElemType.Custom) {
                    // Custom data is decoded as UTF-8 JSON and dispatched on its cmd field; other
                    // cmd values are ignored.
                    JsonObject json = new Gson().fromJson(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8), JsonObject.class);
                    String cmd = json.get("cmd").getAsString();
                    if (cmd.equals("CustomTextMsg")) {
                        textInfo = json.getAsJsonObject("data");
                    } else if (cmd.equals("CustomCmdMsg")) {
                        // data is passed on as JSON text through toString, so a string value keeps
                        // its quotes: a data value of hi arrives as "hi" with the quotes included.
                        messageListener.onGroupCustomMessage(groupId, senderID, json.get("data").toString());
                    }
                } else if (elem.getType() == TIMElemType.Text && textInfo != null) {
                    messageListener.onGroupTextMessage(groupId, senderID, textInfo.get("nickName").getAsString(),
                            textInfo.get("headPic").getAsString(), ((TIMTextElem) elem).getText());
                }
            }
        }
        // Returning false leaves the messages available to other listeners registered with the
        // SDK.
        return false;
    }

    /**
     * onSuccess args differ by call: none for login, join, quit, destroy and send, the new group
     * ID for createGroup, and the member count for getGroupMemberNum.
     */
    public interface Callback {
        void onError(int code, String errInfo);

        void onSuccess(Object... args);
    }

    public interface IMMessageListener {
        void onConnected();

        void onDisconnected();

        void onPusherChanged();

        void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message);

        void onGroupCustomMessage(String groupID, String senderID, String message);

        void onC2CCustomMessage(String sendID, String cmd, String message);

        void onGroupDestroyed(String groupID);

        void onDebugLog(String line);

        void onGroupMemberEnter(String groupID, ArrayList<TIMUserProfile> users);

        void onGroupMemberExit(String groupID, ArrayList<TIMUserProfile> users);

        void onForceOffline();

        void onUserInfoExpire();
    }
}

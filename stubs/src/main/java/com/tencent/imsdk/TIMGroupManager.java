// Stand-in for the Tencent IM SDK (com.tencent.imsdk): only the members this app calls.
// Groups live in this process: members are the local joins; a group must be created before it is joined.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    static TIMGroupManager instance = new TIMGroupManager();

    private final Map<String, Set<String>> members = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public static class CreateGroupParam {
        private final String type;
        private final String name;
        private String groupId;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    public void createGroup(final CreateGroupParam param, final TIMValueCallBack<String> callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onError(6014, "not logged in");
                } else if (members.containsKey(param.groupId)) {
                    callback.onError(10025, "group id has been used");
                } else {
                    // A null groupId is stored under a null key here, where the IM SDK would have
                    // the server assign an id.
                    members.put(param.groupId, new HashSet<String>());
                    members.get(param.groupId).add(user);
                    callback.onSuccess(param.groupId);
                }
            }
        });
    }

    /**
     * The reason is ignored and the join happens at once; in the IM SDK some group types first
     * need an admin's approval.
     */
    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onError(6014, "not logged in");
                } else if (!members.containsKey(groupId)) {
                    callback.onError(10010, "group is dismissed or does not exist");
                } else {
                    members.get(groupId).add(user);
                    callback.onSuccess();
                }
            }
        });
    }

    public void quitGroup(final String groupId, final TIMCallBack callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                Set<String> users = members.get(groupId);
                if (users == null || !users.remove(user)) {
                    callback.onError(10007, "not a group member");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Any logged-in user may delete a group here; the IM SDK lets only the owner dismiss one.
     */
    public void deleteGroup(final String groupId, final TIMCallBack callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onError(6014, "not logged in");
                } else if (!members.containsKey(groupId)) {
                    callback.onError(10010, "group is dismissed or does not exist");
                } else {
                    Set<String> users = members.remove(groupId);
                    callback.onSuccess();
                    TIMMessage msg = new TIMMessage();
                    msg.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
                    msg.setSent("@TIM#SYSTEM", TIMManager.getInstance().getConversation(TIMConversationType.System, ""));
                    TIMManager.getInstance().deliver(msg, users);
                }
            }
        });
    }

    Set<String> members(String groupId) {
        return members.get(groupId);
    }

    public void getGroupInfo(final List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                List<TIMGroupDetailInfoResult> results = new ArrayList<>();
                for (String groupId : groupIds) {
                    Set<String> users = members.get(groupId);
                    results.add(new TIMGroupDetailInfoResult(groupId, users == null ? 0 : users.size()));
                }
                callback.onSuccess(results);
            }
        });
    }
}

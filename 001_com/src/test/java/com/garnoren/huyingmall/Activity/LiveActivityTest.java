/*
 * Runs a viewer's LiveActivity against a room that an AnchorActivity hosts in the same process,
 * with both sides using the test server and the Tencent IM SDK. watch has user 2 host room 1,
 * switches the stored log-in to user 1 and opens the room with the data that room() fetches. One
 * process plays both sides, so tests that act as the anchor afterwards call actAs("2") to switch
 * both the stored log-in and the IM log-in before touching the anchor's views.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.net.HttpCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.common.util.prefs.PreferenceUtils;

public class LiveActivityTest extends AppTestBase {

    /** The room as live.ashx live_info answers it, the way LiveContentFragment opens a room from a link. */
    public static LiveListData room(String rId) {
        // A one-slot array lets the anonymous callback hand back its result; room() then blocks in
        // waitFor until it is set and returns the first entry of the answer's data list.
        LiveListData[] room = new LiveListData[1];
        Map<String, String> params = new HashMap<>();
        params.put("method", "live_info");
        params.put("rId", rId);
        HttpPostUtils.post2("liveInfo", "http://api.shop.example/live.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(String what, String result) {
                room[0] = JSON.parseObject(result, LiveListModel.class).getData().get(0);
            }
        });
        waitFor(() -> room[0] != null);
        return room[0];
    }

    /**
     * Set by watch so tests can read the anchor's chat and end its broadcast.
     */
    private AnchorActivity anchor;

    /** User 2 hosts room 1; then user 1 logs in and watches it until its stream plays. */
    private LiveActivity watch() {
        anchor = AnchorActivityTest.host("2", "1");
        // Switched after hosting, so the room is opened as user 1 while the anchor keeps running
        // as user 2.
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        PreferenceUtils.putString(Application.getInstance(), "UserID", "1");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class,
                new Intent().putExtra("LiveListData", room("1"))).setup().get();
        View loading = activity.findViewById(R.id.iv_loading);
        // The loading image hides once the stream plays, which marks the room as ready.
        waitFor(() -> loading.getVisibility() == View.GONE);
        return activity;
    }


    /** Makes this process the user's device again: its stored log-in and its IM log-in. */
    private static void actAs(String user) {
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-" + user);
        PreferenceUtils.putString(Application.getInstance(), "UserID", user);
        // Logs in to IM with an empty second argument and ignores both callbacks; readiness is
        // judged only by getLoginUser matching the user.
        TIMManager.getInstance().login(user, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        waitFor(() -> user.equals(TIMManager.getInstance().getLoginUser()));
    }

    /** Types the text in the room's input dialog and sends it. */
    private static void say(Activity room, String text) {
        // The send button opens the input dialog; its own send button posts the text and must
        // close the dialog.
        click(room.findViewById(R.id.tv_send));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
        input.findViewById(R.id.tv_send).performClick();
        assertFalse(input.isShowing());
    }

    private static String text(LiveActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    @Test
    public void joinsTheRoomPlaysItAndLeaves() {
        LiveActivity activity = watch();
        // The seeded room gives the anchor name and 56 likes; the audience count, the server's
        // viewer list and the follow box filling in from the server are awaited.
        assertEquals("用户0002", text(activity, R.id.tv_anchor));
        assertEquals("56 点赞", text(activity, R.id.tv_like));
        waitFor(() -> text(activity, R.id.tv_audience).equals("2 观看"));
        waitFor(() -> storeRow("live_rooms", "rId", "1").getJSONArray("viewers").contains("1"));
        CheckBox care = activity.findViewById(R.id.cb_care);
        waitFor(() -> care.getText().toString().equals("已关注"));
        assertTrue(care.isChecked());

        click(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sentMessageShowsInTheChat() {
        LiveActivity activity = watch();
        // Surrounding spaces are trimmed and the viewer's own message is prefixed with 我: in its
        // own chat.
        say(activity, "  你好  ");
        waitFor(() -> texts(activity.findViewById(R.id.lv_message)).contains("我: 你好"));
    }

    @Test
    public void chatAndLikesReachTheOtherSide() {
        LiveActivity viewer = watch();
        say(viewer, "你好");
        click(viewer.findViewById(R.id.iv_like));
        View anchorChat = anchor.findViewById(R.id.lv_message);
        // On the anchor's side the viewer appears by its id, 1, both for the message and for the
        // like notice.
        waitFor(() -> texts(anchorChat).contains("1 你好") && texts(anchorChat).contains("1点了赞"));

        actAs("2");
        say(anchor, "欢迎");
        waitFor(() -> texts(viewer.findViewById(R.id.lv_message)).contains("用户0002 欢迎"));
        // The anchor's message reaches the viewer under the anchor's name, while the anchor's own
        // chat has no line in that form.
        assertFalse(texts(anchorChat).contains("用户0002 欢迎"));
    }

    @Test
    public void endOfTheBroadcastClosesTheRoom() {
        LiveActivity viewer = watch();
        actAs("2");
        // When the anchor confirms the end of the broadcast the viewer gets an end notice, and its
        // positive button finishes the viewer.
        AnchorActivityTest.confirmEndLive(anchor);
        waitFor(() -> "直播已结束".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void likesCountAtMostTwiceASecond() throws Exception {
        LiveActivity activity = watch();
        View like = activity.findViewById(R.id.iv_like);
        // three fast taps: only ButterKnife's click guard is reopened between them, the clock stands still
        for (int i = 0; i < 3; i++) {
            like.performClick();
            // ButterKnife's static click guard is reopened so each tap reaches the handler; with
            // the clock unchanged three taps count as two, so 56 becomes 58 both on screen and in
            // the server's rUser_zan.
            setStatic(DebouncingOnClickListener.class, "enabled", true);
        }
        assertEquals("58 点赞", text(activity, R.id.tv_like));
        waitFor(() -> storeRow("live_rooms", "rId", "1").getIntValue("rUser_zan") == 58);
    }

    @Test
    public void followedAnchorIsUnfollowedOnTap() {
        LiveActivity activity = watch();
        CheckBox care = activity.findViewById(R.id.cb_care);
        waitFor(() -> care.getText().toString().equals("已关注"));
        click(care);
        waitFor(() -> care.getText().toString().equals("+关注"));
        // Unfollowing removes the only follow row the server store holds.
        assertTrue(server.store().getJSONArray("live_follows").isEmpty());
    }

    @Test
    public void goodsListOpensTheGoodsDetail() {
        LiveActivity activity = watch();
        click(activity.findViewById(R.id.ll_shop));
        // The goods list opens as a popup window, found through the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        waitFor(() -> ((TextView) content.findViewById(R.id.tv_count)).getText().toString().equals("全部商品 2"));
        RecyclerView list = content.findViewById(R.id.rv_commodities);
        // The list is measured and laid out by hand so the RecyclerView creates its rows; without
        // it getChildAt(0) would have no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anchorsBulletCommentShowsInTheViewersChat() {
        LiveActivity viewer = watch();
        actAs("2");
        click(anchor.findViewById(R.id.tv_send));
        Dialog input = ShadowDialog.getLatestDialog();
        // Sent with the bullet-comment box ticked, the anchor's message still shows in the
        // viewer's chat under the anchor's name.
        input.findViewById(R.id.cb_danmu).performClick();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("欢迎");
        input.findViewById(R.id.tv_send).performClick();
        waitFor(() -> texts(viewer.findViewById(R.id.lv_message)).contains("用户0002 欢迎"));
    }
}

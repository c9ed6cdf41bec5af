/*
 * Robolectric tests of the live-room search screen. search() starts a fresh
 * SearchResultLiveListActivity, types a keyword, taps search and returns the result list. The
 * tests check that a match lists its room, records the keyword in history and opens LiveActivity
 * with the room's data. They also check that no match shows a hint row and that results page on up
 * to the total.
 */
package com.garnoren.huyingmall.Activity;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SearchResultLiveListActivityTest extends AppTestBase {

    private SearchResultLiveListActivity activity;


    private RecyclerView search(String keyword) {
        // A new activity for each call, so every search starts from an empty result list.
        activity = Robolectric.buildActivity(SearchResultLiveListActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search_content)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        return activity.findViewById(R.id.rv_result);
    }

    @Test
    public void searchListsRoomsKeepsHistoryAndOpensTheRoom() {
        RecyclerView results = search("数码");
        // One room matches 数码 in the store, and its title shows in the single row.
        waitFor(() -> results.getAdapter().getItemCount() == 1 && texts(row(results, 0)).contains("数码新品试用"));
        assertEquals(Arrays.asList("数码"),
                ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_search_history)).getAdapter()).getData());
        row(results, 0).performClick();
        Intent live = nextStarted();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The room reaches LiveActivity as a Serializable extra whose rId identifies it.
        assertEquals("1", ((LiveListData) live.getSerializableExtra("LiveListData")).getrId());
    }

    @Test
    public void noRoomFoundShowsHint() {
        RecyclerView results = search("没有");
        waitFor(() -> results.getAdapter().getItemCount() == 1 && texts(row(results, 0)).contains("未找到直播间"));
    }

    @Test
    public void resultsPageThroughTheTotal() {
        JSONArray rooms = server.store().getJSONArray("live_rooms");
        for (int i = 0; i < 10; i++) {
            // Ten copies of the matching room with new rIds make eleven matches in all.
            rooms.add(((JSONObject) rooms.getJSONObject(0).clone()).fluentPut("rId", String.valueOf(10 + i)));
        }
        RecyclerView results = search("数码");
        // The first page holds ten; reaching row 9 loads the eleventh and last, which is a copy of
        // the matching room.
        waitFor(() -> results.getAdapter().getItemCount() == 10);
        row(results, 9);
        waitFor(() -> results.getAdapter().getItemCount() == 11);
        assertTrue(texts(row(results, 10)).contains("数码新品试用"));
    }
}

/*
 * Robolectric tests of the goods search screen. open() starts SearchResultGoodsListActivity from
 * an intent, and search() types a keyword and taps search. history() and firstPrice() read the
 * data behind the history and result adapters. The tests check that history keeps distinct
 * keywords newest first across restarts and can be cleared through a dialog, and that it keeps at
 * most ten entries. They also check that an empty result shows a not-found row, and that the price
 * sort tab flips the order and starts again from the first page.
 */
package com.garnoren.huyingmall.Activity;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class SearchResultGoodsListActivityTest extends AppTestBase {

    private SearchResultGoodsListActivity activity;


    private SearchResultGoodsListActivity open(Intent intent) {
        activity = Robolectric.buildActivity(SearchResultGoodsListActivity.class, intent).setup().get();
        return activity;
    }

    private RecyclerView results() {
        return activity.findViewById(R.id.rv_result);
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.et_search_content)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        // the click listener takes the next click only after the main looper ran
        waitFor(() -> true);
    }

    private void search(String keyword, int found) {
        search(keyword);
        // Waits until the count matches and the first row shows a price sign, so a placeholder row
        // or an earlier result cannot satisfy the wait.
        waitFor(() -> results().getAdapter().getItemCount() == found && texts(row(results(), 0)).contains("￥"));
    }

    private Object[] history() {
        // The history adapter's data as an array, newest first as the tests read it.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_search_history)).getAdapter()).getData().toArray();
    }

    private String firstPrice() {
        return ((HomeRecommendListData) ((BaseQuickAdapter<?, ?>) results().getAdapter()).getData().get(0)).getS_Money_XJ();
    }

    @Test
    public void keywordSearchKeepsHistoryNewestFirstAndClearsIt() {
        open(new Intent());
        search("耳机", 5);
        search("手机", 5);
        // Repeating 耳机 moves it to the front instead of adding a copy, so two entries remain.
        search("耳机", 5);
        assertEquals(Arrays.asList("耳机", "手机"), Arrays.asList(history()));

        // A new activity shows the same history, so it is kept between openings.
        open(new Intent());
        assertEquals(Arrays.asList("耳机", "手机"), Arrays.asList(history()));
        activity.findViewById(R.id.iv_clear_history).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> history().length == 0);
        open(new Intent());
        assertEquals(0, history().length);
    }

    @Test
    public void historyKeepsTheTenNewest() {
        open(new Intent());
        // Eleven searches: the oldest, 鞋1, drops out, leaving 鞋11 down to 鞋2.
        for (int i = 1; i <= 11; i++) {
            search("鞋" + i);
        }
        Object[] history = history();
        assertEquals(10, history.length);
        assertEquals("鞋11", history[0]);
        assertEquals("鞋2", history[9]);
    }

    @Test
    public void noResultShowsNotFound() {
        open(new Intent());
        search("钢琴");
        waitFor(() -> results().getAdapter().getItemCount() == 1 && texts(row(results(), 0)).contains("未找到产品"));
    }

    @Test
    public void sortTabsFlipOrderAndStartAgainFromTheFirstPage() {
        JSONArray goods = server.store().getJSONArray("goods");
        // Ten copies of the first goods item with new ids give type 11 enough results for more
        // than one page.
        for (int i = 0; i < 10; i++) {
            goods.add(((JSONObject) goods.getJSONObject(0).clone()).fluentPut("Id", 2001 + i).fluentPut("S_Id", String.valueOf(2001 + i)));
        }
        open(new Intent().putExtra("TypeId", "11").putExtra("TypeName", "手机"));
        // The first page holds ten rows; reaching row 9, the last, loads a further page, and the
        // wait for 15 expects five more.
        waitFor(() -> results().getAdapter().getItemCount() == 10);
        row(results(), 9);
        waitFor(() -> results().getAdapter().getItemCount() == 15);

        // Each tap on the sort tab reloads a single page of ten; the first prices, 2798.60 then
        // 1999.00, show the order flipping.
        activity.findViewById(R.id.ll_type3).performClick();
        waitFor(() -> results().getAdapter().getItemCount() == 10 && firstPrice().equals("2798.60"));
        activity.findViewById(R.id.ll_type3).performClick();
        waitFor(() -> results().getAdapter().getItemCount() == 10 && firstPrice().equals("1999.00"));
    }
}

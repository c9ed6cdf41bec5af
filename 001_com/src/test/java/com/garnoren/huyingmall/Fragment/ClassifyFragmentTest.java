/*
 * Drives main tab 1 through its type list, sub-type grid and goods by way of the shared
 * typeGridToGoodsList helper. It also checks that a refresh which drops the selected type shrinks
 * the list and falls back to the first type.
 */
package com.garnoren.huyingmall.Fragment;

import static com.garnoren.huyingmall.Activity.ClassifyActivityTest.typeGridToGoodsList;
import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static com.garnoren.huyingmall.Fragment.HotTypeFragmentTest.pullToRefresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassifyFragmentTest extends AppTestBase {

    @Test
    public void tabListsTypesThenSubTypesThenTheirGoods() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(1);
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        typeGridToGoodsList(page, 1, "零食", "21", 5);
    }

    @Test
    public void refreshWithFewerTypesThanTheSelectedIndexSelectsTheFirst() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(1);
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView types = page.findViewById(R.id.rv_type);
        RecyclerView grid = page.findViewById(R.id.rv_second_type);
        // The store starts with three types, and the first type has two sub-types.
        waitFor(() -> types.getAdapter().getItemCount() == 3 && grid.getAdapter().getItemCount() == 2);
        row(types, 2).performClick();
        waitFor(() -> texts(row(grid, 0)).contains("男装"));

        // Deleting the type with Id 3 leaves two types, fewer than the selected index 2, so
        // selection must fall back to index 0, whose first sub-type reads 手机.
        server.store().getJSONArray("types").remove(storeRow("types", "Id", "3"));
        pullToRefresh(page.findViewById(R.id.swipe_refresh_Layout));
        waitFor(() -> types.getAdapter().getItemCount() == 2 && texts(row(grid, 0)).contains("手机"));
    }
}

/*
 * Tests the category screen. A type list fills a sub-type grid, and tapping a sub-type starts
 * SearchResultGoodsListActivity with that sub-type's id and name; the started list is then built
 * and checked for its goods count. typeGridToGoodsList is public and static and takes any root
 * View, so it can run on any page that holds the same views.
 */
package com.garnoren.huyingmall.Activity;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClassifyActivityTest extends AppTestBase {

    /** Taps a type and its first sub-type, then checks the goods list opened for that sub-type. */
    public static void typeGridToGoodsList(View page, int typeRow, String subType, String subTypeId, int goods) {
        RecyclerView types = page.findViewById(R.id.rv_type);
        RecyclerView grid = page.findViewById(R.id.rv_second_type);
        // the first type's sub-types load first: a tap before they arrive races them
        waitFor(() -> types.getAdapter().getItemCount() == 3 && grid.getAdapter().getItemCount() == 2);
        row(types, typeRow).performClick();
        // The grid still has two rows after the tap, so the wait keys on the new type's first
        // sub-type name instead of the count.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && texts(row(grid, 0)).contains(subType));
        row(grid, 0).performClick();
        Intent next = nextStarted();
        assertEquals(SearchResultGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(subTypeId, next.getStringExtra("TypeId"));
        assertEquals(subType, next.getStringExtra("TypeName"));
        // The started intent is only recorded, so the list screen is built from it to check the
        // goods loaded for that sub-type.
        SearchResultGoodsListActivity list = Robolectric.buildActivity(SearchResultGoodsListActivity.class, next).setup().get();
        RecyclerView result = list.findViewById(R.id.rv_result);
        waitFor(() -> result.getAdapter().getItemCount() == goods);
    }

    @Test
    public void opensOnTheLinkedTypeThenSubTypeThenItsGoods() {
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent().putExtra("ClassifyTypeId", "2")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_second_type);
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && texts(row(grid, 0)).contains("零食"));
        typeGridToGoodsList(activity.getWindow().getDecorView(), 2, "男装", "31", 3);
    }

    @Test
    public void emptyTypeShowsNoCategories() {
        // Adds a fourth top-level type, with parent 0, for the test to select; its grid is
        // expected to show the empty placeholder.
        server.store().getJSONArray("types").add(new JSONObject().fluentPut("Id", 4).fluentPut("S_TypeName", "图书")
                .fluentPut("S_Banner", "/img/type4.png").fluentPut("parent", 0));
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_type);
        RecyclerView grid = activity.findViewById(R.id.rv_second_type);
        waitFor(() -> types.getAdapter().getItemCount() == 4 && grid.getAdapter().getItemCount() == 2);
        row(types, 3).performClick();
        waitFor(() -> texts(grid).contains("当前暂无分类"));
    }
}

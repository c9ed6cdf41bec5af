/*
 * Robolectric tests of the offline-merchant list for one business type. open() starts the activity
 * with the type's position, id and name and a fixed province and city; it can also pass the full
 * type list read from the server store. choose() opens a drop-down by its tab text and clicks one
 * of its rows, and first() reads the first row's leading line. The tests check that each menu
 * reloads the list and relabels its tab, that a merchant row opens its shop page, and that an area
 * with no merchants shows a placeholder row.
 */
package com.garnoren.huyingmall.Activity;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static com.garnoren.huyingmall.Fragment.OfflineBusinessesFragmentTest.text;
import static com.garnoren.huyingmall.Fragment.OfflineBusinessesFragmentTest.views;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.util.prefs.PreferenceUtils;

public class OfflineBusinessesDetailActivityTest extends AppTestBase {

    private OfflineBusinessesDetailActivity activity;
    private RecyclerView list;

    /**
     * Also records the RecyclerView, which first() and the tests read after each reload.
     */
    private void open(int position, int typeId, String typeName, boolean withTypeList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineBusinessesDetailActivity.class);
        intent.putExtra("OfflineBusinessesTypePosition", position);
        intent.putExtra("OfflineBusinessesTypeId", typeId);
        intent.putExtra("OfflineBusinessesTypeName", typeName);
        intent.putExtra("OfflineBusinessesProvince", "广东");
        intent.putExtra("OfflineBusinessesTypeCity", "广州市");
        if (withTypeList) {
            // The stored array is wrapped as {"data": [...]} so fastjson can bind it to
            // OfflineBusinessesTypeListModel, which is passed whole as an extra.
            intent.putExtra("OfflineBusinessesTypeList", JSON.parseObject("{\"data\":" + server.store().getJSONArray("offline_types") + "}",
                    OfflineBusinessesTypeListModel.class));
        }
        activity = Robolectric.buildActivity(OfflineBusinessesDetailActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_businesses_detail);
    }

    /** Opens a drop-down by its tab text and picks a row of its list. */
    private void choose(String tab, int position) {
        // Takes the first shown ListView under the menu after the tab click as the list that
        // opened; a click that opens none ends in an AssertionError.
        View menu = activity.findViewById(R.id.sd_menu);
        click(text(menu, tab));
        for (ListView rows : views(menu, ListView.class)) {
            if (rows.isShown()) {
                // A null view is accepted here; the list's item listener still gets the position
                // and id.
                rows.performItemClick(null, position, position);
                return;
            }
        }
        throw new AssertionError("no menu open");
    }

    private String first() {
        // The first line of the first row's text is the merchant name, or the placeholder text
        // when no merchants match.
        return texts(row(list, 0)).split("\n")[0];
    }

    @Test
    public void typeAreaAndSortMenusEachReloadTheList() {
        // Coordinates are stored before opening so the distance-based sort has a location to
        // measure from.
        PreferenceUtils.putString(Application.getInstance(), "Latitude", "23.131");
        PreferenceUtils.putString(Application.getInstance(), "Longitude", "113.28");
        open(1, 2, "休闲娱乐", true);
        // Type id 2 in 广州市 starts with two merchants, 星光影城 first.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && first().equals("星光影城"));

        // Each choice sends a new request; the waits check both the new first row and, where it
        // changes, the count.
        choose("智能排序", 1);
        waitFor(() -> first().equals("欢唱KTV"));
        choose("休闲娱乐", 2);
        waitFor(() -> first().equals("花漾美甲") && list.getAdapter().getItemCount() == 2);
        choose("全城商圈", 1);
        waitFor(() -> first().equals("悦容美发") && list.getAdapter().getItemCount() == 1);
        // After the three choices the tabs show the picked type, area and sort labels in place of
        // their defaults.
        assertEquals("丽人\n天河区\n离我最近\n", texts(activity.findViewById(R.id.sd_menu)));
    }

    @Test
    public void merchantOpensItsPageAndAnEmptyAreaSaysSo() {
        open(2, 3, "丽人", false);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // without the type list the type tab shows the type's name
        assertEquals("丽人\n全城商圈\n智能排序\n", texts(activity.findViewById(R.id.sd_menu)));
        // The first row opens the web page activity with that merchant's shop URL, id 6.
        click(row(list, 0));
        Intent page = nextStarted();
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.shop.example/main/shop.aspx?id=6", page.getStringExtra("UrlAddress"));

        // Area row 2 has no merchants of this type, so the list holds only the placeholder row.
        choose("全城商圈", 2);
        waitFor(() -> first().equals("当前暂无商家"));
    }
}

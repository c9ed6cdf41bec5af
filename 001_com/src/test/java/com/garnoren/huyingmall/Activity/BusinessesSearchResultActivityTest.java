/*
 * Tests searching shops within one city. Each search types a keyword, taps search and waits until
 * the result list holds exactly one row with the expected text. A fresh screen then lists past
 * keywords, newest first, and tapping one searches again.
 */
package com.garnoren.huyingmall.Activity;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BusinessesSearchResultActivityTest extends AppTestBase {

    private BusinessesSearchResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessesSearchResultActivity.class);
        // Every search on this screen is limited to this city.
        intent.putExtra("OfflineBusinessesTypeCity", "广州市");
        return Robolectric.buildActivity(BusinessesSearchResultActivity.class, intent).setup().get();
    }

    /** Searches and waits for the first row to show the text. */
    private static void search(BusinessesSearchResultActivity activity, String keyword, String first) {
        ((EditText) activity.findViewById(R.id.et_search_content)).setText(keyword);
        click(activity.findViewById(R.id.tv_search));
        RecyclerView result = activity.findViewById(R.id.rv_result);
        waitFor(() -> result.getAdapter().getItemCount() == 1 && texts(row(result, 0)).equals(first));
    }

    @Test
    public void searchesTheCityByKeywordAndKeepsTheHistory() {
        BusinessesSearchResultActivity activity = open();
        // 点心 is also a label of a shop in another city
        search(activity, "点心", "粤味茶餐厅\n早茶 点心\n10%\n");
        // With no match, the list still has one row: the placeholder.
        search(activity, "火锅", "当前暂无商家\n");

        BusinessesSearchResultActivity again = open();
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        assertEquals("火锅\n点心\n", texts(history));
        // Row 1 is the older keyword, 点心, whose single shop is expected to appear again.
        click(row(history, 1));
        RecyclerView result = again.findViewById(R.id.rv_result);
        waitFor(() -> result.getAdapter().getItemCount() == 1 && texts(row(result, 0)).startsWith("粤味茶餐厅"));
    }
}

/*
 * Exercises the 线下商家 tab of the main screen: its city label, the merchant list that follows either
 * a location update or a city picked in its dialog, and the screens that its type grid and search
 * bar start. open() finds the tab by label, shows it, keeps the fragment and its root view in
 * fields, and waits until the type grid and the banner have both loaded. Every test calls open()
 * first. views and text walk a view tree depth first; they are public static so other tests can
 * use them.
 */
package com.garnoren.huyingmall.Fragment;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.garnoren.huyingmall.Activity.BusinessesSearchResultActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.OfflineBusinessesDetailActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.util.prefs.PreferenceUtils;

public class OfflineBusinessesFragmentTest extends AppTestBase {

    /**
     * Both fields are set by open() and stay null until it has run.
     */
    private OfflineBusinessesFragment fragment;
    private View page;

    private void open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The strip's texts come back one per line. The label's index is used both to show the tab
        // and to pick its fragment, so the manager must list fragments in tab order.
        int tab = Arrays.asList(texts(activity.findViewById(R.id.ll_main_tabs)).split("\n")).indexOf("线下商家");
        activity.showTab(tab);
        fragment = (OfflineBusinessesFragment) activity.getSupportFragmentManager().getFragments().get(tab);
        page = fragment.getView();
        RecyclerView types = page.findViewById(R.id.rv_businesses_option);
        // The banner layout's first child is cast to ViewPager, whose adapter holds the banner
        // pages.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        // Five types and two banner pages mean both loads have answered. Before that, the type
        // rows that the tests tap do not exist yet.
        waitFor(() -> types.getAdapter().getItemCount() == 5 && banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
    }

    private String city() {
        return ((TextView) page.findViewById(R.id.tv_city)).getText().toString();
    }

    /** The views of a type in a view tree, in order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        // Pre-order walk: the root is added before its children, and the children in index order,
        // so index 0 is the match nearest the top of the tree.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The text view in a view tree that shows the text. */
    public static TextView text(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            // The whole text must match exactly, and the first match in tree order wins.
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        // Thrown instead of returning null, so an absent label fails at the lookup itself.
        throw new AssertionError("no " + text);
    }

    @Test
    public void locationFixListsTheNearestMerchantsWithLoadMore() throws Exception {
        open();
        // No position has arrived yet, so the city label is still empty.
        assertEquals("", city());
        // the AMap client has no device here: the position goes to the listener that the tab hands it
        AMapLocation location = new AMapLocation("gps");
        location.setProvince("广东省");
        location.setCity("广州市");
        location.setLatitude(23.134);
        location.setLongitude(113.33);
        // The listener is a private field of the fragment. It is read by reflection so that the
        // position can be delivered straight to it.
        Field listener = OfflineBusinessesFragment.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(fragment)).onLocationChanged(location);

        assertEquals("广州市", city());
        // The latitude is saved as the decimal string of the double: 23.134 is stored as "23.134".
        assertEquals("23.134", PreferenceUtils.getString(Application.getInstance(), "Latitude"));
        RecyclerView list = page.findViewById(R.id.rv_businesses);
        // the page of ten nearest is laid out to its end, which loads the eleventh
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // A row reads name, categories, percentage and distance, one text per line.
        assertEquals("天河百货\n百货 超市\n3%\n距离：111m\n", texts(row(list, 0)));
    }

    @Test
    public void typeAndSearchTakeTheCityThatThePickerChooses() {
        open();
        // The same first type row is tapped twice: once before a city is chosen and once after.
        View firstType = row(page.findViewById(R.id.rv_businesses_option), 0);
        click(firstType);
        // With no city chosen, the tap only shows this toast; the later nextStarted read proves no
        // screen was queued by it.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.ll_choose_city));
        // The picker is the latest dialog. Its two ListViews, in tree order, are the province
        // wheel and the city wheel.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> wheels = views(picker, ListView.class);
        // performItemClick(view, position, id) selects position 1 on each wheel; with this data
        // the result is 深圳市.
        wheels.get(0).performItemClick(null, 1, 1);
        wheels.get(1).performItemClick(null, 1, 1);
        click(text(picker, "确定"));
        assertEquals("深圳市", city());
        RecyclerView list = page.findViewById(R.id.rv_businesses);
        // The list reloads for the chosen city, which has two merchants here.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 0)).startsWith("深蓝海鲜\n"));

        click(firstType);
        Intent next = nextStarted();
        assertEquals(OfflineBusinessesDetailActivity.class.getName(), next.getComponent().getClassName());
        // The province extra is 广东, shorter than a province name such as 广东省, while the city keeps
        // its full name.
        assertEquals("广东", next.getStringExtra("OfflineBusinessesProvince"));
        assertEquals("深圳市", next.getStringExtra("OfflineBusinessesTypeCity"));
        // The first type carries id 1. The 0 passed here is only the default returned when the
        // extra is absent.
        assertEquals(1, next.getIntExtra("OfflineBusinessesTypeId", 0));

        click(page.findViewById(R.id.ll_search));
        next = nextStarted();
        assertEquals(BusinessesSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("深圳市", next.getStringExtra("OfflineBusinessesTypeCity"));
    }
}

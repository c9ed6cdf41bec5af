/*
 * Checks the 发现 tab of the main screen. Its three-title strip swaps the ViewPager page between the
 * attention, discovery and location fragments. On the discovery page, the tapped section chip
 * turns white and the others grey. open builds the activity and keeps the tab's view in page,
 * which shownPage reads, so open must run first.
 */
package com.garnoren.huyingmall.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DiscoveryFragmentTest extends AppTestBase {

    private MainActivity activity;
    private View page;

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looks the tab up by its label in the tab bar's text rather than by a fixed index.
        int tab = Arrays.asList(texts(activity.findViewById(R.id.ll_main_tabs)).split("\n")).indexOf("发现");
        activity.showTab(tab);
        page = activity.getSupportFragmentManager().getFragments().get(tab).getView();
        waitFor(() -> true);
    }

    private Fragment shownPage() {
        ViewPager pager = page.findViewById(R.id.content_vp);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // building that tag from the current item finds the fragment on screen.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_vp + ":" + pager.getCurrentItem());
    }

    @Test
    public void pagesSwitchWithTheTabs() {
        open();
        SlidingTabLayout tabs = page.findViewById(R.id.discoverry_tab);
        assertEquals("关注\n发现\n本地\n", texts(tabs));
        // The middle title, the discovery fragment, is the page shown first.
        assertTrue(shownPage() instanceof DiscoveryFragment_discovery);

        // Clicks the title's parent, the whole tab cell, rather than the text view itself.
        click((View) tabs.getTitleView(0).getParent());
        assertTrue(shownPage() instanceof DiscoveryAttentionFragemtn);
        click((View) tabs.getTitleView(2).getParent());
        assertTrue(shownPage() instanceof DiscoveryLocationFragment);
    }

    @Test
    public void aTappedSectionChipIsTheHighlightedOne() {
        open();
        RecyclerView chips = shownPage().getView().findViewById(R.id.tab_rv);
        assertTrue(texts(chips).startsWith("音乐\n科技数码\n影视综艺\n"));
        TextView first = chips.getChildAt(0).findViewById(R.id.subtitle_tv);
        // 0xFFFFFFFF is opaque white, the highlighted colour, and 0xFF666666 is the grey of a chip
        // that is not selected.
        assertEquals(0xFFFFFFFF, first.getCurrentTextColor());

        click(chips.getChildAt(2));
        waitFor(() -> ((TextView) chips.getChildAt(2).findViewById(R.id.subtitle_tv)).getCurrentTextColor() == 0xFFFFFFFF);
        assertEquals(0xFF666666, ((TextView) chips.getChildAt(0).findViewById(R.id.subtitle_tv)).getCurrentTextColor());
    }
}

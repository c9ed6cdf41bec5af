/*
 * Exercises the home page of the main screen: a banner, four icon links, two notices and a
 * recommended-goods list. That list starts at 10 items and grows to 13 once the scroll view
 * reaches its bottom. Icon taps open ClassifyActivity with a type id or H5PageActivity with a
 * link, and a goods tap opens GoodsDetailActivity with its id. open builds the activity and waits
 * for the first 10 recommendations. The static row helper, shared with the other fragment tests,
 * lays a list out so that the holder at a given position exists.
 */
package com.garnoren.huyingmall.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends AppTestBase {

    private View home;

    private void open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getRootView climbs from the scroll view to the window root, so later lookups can reach
        // every home view.
        home = activity.findViewById(R.id.sv_home_content).getRootView();
        RecyclerView recommend = home.findViewById(R.id.rv_recommend);
        waitFor(() -> recommend.getAdapter().getItemCount() == 10);
    }

    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates holders only during layout, so the list is measured 1080 wide
        // with up to 100000 of height and then laid out. The tall limit lets every row bind, which
        // also sets off any load-more tied to binding the last rows. For a position with no
        // holder, findViewHolderForAdapterPosition returns null and itemView throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsBannerIconsNoticesAndPagesRecommendedGoodsOnScroll() {
        open();
        RecyclerView options = home.findViewById(R.id.rv_option);
        TextBannerView notices = home.findViewById(R.id.tbv_notification);
        waitFor(() -> options.getAdapter().getItemCount() == 4 && notices.getChildCount() == 2);
        assertTrue(texts(row(options, 0)).contains("数码家电"));
        assertTrue(texts(notices).contains("新用户注册即送积分"));
        Banner banner = home.findViewById(R.id.banner);
        // Waits for a price sign in the first recommendation, so the row has bound real data
        // before the banner is checked.
        waitFor(() -> texts(row(home.findViewById(R.id.rv_recommend), 0)).contains("￥"));
        assertTrue(banner.getChildCount() > 0);

        NestedScrollView scroll = home.findViewById(R.id.sv_home_content);
        // Child height minus viewport height is the bottom offset; for example, content 5000 high
        // in a 1920 viewport scrolls to 2920. Reaching it asks for more goods, taking the list
        // from 10 to 13.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        RecyclerView recommend = home.findViewById(R.id.rv_recommend);
        waitFor(() -> recommend.getAdapter().getItemCount() == 13);
    }

    @Test
    public void iconLinksOpenClassifyOrWebPage() {
        open();
        RecyclerView options = home.findViewById(R.id.rv_option);
        waitFor(() -> options.getAdapter().getItemCount() == 4);
        row(options, 1).performClick();
        Intent classify = nextStarted();
        assertEquals(ClassifyActivity.class.getName(), classify.getComponent().getClassName());
        // Icon 1 links to type 2, which arrives as the ClassifyTypeId extra.
        assertEquals("2", classify.getStringExtra("ClassifyTypeId"));
        row(options, 3).performClick();
        Intent web = nextStarted();
        assertEquals(H5PageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.shop.example/main/news/index.aspx", web.getStringExtra("UrlAddress"));
    }

    @Test
    public void webIconLinkContainingAppOpensTheWebPage() {
        // Gives the fourth icon a link with "app" in its path, to check that such a link still
        // opens the web page.
        server.store().getJSONArray("index_icon").getJSONObject(3).put("link", "http://web.shop.example/main/app/index.aspx");
        open();
        RecyclerView options = home.findViewById(R.id.rv_option);
        waitFor(() -> options.getAdapter().getItemCount() == 4);
        row(options, 3).performClick();
        Intent web = nextStarted();
        assertEquals(H5PageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.shop.example/main/app/index.aspx", web.getStringExtra("UrlAddress"));
    }

    @Test
    public void goodsTapOpensGoodsDetail() {
        open();
        row(home.findViewById(R.id.rv_recommend), 0).performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first recommended goods has Id 1001 in the server store.
        assertEquals("1001", detail.getStringExtra("GoodsId"));
    }
}

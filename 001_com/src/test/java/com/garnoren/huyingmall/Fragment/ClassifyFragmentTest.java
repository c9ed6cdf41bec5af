package com.garnoren.huyingmall.Fragment;

import static com.garnoren.huyingmall.Activity.ClassifyActivityTest.typeGridToGoodsList;

import android.view.View;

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
}

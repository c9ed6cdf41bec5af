/*
 * Tests the 购物车 tab: the listed rows, selection with its total and count, quantity changes that
 * the cart store must receive, deletion, and the hand-off to SubmitOrderActivity. openCart logs in
 * by writing UserToken before MainActivity is built, opens the tab, keeps the fragment's view and
 * goods list in fields, and waits for three rows. It then waits extra rounds so that later answers
 * don't redraw rows under a tap. The checkout label counts selected quantities, not rows: the rows
 * hold 1, 2 and 1 items, so selecting all reads 结算(4). Each quantity change is checked twice,
 * through storeRow("cart", "carId", id) and through the count shown on screen.
 */
package com.garnoren.huyingmall.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.SubmitOrderActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.util.prefs.PreferenceUtils;

public class ShoppingCarFragmentTest extends AppTestBase {

    private View cart;
    private RecyclerView rows;

    /** Logs in as user 1, starts the main screen and opens its 购物车 tab. */
    private void openCart() {
        // Written before the activity is built so that the cart loads as this user.
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("购物车".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                // Each tab labelled 购物车 gets performClick, not the base class's click helper.
                tabs.getChildAt(i).performClick();
            }
        }
        // If several ShoppingCarFragments exist, the last one listed wins. If there is none, cart
        // stays null and the findViewById below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCarFragment) {
                cart = f.getView();
            }
        }
        rows = cart.findViewById(R.id.rv_goods);
        // Three laid-out children mean that all three cart rows are bound.
        waitFor(() -> rows.getChildCount() == 3);
        // the tab loads the cart more than once as it opens: let the last answer land before tapping rows
        int[] turns = {0};
        // The condition only turns true on its 31st check, so waitFor goes round about 30 times
        // whatever the state.
        waitFor(() -> ++turns[0] > 30);
    }


    private View row(int position) {
        return HomeFragmentTest.row(rows, position);
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }


    @Test
    public void listsCartSelectsOneAndAllWithTotals() {
        openCart();
        // Each row shows name, spec and unit price, with the parts of the spec joined by ≏.
        assertTrue(texts(row(0)).contains("手机A1\n黑色≏标准版\n1999.0\n"));
        assertTrue(texts(row(1)).contains("坚果礼盒\n500g\n39.9\n"));
        assertTrue(texts(row(2)).contains("纯棉T恤\n黑色≏M\n89.0\n"));

        click(cart.findViewById(R.id.tv_place_order));
        assertEquals("您还没有选择商品哦", ShadowToast.getTextOfLatestToast());

        // Row 1 holds quantity 2, so selecting it alone gives 39.9 × 2 and a count of 2.
        row(1).findViewById(R.id.cb_select).performClick();
        // The expected text is Java's string form of the double 39.9 * 2, so the total must be
        // printed from the same double arithmetic.
        assertEquals("￥" + 39.9 * 2, text(R.id.tv_total_price));
        assertEquals("结算(2)", text(R.id.tv_place_order));

        click(cart.findViewById(R.id.cb_select_all));
        // Polled, so the assertions run only once row 0's box shows checked.
        waitFor(() -> ((CheckBox) row(0).findViewById(R.id.cb_select)).isChecked());
        // All three rows: 1999.0 + 79.8 + 89.0 in the total, and 1 + 2 + 1 = 4 in the count.
        assertEquals("￥" + (1999.0 + 39.9 * 2 + 89.0), text(R.id.tv_total_price));
        assertEquals("结算(4)", text(R.id.tv_place_order));
        assertTrue(((CheckBox) row(2).findViewById(R.id.cb_select)).isChecked());

        // A second tap clears every row, giving ￥0.0 and 结算(0).
        click(cart.findViewById(R.id.cb_select_all));
        waitFor(() -> !((CheckBox) row(0).findViewById(R.id.cb_select)).isChecked());
        assertEquals("￥0.0", text(R.id.tv_total_price));
        assertEquals("结算(0)", text(R.id.tv_place_order));
    }

    @Test
    public void plusMinusAndTypedQuantityAreSavedOnTheServer() {
        openCart();
        TextView count = row(0).findViewById(R.id.tv_count);
        // At quantity 1, minus leaves the count at 1.
        row(0).findViewById(R.id.tv_subtract).performClick();
        assertEquals("1", count.getText().toString());

        // Plus saves 2 for carId 1 and also checks the row, so the total becomes 1999.0 × 2 and
        // the count 2.
        row(0).findViewById(R.id.tv_add).performClick();
        waitFor(() -> storeRow("cart", "carId", "1").getIntValue("cQuantity") == 2);
        waitFor(() -> "2".equals(count.getText().toString()));
        assertTrue(((CheckBox) row(0).findViewById(R.id.cb_select)).isChecked());
        assertEquals("￥" + 1999.0 * 2, text(R.id.tv_total_price));
        assertEquals("结算(2)", text(R.id.tv_place_order));

        row(0).findViewById(R.id.tv_subtract).performClick();
        waitFor(() -> storeRow("cart", "carId", "1").getIntValue("cQuantity") == 1);
        waitFor(() -> "1".equals(count.getText().toString()));

        // Tapping the count opens a popup editor that starts from the current quantity.
        row(0).findViewById(R.id.tv_count).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText typed = popup.findViewById(R.id.et_count);
        assertEquals("1", typed.getText().toString());
        typed.setText("5");
        // Confirming 5 stores 5. Row 0 is still the only row selected, so the label reads 结算(5).
        popup.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> storeRow("cart", "carId", "1").getIntValue("cQuantity") == 5);
        waitFor(() -> "5".equals(count.getText().toString()));
        assertEquals("结算(5)", text(R.id.tv_place_order));
    }

    @Test
    public void deleteKeepsTheSelectionOnTheSameGoods() {
        openCart();
        // Deleting row 0 removes carId 1 from the store and one row from the list.
        row(0).findViewById(R.id.bt_delete).performClick();
        waitFor(() -> storeRow("cart", "carId", "1") == null);
        waitFor(() -> rows.getChildCount() == 2);
        // The T-shirt row moves from index 2 to index 1 once the first row is gone.
        assertTrue(texts(row(1)).contains("纯棉T恤"));
        // Selecting index 1 now has to select the T-shirt, carId 3, so the total is its 89.0
        // alone.
        row(1).findViewById(R.id.cb_select).performClick();
        assertEquals("￥89.0", text(R.id.tv_total_price));
        assertEquals("结算(1)", text(R.id.tv_place_order));

        click(cart.findViewById(R.id.tv_place_order));
        Intent intent = nextStarted();
        assertEquals(SubmitOrderActivity.class.getName(), intent.getComponent().getClassName());
        // BuyType must be 1; -1 is only the default returned when the extra is absent.
        assertEquals(1, intent.getIntExtra("BuyType", -1));
        assertEquals(89.0, intent.getDoubleExtra("SelectedGoodsListTotalPrice", 0), 0);
        // Unchecked cast of the serialized list, which must hold exactly the one selected row.
        List<ShoppingCarGoodsListData> selected = (List<ShoppingCarGoodsListData>) intent.getSerializableExtra("SelectedGoodsList");
        assertEquals(1, selected.size());
        assertEquals("3", selected.get(0).getCarId());

        // Select-all now covers the two remaining rows: 2 + 1 = 3.
        click(cart.findViewById(R.id.cb_select_all));
        assertEquals("结算(3)", text(R.id.tv_place_order));
    }

    @Test
    public void minusAtOneKeepsTheShownTotalForTheOrder() {
        openCart();
        // Only the 89.0 T-shirt row is selected.
        row(2).findViewById(R.id.cb_select).performClick();
        // Minus on row 0 at quantity 1 neither selects it nor changes the total, so the order
        // receives the same 89.0 that is shown.
        row(0).findViewById(R.id.tv_subtract).performClick();
        assertEquals("￥89.0", text(R.id.tv_total_price));
        click(cart.findViewById(R.id.tv_place_order));
        assertEquals(89.0, nextStarted().getDoubleExtra("SelectedGoodsListTotalPrice", 0), 0);
    }
}

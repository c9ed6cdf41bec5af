/*
 * Shows the logged-in user's cart from a remote endpoint as a list, tracks which rows are selected
 * with their prices and quantities, and hands the selection to the order screen. A fetch runs on
 * view setup, on resume and whenever the fragment is shown again, and each successful fetch
 * replaces the adapter data. Row clicks either toggle selection locally or send a quantity-change
 * or delete request. The response handlers update the three selection maps, then updateTotal
 * recomputes the price and count footer from them. Every response handler returns early once
 * tvTotalPrice is null, which is how it detects that the views have been unbound.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.SubmitOrderActivity;
import com.garnoren.huyingmall.Adapter.ShoppingCarGoodsListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListData;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.net.HttpCallback;
import com.garnoren.huyingmall.View.banner.GoodsCountPW;

import app.common.util.prefs.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarFragment extends BaseFragment {
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_place_order)
    TextView tvPlaceOrder;


    /**
     * Working quantity for the row clicked last. Each child click resets it from the row's data.
     * The add, subtract and popup paths then change it, and the edit response writes its requested
     * count back before updateGoodsItem reads it.
     */
    private int goodsCount;
    private EditText countEditText;
    private Context context;
    private ShoppingCarGoodsListAdapter goodsAdapter;
    private List<ShoppingCarGoodsListData> goodsList = new ArrayList<>();
    /**
     * Set to goodsTotalPriceMap.values() on every row click. HashMap.values() is a live view, so
     * later puts and removes on the map show up when updateTotal iterates it.
     */
    private Collection<Double> goodsTotalPriceValues;
    /**
     * Keyed by cart id, like selectedCarIds and selectedCounts. An entry exists only for
     * a selected item, and every path here adds or removes all three maps together, so they hold
     * the same keys.
     */
    private Map<String, Double> goodsTotalPriceMap = new HashMap<>();
    /**
     * Footer sum. It is also passed to SubmitOrderActivity as SelectedGoodsListTotalPrice, so it
     * holds whatever updateTotal or select-all computed last.
     */
    private double totalPrice = 0.0;
    private int totalCount = 0;
    /**
     * Rebuilt only when placing an order or toggling select-all, and cleared when a fetch returns
     * no rows.
     */
    private List<ShoppingCarGoodsListData> selectedGoodsList = new ArrayList<>();
    /**
     * Maps each cart id to itself. Its values are handed to the adapter to mark checked rows, and
     * its keys decide which rows go into the order.
     */
    private Map<String, String> selectedCarIds = new HashMap<>();
    /**
     * Quantity per selected cart id, summed for the 结算(n) label.
     */
    private Map<String, Integer> selectedCounts = new HashMap<>();

    public static ShoppingCarFragment newInstance() {
        Bundle bundle = new Bundle();
        ShoppingCarFragment fragment = new ShoppingCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        topCenterTv.setText("购物车");
        context = getActivity().getApplicationContext();
        // Builds the adapter before the first fetch, so goodsAdapter exists when a response calls
        // replaceData on it.
        initAdapter();
        if (AppUtils.isLoggedIn()) {
            getShoppingCarData();
        }
    }

    /**
     * 获取购物车数据
     */
    private void getShoppingCarData() {
        // Posts method user_cart together with the stored UserToken.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "user_cart");
        map.put("user_token", PreferenceUtils.getString(context, "UserToken"));
        HttpPostUtils.post2("getShoppingCarData", "https://api.shop.example/goods.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(String tag, String error) {

            }

            @Override
            public void onSuccess(String tag, String json) {
                // tvTotalPrice is set to null by the binding's unbind, so a response that arrives
                // after that is dropped.
                if (tvTotalPrice == null) return;
                ShoppingCarGoodsListModel model = JSON.parseObject(json, ShoppingCarGoodsListModel.class);
                goodsList = model.getData();
                // A non-empty result does not prune the selection maps; the selected ids are
                // re-sent so matching rows stay checked. An empty result clears all selection
                // state and resets the footer to ￥0.0 and 结算(0).
                if (isListNotEmpty(goodsList)) {
                    goodsAdapter.replaceData(goodsList);
                    goodsAdapter.setSelectedIds(selectedCarIds.values());
                } else {
                    selectedGoodsList.clear();
                    selectedCarIds.clear();
                    goodsTotalPriceMap.clear();
                    selectedCounts.clear();
                    totalPrice = 0.0;
                    totalCount = 0;
                    tvTotalPrice.setText("￥" + totalPrice);
                    tvPlaceOrder.setText("结算(" + totalCount + ")");
                    goodsAdapter.replaceData(goodsList);
                }
            }
        });
    }


    /**
     * 修改商品数量
     */
    private void editGoodsCount(String goodsId, int goodsCount, int position, CheckBox cbSelect, TextView tvCount,
                                ShoppingCarGoodsListData data) {
        // Sends the cart id as c_Id and the requested quantity as cNum.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "user_cart_editnum");
        map.put("user_token", PreferenceUtils.getString(context, "UserToken"));
        map.put("c_Id", goodsId);
        map.put("cNum", goodsCount);
        HttpPostUtils.post2("refreshGoodsCount", "https://api.shop.example/goods.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(String tag, String error) {

            }

            @Override
            public void onSuccess(String tag, String json) {
                if (tvTotalPrice == null) return;
                // Re-sends the selected ids to the adapter before this row is updated.
                goodsAdapter.setSelectedIds(selectedCarIds.values());
                // The goodsCount on the right is the captured method parameter, not the field, so
                // the field gets this request's count even if another click has changed it since.
                ShoppingCarFragment.this.goodsCount = goodsCount;
                // Passes the values view that was stored by the row click that started this
                // request.
                updateGoodsItem(position, cbSelect, tvCount, data, goodsTotalPriceValues, goodsTotalPriceMap);
            }
        });
    }

    /**
     * 更新RecyclerView item中商品总价及数量
     */
    private void updateGoodsItem(int position, CheckBox cbSelect, TextView tvCount,
                                 ShoppingCarGoodsListData datas, Collection<Double> goodsTotalPriceValues,
                                 Map<String, Double> goodsTotalPriceMap) {

        //更新商品数量
        tvCount.setText(String.valueOf(goodsCount));
        // The new quantity comes from the goodsCount field, set from the count of the request
        // that this response answers.
        datas.setcQuantity(goodsCount);
        // A quantity change marks the row checked, so the row joins all three maps even if it was
        // unchecked before.
        cbSelect.setChecked(true);
        //更新该商品总价
        double totalPrice = datas.getS_price() * datas.getcQuantity();
        // Replaces any earlier value for this cart id. For example, 12.5 × 3 stores 37.5.
        goodsTotalPriceMap.put(datas.getCarId(), totalPrice);
        // The cart id serves as both key and value, the same way the checkbox and select-all paths
        // store it.
        selectedCarIds.put(datas.getCarId(), datas.getCarId());
        selectedCounts.put(datas.getCarId(), datas.getcQuantity());
        //更新所有商品总价
        updateTotal(goodsTotalPriceValues);
    }

    /**
     * 删除商品
     */
    private void removeGoods(BaseQuickAdapter adapter, int position, String goodsId) {
        // Sends method user_cart_del with the cart id as c_Id.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "user_cart_del");
        map.put("user_token", PreferenceUtils.getString(context, "UserToken"));
        map.put("c_Id", goodsId);
        HttpPostUtils.post2("removeGoods", "https://api.shop.example/goods.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(String tag, String error) {

            }

            @Override
            public void onSuccess(String tag, String json) {
                if (tvTotalPrice == null) return;
                // Finds the row by cart id in the current adapter data rather than by the clicked
                // position. This way the right row is removed even if the list was replaced while
                // the request was pending. If no row matches, index stays -1 and only the
                // selection entries are dropped.
                int index = -1;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // Compares String.valueOf(getCarId()) with goodsId, which was built the same
                    // way when delete was clicked.
                    if (goodsId.equals(String.valueOf(((ShoppingCarGoodsListData) adapter.getData().get(i)).getCarId()))) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    adapter.remove(index);
                }
                goodsTotalPriceMap.remove(goodsId);
                selectedCarIds.remove(goodsId);
                selectedCounts.remove(goodsId);
                updateTotal(goodsTotalPriceValues);
            }
        });

    }

    private void initAdapter() {
        // A single quantity popup is created here and shared by all rows. Its confirm listener is
        // replaced each time the popup opens, so confirming acts on the row tapped last.
        GoodsCountPW countPopup = new GoodsCountPW(getActivity());
        countEditText = (EditText) countPopup.findViewById(R.id.et_count);
        TextView confirmView = (TextView) countPopup.findViewById(R.id.tv_confirm);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvGoods.setLayoutManager(manager);
        goodsAdapter = new ShoppingCarGoodsListAdapter(R.layout.item_shopping_car, goodsList, true);
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.bindToRecyclerView(rvGoods);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row's data and finds its checkbox and count views by position. Those
                // views are captured so the edit response can update them later.
                ShoppingCarGoodsListData data = (ShoppingCarGoodsListData) adapter.getData().get(position);
                CheckBox cbSelect = (CheckBox) adapter.getViewByPosition(position, R.id.cb_select);
                TextView tvCount = (TextView) adapter.getViewByPosition(position, R.id.tv_count);
                // Lowest quantity allowed: subtract stops at 1, and the popup rejects anything
                // below 1.
                int minCount = 1;
                goodsCount = data.getcQuantity();
                goodsTotalPriceValues = goodsTotalPriceMap.values();

                switch (view.getId()) {
                    case R.id.cb_select:
                        // The checkbox has already toggled by the time this runs. Checked adds the
                        // row with price × quantity, and unchecked removes it from all three maps.
                        double totalPrice = data.getS_price() * data.getcQuantity();
                        if (cbSelect.isChecked()) {
                            goodsTotalPriceMap.put(data.getCarId(), totalPrice);
                            selectedCarIds.put(data.getCarId(), data.getCarId());
                            selectedCounts.put(data.getCarId(), data.getcQuantity());
                        } else {
                            goodsTotalPriceMap.remove(data.getCarId());
                            selectedCarIds.remove(data.getCarId());
                            selectedCounts.remove(data.getCarId());
                        }
                        updateTotal(goodsTotalPriceValues);
                        break;
                    case R.id.tv_subtract:
                        // For example, at quantity 1 a subtract tap returns without sending any
                        // request.
                        if (goodsCount <= minCount) {
                            return;
                        }
                        // Only the working count changes here. The row's data and views change
                        // when the server answers, through updateGoodsItem.
                        goodsCount -= 1;
                        editGoodsCount(data.getCarId(), goodsCount, position, cbSelect, tvCount, data);
                        break;
                    case R.id.tv_add:
                        goodsCount += 1;
                        editGoodsCount(data.getCarId(), goodsCount, position, cbSelect, tvCount, data);
                        break;
                    case R.id.tv_count:
                        countEditText.setText(String.valueOf(goodsCount));
                        countPopup.showPopupWindow();
                        confirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A count below 1 shows a toast and leaves the popup open. For
                                // example, 0 is rejected, while 5 sends cNum 5 and closes the
                                // popup.
                                int count = AppUtils.parseIntOrZero(countEditText.getText().toString());
                                if (count < minCount) {
                                    AppUtils.showToast("数量不能小于" + minCount);
                                    return;
                                }
                                goodsCount = count;
                                editGoodsCount(data.getCarId(), goodsCount, position, cbSelect, tvCount, data);
                                countPopup.dismiss();
                            }
                        });
                        break;
                    case R.id.bt_delete:
                        // The id is converted to text the same way removeGoods converts it when
                        // matching rows in the response.
                        removeGoods(adapter, position, String.valueOf(data.getCarId()));
                        break;
                }
            }
        });
    }

    /**
     * 更新所有商品总价及数量
     */
    private void updateTotal(Collection<Double> goodsTotalPriceValues) {
        // Recomputes the fields from the selection. For example, selected prices 37.5 and 10.0
        // with counts 3 and 2 show ￥47.5 and 结算(5).
        totalPrice = 0.0;
        totalCount = 0;
        // Prices come from the passed view, while counts come from the selectedCounts field.
        for (double p : goodsTotalPriceValues) {
            totalPrice += p;
        }
        tvTotalPrice.setText("￥" + totalPrice);

        for (int count : selectedCounts.values()) {
            totalCount += count;
        }
        tvPlaceOrder.setText("结算(" + totalCount + ")");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches again each time the fragment becomes visible to a logged-in user, so the list
        // reflects the server again.
        if (!hidden) {
            if (AppUtils.isLoggedIn()) {
                getShoppingCarData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isLoggedIn()) {
            getShoppingCarData();
        }
    }

    @OnClick({R.id.cb_select_all, R.id.tv_place_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_place_order:
                // At least one selected cart id is required. The order list is rebuilt in adapter
                // order from rows whose id is selected, so selected ids with no matching row are
                // left out.
                if (!isMapNotEmpty(selectedCarIds)) {
                    AppUtils.showToast("您还没有选择商品哦");
                    return;
                } else {
                    if (isListNotEmpty(goodsList)) {
                        selectedGoodsList.clear();
                        for (ShoppingCarGoodsListData goods : goodsAdapter.getData()) {
                            if (selectedCarIds.containsKey(goods.getCarId())) {
                                selectedGoodsList.add(goods);
                            }
                        }
                    }
                    Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                    // BuyType 1 goes along with the last computed total. The list is an ArrayList,
                    // so the cast to Serializable holds.
                    intent.putExtra("BuyType", 1);
                    intent.putExtra("SelectedGoodsListTotalPrice", totalPrice);
                    intent.putExtra("SelectedGoodsList", (Serializable) selectedGoodsList);
                    startActivity(intent);
                }
                break;
            case R.id.cb_select_all:
                //全选时重新计算所有商品总价及数量，取消全选时清空
                selectedGoodsList.clear();
                selectedCarIds.clear();
                goodsTotalPriceMap.clear();
                selectedCounts.clear();
                totalPrice = 0.0;
                totalCount = 0;
                // If the adapter has no rows, select-all is unchecked again and the footer stays
                // at zero.
                List<ShoppingCarGoodsListData> dataList = goodsAdapter.getData();
                if (isListNotEmpty(dataList)) {
                    if (cbSelectAll.isChecked()) {
                        // Select-all keys each entry by cart id, the same key the per-item clicks
                        // use.
                        for (int i = 0; i < dataList.size(); i++) {
                            selectedCarIds.put(dataList.get(i).getCarId(), dataList.get(i).getCarId());
                            selectedCounts.put(dataList.get(i).getCarId(), dataList.get(i).getcQuantity());
                            selectedGoodsList.add(dataList.get(i));
                            double itemPrice = dataList.get(i).getS_price() * dataList.get(i).getcQuantity();
                            goodsTotalPriceMap.put(dataList.get(i).getCarId(), itemPrice);
                        }
                        // Sums the totals directly instead of through updateTotal. For example,
                        // rows 8.0×1 and 5.0×4 give ￥28.0 and 结算(5).
                        for (double p : goodsTotalPriceMap.values()) {
                            totalPrice += p;
                        }
                        for (int count : selectedCounts.values()) {
                            totalCount += count;
                        }
                    }
                } else {
                    cbSelectAll.setChecked(false);
                }
                tvTotalPrice.setText("￥" + totalPrice);
                tvPlaceOrder.setText("结算(" + totalCount + ")");
                // Sends the new id set to the adapter so the row checkboxes match it; after a
                // deselect the set is empty.
                goodsAdapter.setSelectedIds(selectedCarIds.values());
                break;
        }
    }
}

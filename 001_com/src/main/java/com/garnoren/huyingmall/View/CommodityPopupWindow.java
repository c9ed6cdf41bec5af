/*
 * Popup that lists the goods of one live room. On creation it builds a vertical list, then posts a
 * request for the room's goods and fills the list from the JSON reply. The adapter and the count
 * label are made in initViews and later written by the network callback, so the views must exist
 * before the request is sent. Taps open a goods detail page only when the caller passed 1 as its
 * origin value.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Adapter.LiveCommodityListAdapter;
import com.garnoren.huyingmall.Model.HomeShopAreaListData;
import com.garnoren.huyingmall.Model.LiveHotGoodsListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import app.common.util.prefs.PreferenceUtils;

public class CommodityPopupWindow extends BasePopupWindow {


    private Context context;
    private String roomId;
    private RecyclerView recyclerView;
    private LiveCommodityListAdapter adapter;
    /**
     * Starts empty so the adapter has a list to hold before the reply arrives; the success
     * callback replaces this reference.
     */
    private List<HomeShopAreaListData> commodities = new ArrayList<>();
    private TextView countView;
    /**
     * Passed to the adapter and checked on each tap; only the value 1 leads anywhere.
     */
    private int comeFrom;

    public CommodityPopupWindow(Context context, String roomId, int comeFrom) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.comeFrom = comeFrom;
        // initViews must run before loadCommodities, because the reply callback writes to the
        // adapter and the count label that initViews creates.
        initViews();
        loadCommodities();
    }

    private void loadCommodities() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("method", "anchor_shop");
        String userToken = PreferenceUtils.getString(context, "UserToken");
        parameter.put("user_token", userToken);
        parameter.put("rId", this.roomId);

        // Sends the method name, the stored user token and the room id; a failed request leaves
        // the list as it was.
        HttpPostUtils.post2("getCommodityList", "https://api.store.example/live.ashx", parameter, new HttpCallback() {
            @Override
            public void onSuccess(String what, String response) {
                LiveHotGoodsListModel model = JSON.parseObject(response, LiveHotGoodsListModel.class);
                commodities = model.getData();
                // A missing or empty data list is swapped for a fresh empty list so the adapter
                // never holds null, and an empty-state view with a message is shown; the count
                // label is not touched in that case.
                if (commodities == null || commodities.size() == 0) {
                    commodities = new ArrayList<>();
                    adapter.setNewData(commodities);
                    View empty_view = View.inflate(context, R.layout.view_load_empty, null);
                    TextView viewById = empty_view.findViewById(R.id.tv_empty);
                    viewById.setText("当前暂无商品哦~");
                    adapter.setEmptyView(empty_view);
                } else {
                    // With 3 goods, for example, the label shows the fixed prefix followed by 3.
                    countView.setText("全部商品 " + commodities.size());
                    adapter.replaceData(commodities);
                }

            }

            @Override
            public void onFailure(String what, String reason) {

            }
        });
    }

    private void initViews() {
        countView = (TextView) findViewById(R.id.tv_count);

        recyclerView = (RecyclerView) findViewById(R.id.rv_commodities);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LiveCommodityListAdapter(R.layout.item_live_commodity_list, comeFrom, commodities);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only origin 1 opens the detail page, passing the tapped item's S_Id; any other
                // origin ignores taps.
                if (comeFrom == 1) {
                    HomeShopAreaListData homeShopAreaListData = (HomeShopAreaListData) adapter.getData().get(position);
                    String id = homeShopAreaListData.getS_Id();
                    GoodsDetailActivity.start2(context, id, true);

                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popupwindow_commodity_list);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // The library's default scale animation, stretched to 800 ms.
        Animation animation = getDefaultScaleAnimation();
        animation.setDuration(800);
        return animation;
    }
}

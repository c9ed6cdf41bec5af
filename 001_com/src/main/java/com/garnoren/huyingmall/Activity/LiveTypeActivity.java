/*
 * Lets the user pick a live-stream category and hands the choice back to the calling activity as a
 * result. init reads the previously chosen TypeId and sets up the list. initListeners requests the
 * category list; when the list arrives, it builds the adapter, marks the earlier choice and
 * installs a click handler. Tapping a row returns that row's id and name with RESULT_OK and closes
 * the screen. The back icon closes the screen with no result set.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Adapter.LiveTypeOptionListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LiveTypeTabData;
import com.garnoren.huyingmall.Model.LiveTypeTabModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpPostUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtils;
import com.garnoren.huyingmall.net.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTypeActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;

    /**
     * -1 means the caller sent no previous choice, so nothing is preselected.
     */
    private int typeId;
    private LiveTypeOptionListAdapter optionAdapter;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_type;
    }

    @Override
    public void init() {
        super.init();
        StatusBarUtils.addStatusBarPlaceholder(this);

        topCenterTv.setText("直播类型");
        topLeftIv.setVisibility(View.VISIBLE);

        typeId = getIntent().getIntExtra("TypeId",-1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(LiveTypeActivity.this.getApplicationContext());
        rvLive.setLayoutManager(layoutManager);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        Map<String, String> pmap = new HashMap<>();
        pmap.put("method", "live_type_open");
        HttpPostUtils.post2("live_type_open", "http://api.shop.example/live.ashx", pmap, new HttpCallback() {
            @Override
            public void onFailure(String s, String msg) {

            }

            @Override
            public void onSuccess(String s, String result) {
                // fastjson maps the response body onto the model; a missing or empty data list
                // also leaves the screen blank.
                LiveTypeTabModel model = JSON.parseObject(result, LiveTypeTabModel.class);
                final List<LiveTypeTabData> typeList = model.getData();
                if (typeList == null || typeList.size() == 0) {
                    return;
                }

                optionAdapter = new LiveTypeOptionListAdapter(R.layout.item_live_type_option, typeList);
                // Marks the earlier choice if it is in the list. For example, TypeId 3 with ids
                // [1, 3, 5] selects 3; an id not in the list selects nothing.
                if(typeId != -1){
                    for (int i = 0; i < typeList.size(); i++) {
                        if(typeList.get(i).getId() == typeId){
                            optionAdapter.setSelectedId(typeList.get(i).getId());
                        }
                    }
                }
                rvLive.setAdapter(optionAdapter);
                optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // typeList is the same list the adapter shows, so position maps directly
                        // to the tapped category.
                        optionAdapter.setSelectedId(typeList.get(position).getId());

                        Intent intent = new Intent();
                        intent.putExtra("TypeId",typeList.get(position).getId());
                        intent.putExtra("TypeName",typeList.get(position).getL_type());
                        // The caller receives the id and the display name together, so it does not
                        // have to look the name up.
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        });
    }

    @OnClick(R.id.top_left_iv)
    public void onViewClicked() {
        // setResult is not called here, so the caller receives RESULT_CANCELED with no data.
        finish();
    }
}

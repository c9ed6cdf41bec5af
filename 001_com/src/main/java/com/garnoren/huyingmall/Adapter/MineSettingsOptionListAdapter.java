/*
 * Binds each settings option as a text row that shows only its name.
 */
package com.garnoren.huyingmall.Adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.SettingsOptionListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class MineSettingsOptionListAdapter extends BaseQuickAdapter<SettingsOptionListData, BaseViewHolder> {

    public MineSettingsOptionListAdapter(int layoutResId, @Nullable List<SettingsOptionListData> data) {
        super(layoutResId, data);
    }

    /**
     * Only tv_name is set, so any other view in the row layout keeps what the layout declares.
     */
    @Override
    protected void convert(BaseViewHolder helper, SettingsOptionListData item) {
        // 名称
        helper.setText(R.id.tv_name, item.getM_Name());
    }
}

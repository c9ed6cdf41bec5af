/*
 * Shows each search result string in the tv_name text of a row whose layout the caller supplies.
 * BaseQuickAdapter inflates that layout and calls convert once for each bound item.
 */
package com.garnoren.huyingmall.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * 搜索结果列表
 */
public class SearchResultListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchResultListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        //设置item的值
        helper.setText(R.id.tv_name, item);


    }
}

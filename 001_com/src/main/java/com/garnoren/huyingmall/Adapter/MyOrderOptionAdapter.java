/*
 * Renders one order action button per item in a footer's horizontal list. It shows the button
 * name, parses btnColor as the text color, and picks the background by whether that color string
 * contains "000000".
 */
package com.garnoren.huyingmall.Adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Fragment.OrderFragment;
import com.garnoren.huyingmall.R;

import java.util.List;

public class MyOrderOptionAdapter extends BaseQuickAdapter<OrderFragment.OrderButton, BaseViewHolder> {

    public MyOrderOptionAdapter(int layoutResId, @Nullable List<OrderFragment.OrderButton> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderFragment.OrderButton item) {

        helper.setText(R.id.tv_order_option, item.getBtnName());
        // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException for a
        // string it cannot parse.
        helper.setTextColor(R.id.tv_order_option, Color.parseColor(item.getBtnColor()));
        // For example, "#000000" uses the ckxq shape and "#FF0000" uses the delete shape.
        if(item.getBtnColor().contains("000000")){
            helper.setBackgroundRes(R.id.tv_order_option,R.drawable.shape_myorder_ckxq);
        }else{
            helper.setBackgroundRes(R.id.tv_order_option,R.drawable.shape_myorder_delete);
        }
    }
}

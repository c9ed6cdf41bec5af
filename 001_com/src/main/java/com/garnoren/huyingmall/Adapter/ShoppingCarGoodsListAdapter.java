/*
 * Binds shopping cart entries to rows that show an image, a name, a price, spec text, a quantity
 * and a selection checkbox. Selection state lives outside the adapter: setSelectedIds passes in
 * the collection of selected cart ids and redraws every row, and convert checks each row's cart id
 * against that collection. Taps on the buy, quantity, delete and checkbox views are registered
 * with BaseQuickAdapter, so the host's child click listener receives them. Every row is forced to
 * show the buy controls and the sell section.
 */
package com.garnoren.huyingmall.Adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListData;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShoppingCarGoodsListAdapter extends BaseQuickAdapter<ShoppingCarGoodsListData, BaseViewHolder> {

    private boolean fromShoppingCar = false;
    private List<ShoppingCarGoodsListData> goodsList = new ArrayList<>();
    /**
     * Null until setSelectedIds is called; while it is null or empty, every checkbox is shown
     * unchecked.
     */
    private Collection<String> selectedIds;

    public ShoppingCarGoodsListAdapter(int layoutResId, @Nullable List<ShoppingCarGoodsListData> data, boolean fromShoppingCar) {
        super(layoutResId, data);

        this.fromShoppingCar = fromShoppingCar;
        goodsList = data;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShoppingCarGoodsListData homeRecommendDTO) {
        // With AUTOMATIC, Glide chooses which form of the image to keep in its disk cache.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext).load(homeRecommendDTO.getS_Img()).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_goods_icon));

        CheckBox checkBox = baseViewHolder.getView(R.id.cb_select);
        // Both branches set the checkbox, because a recycled row would otherwise keep the previous
        // item's check. Rows are matched on getCarId, so the collection must hold cart ids.
        if (selectedIds != null && selectedIds.size() != 0) {
            checkBox.setChecked(selectedIds.contains(homeRecommendDTO.getCarId()));
        } else {
            checkBox.setChecked(false);
        }
        baseViewHolder.setText(R.id.tv_goods_name, homeRecommendDTO.getS_Name());
        baseViewHolder.setText(R.id.tv_goods_price, String.valueOf(homeRecommendDTO.getS_price()));
        baseViewHolder.setText(R.id.tv_goods_remark, homeRecommendDTO.getcGuige_info());


        //设置点击事件
        baseViewHolder.addOnClickListener(R.id.iv_goods_buy, R.id.tv_goods_buy, R.id.tv_subtract, R.id.tv_add, R.id.tv_count, R.id.bt_delete, R.id.cb_select);


        LinearLayout llGoodsBuy = baseViewHolder.getView(R.id.ll_goods_buy);
        FrameLayout flGoodsGuigeBuy = baseViewHolder.getView(R.id.fl_goods_guige_buy);
        // Visibility is set explicitly on each bind, so a recycled row always shows the buy
        // controls and hides the spec buy frame.
        llGoodsBuy.setVisibility(View.VISIBLE);
        flGoodsGuigeBuy.setVisibility(View.GONE);
        baseViewHolder.setText(R.id.tv_count, String.valueOf(homeRecommendDTO.getcQuantity()));


        LinearLayout llSell = baseViewHolder.getView(R.id.ll_sell);
        TextView tvSellHint = baseViewHolder.getView(R.id.tv_sell_hint);
        llSell.setVisibility(View.VISIBLE);
        tvSellHint.setVisibility(View.GONE);

    }

    /**
     * The collection is kept by reference, and redrawing every row applies the new selection
     * immediately.
     */
    public void setSelectedIds(Collection<String> selectedGoodsIdList) {
        this.selectedIds = selectedGoodsIdList;
        notifyDataSetChanged();
    }



}

/*
 * Binds each shop-area row: a banner image and a horizontal list of that shop's products, and
 * opens a product's H5 page when a product is tapped. Every convert call builds a fresh
 * HomeShopAreaItemListAdapter on the row's own product list. It gives that adapter a click handler
 * that closes over the same list. The tap picks one of two launch helpers by the product link.
 * Both helpers start H5PageActivity through the context passed to the constructor.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Model.HomeShopAreaListData;
import com.garnoren.huyingmall.Model.HomeShopAreaListModelData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import app.common.util.prefs.PreferenceUtils;

import java.util.List;

public class HomeShopAreaListAdapter extends BaseQuickAdapter<HomeShopAreaListModelData, BaseViewHolder> {
    /**
     * The caller's context is used for every startActivity call here; mContext is used only for
     * Glide.
     */
    private Context context;

    public HomeShopAreaListAdapter(Context context, int layoutResId, @Nullable List<HomeShopAreaListModelData> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeShopAreaListModelData item) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(PreferenceUtils.getValue(mContext, "IndexPartC")));
        Glide.with(mContext)
                .load(item.getItembanner())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_shop_banner));

        // Banner taps are reported through the adapter's child-click listener, which the owning
        // screen registers; this adapter does not act on them itself.
        helper.addOnClickListener(R.id.iv_shop_banner);

        // The product list is read from this row's item.
        final List<HomeShopAreaListData> item_data = item.getItem_data();
        RecyclerView recyclerView = helper.getView(R.id.rv_shop);
        // The layout manager and the inner adapter are replaced on each bind, so a recycled row
        // never keeps the previous row's products.
        LinearLayoutManager m = new LinearLayoutManager(Application.getInstance());
        m.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(m);
        HomeShopAreaItemListAdapter adapter = new HomeShopAreaItemListAdapter(R.layout.item_shoparea_list, item_data);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The product is looked up when the tap happens, from this row's product list
                // using the tapped index.
                String link = item_data.get(position).getS_Link();
                // A link that contains "http" anywhere is opened as a full URL, and any other link
                // is passed as an action; a null link throws NullPointerException on contains.
                if (link.contains("http")) {
                    startH5UrlPage(link, "商品详情",true);
                } else {
                    startH5Page(link, "商品详情",true);
                }
            }
        });
    }

    /**
     * Sends the link under Action and, unlike startH5UrlPage, sets no IsUrl extra.
     */
    private void startH5Page(String vl, String title, boolean canPullDown) {
        Intent intent = new Intent(context, H5PageActivity.class);
        intent.putExtra("Action", vl);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);

        context.startActivity(intent);
    }

    /**
     * Sets IsUrl to true and puts the full link under UrlAddress; the title and pull-down flag use
     * the same keys as startH5Page.
     */
    private void startH5UrlPage(String link, String title, boolean canPullDown) {
        Intent intent = new Intent(context, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", link);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);

        context.startActivity(intent);
    }
}

/*
 * Shows menu entries as padded white TextViews, with the selected position in orange-red and the
 * rest in deep gray. setSelectedPosition changes the choice and redraws.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garnoren.huyingmall.Model.OfflineBusinessesDetailMenuListData;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * 线下商家下拉菜单列表，选中项标红
 */
public class OfflineBusinessesDetailMenuListAdapter extends BaseAdapter {

    private Context context;
    private List<OfflineBusinessesDetailMenuListData> items;
    /**
     * -1 matches no position, so nothing is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    public OfflineBusinessesDetailMenuListAdapter(Context context, List<OfflineBusinessesDetailMenuListData> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Makes getView run again for the visible rows, so their colors follow the new selection.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OfflineBusinessesDetailMenuListData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows can only be TextViews, since getView creates nothing else.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // 12 dp converted to pixels and truncated: density 2.0 gives 24, and density 2.625
            // gives 31.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundColor(Color.WHITE);
        }
        textView.setText(items.get(position).getItemName());
        // The color is set on every call, for new and recycled rows alike, so a reused row never
        // keeps the previous highlight.
        textView.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.orange_red : R.color.deep_gray));
        return textView;
    }
}

/*
 * Renders a row of subtitle chips from a private copy of a string list and keeps one chip
 * selected. On each bind it sets margins: the first chip gets 15dp on each side, and the others
 * get back the params they were inflated with. It then colors the chip as highlighted when its
 * position equals selectedPosition. A tap reports the position to the OnSectionClickListener,
 * moves the selection and rebinds every chip.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySectionAdapter extends RecyclerView.Adapter<DiscoverySectionAdapter.ViewHolder> {
    private Context context;
    private OnSectionClickListener listener;
    /**
     * Adapter-owned copy. The constructor and setSubTitles clear it and add the caller's items, so
     * later changes to the caller's list do not reach the adapter.
     */
    private List<String> subTitles = new ArrayList<>();
    /**
     * Starts at 0, so the first subtitle shows as selected.
     */
    private int selectedPosition = 0;

    public DiscoverySectionAdapter(Context context, List<String> subTitle) {
        this.context = context;
        this.subTitles.clear();
        this.subTitles.addAll(subTitle);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        //设置子标题
        viewHolder.subtitleView.setText(subTitles.get(position));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 15dp is converted to pixels by AppUtils.dp2px using the application instance.
        params.setMarginStart(AppUtils.dp2px(Application.getInstance(), 15));
        params.setMarginEnd(AppUtils.dp2px(Application.getInstance(), 15));
        //设置第一个子标题左右各15个单位的边距
        if (position == 0) {
            viewHolder.itemView.setLayoutParams(params);
        } else {
            // Other positions get a fresh copy of the params captured when the holder was created.
            // A recycled holder that last showed position 0 therefore loses the 15dp margins.
            viewHolder.itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(viewHolder.defaultParams));
        }

        //判断是否选定当前位置，选定则改变选项背景色
        if (selectedPosition == position) {
            viewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.c_ffffff));
            viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_discover_subtitle));
        } else {
            viewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.c_666666));
            viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_myorder_zfdd));
        }

        //子标题设置点击监听事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound. The listener is called
                // before the selection moves and the list rebinds.
                listener.onItemClick(position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discovery_section, viewGroup, false));
    }

    /**
     * 子标题的点击事件
     */
    public void setOnSectionClickListener(OnSectionClickListener onDiscoverySectionAdapterLisneren) {
        this.listener = onDiscoverySectionAdapterLisneren;
    }

    @Override
    public int getItemCount() {
        return subTitles.size() > 0 ? subTitles.size() : 0;
    }

    public void setSubTitles(List<String> subtitles) {
        // Nothing is notified here, so the new titles appear only after something triggers a
        // rebind.
        this.subTitles.clear();
        this.subTitles.addAll(subtitles);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView subtitleView;
        ViewGroup.MarginLayoutParams defaultParams;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            // Saves a copy of the layout params the inflater assigned, so they can be restored on
            // later binds. The cast requires them to be MarginLayoutParams.
            defaultParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) itemView.getLayoutParams());
        }
    }

    public interface OnSectionClickListener {
        /**
         * 子标题的点击事件
         */
        void onItemClick(int position);
    }

}

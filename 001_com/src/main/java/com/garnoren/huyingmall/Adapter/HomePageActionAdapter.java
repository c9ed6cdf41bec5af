/*
 * Binds HomeActionModel.DataBean promotion blocks. Each block shows a title, a subtitle colored
 * from the model's own color string, up to two goods thumbnails from item_data, and a left or
 * right background chosen by position. A tap sends the entry's URL and name to the
 * OnHomePageActionListener. The list reference is held directly, and setData replaces it and
 * refreshes every block.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Model.HomeActionModel;
import com.garnoren.huyingmall.R;

import java.util.List;

public class HomePageActionAdapter extends RecyclerView.Adapter<HomePageActionAdapter.ViewHolder> {
    private Context context;
    private List<HomeActionModel.DataBean> data;
    /**
     * The listener is public, so it can be assigned directly as well as through
     * setOnHomePageActionListener. Either way it must be set before a tap, because it is called
     * without a null check.
     */
    public OnHomePageActionListener listener;

    public HomePageActionAdapter(Context context, List<HomeActionModel.DataBean> mDataBeans) {
        this.context = context;
        data = mDataBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final HomeActionModel.DataBean model = data.get(i);
        viewHolder.titleView.setText(model.getR_Name());
        viewHolder.subtitleView.setText(model.getR_Remark());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // R_Remark_Color must be a valid color string, for example "#FF0000" or a known color
        // name.
        viewHolder.subtitleView.setTextColor(Color.parseColor(model.getR_Remark_Color()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionClick(model.getR_Url(),model.getR_Name());
            }
        });

        // With two or more goods, only the first two images are used. With one, the second slot is
        // cleared; with none, both are cleared. Clearing stops a recycled holder from showing the
        // images of the block it displayed before.
        if (model.getItem_data().size() >= 2) {
            // Logs the position of each block that has at least two goods, under the tag
            // "homeaction2".
            Log.d("homeaction2", "" + i);

            List<HomeActionModel.DataBean.ItemDataBean> item_data = model.getItem_data();
            Glide.with(context)
                    .load(item_data.get(0).getS_Img())
                    .into(viewHolder.goods1Image);
            Glide.with(context)
                    .load(item_data.get(1).getS_Img())
                    .into(viewHolder.goods2Image);
        } else if (model.getItem_data().size() >= 1) {
            List<HomeActionModel.DataBean.ItemDataBean> item_data = model.getItem_data();
            Glide.with(context)
                    .load(item_data.get(0).getS_Img())
                    .into(viewHolder.goods1Image);
            Glide.with(context).clear(viewHolder.goods2Image);
        } else {
            Glide.with(context).clear(viewHolder.goods1Image);
            Glide.with(context).clear(viewHolder.goods2Image);
        }
        // Even positions get the left background and odd positions the right one: 0, 2 and 4 are
        // left, 1 and 3 are right.
        if (i % 2 == 0) {
            viewHolder.itemView.setBackground(context.getDrawable(R.drawable.bg_home_action_left));
        } else {
            viewHolder.itemView.setBackground(context.getDrawable(R.drawable.bg_home_action_rignt));
        }
        if (i == 0) {
            viewHolder.itemView.setBackground(context.getDrawable(R.drawable.bg_home_action_left));
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_action, viewGroup, false));

    }

    public void setData(List<HomeActionModel.DataBean> dataBeans) {
        this.data = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subtitleView;
        private ImageView goods1Image;
        private ImageView goods2Image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            goods1Image = itemView.findViewById(R.id.goods1_img);
            goods2Image = itemView.findViewById(R.id.goods2_img);
        }
    }

    public void setOnHomePageActionListener(OnHomePageActionListener onHomePageActionListener) {
        this.listener = onHomePageActionListener;
    }

    public interface OnHomePageActionListener{
        void onActionClick(String url,String title);
    }
}

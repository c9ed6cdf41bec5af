/*
 * Lists HomeIcon.DataBean entries as cells with an icon and a title. Glide loads each imgsrc, the
 * title is shown with it, and a tap passes that entry's link and title to the
 * OnHomeIconClickListener. The list given to the constructor or to setData is used directly, and
 * setData refreshes every cell.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Model.HomeIcon;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

public class HomeHomepageIconAdapter extends RecyclerView.Adapter<HomeHomepageIconAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear after the
     * next notify.
     */
    private List<HomeIcon.DataBean> data = new ArrayList<>();
    private OnHomeIconClickListener listener;

    public HomeHomepageIconAdapter(Context context, List<HomeIcon.DataBean> dataBean) {
        this.context = context;
        this.data = dataBean;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final HomeIcon.DataBean model = data.get(i);
        Glide.with(context)
                .load(model.getImgsrc())
                .into(viewHolder.imageView);
        viewHolder.nameView.setText(model.getTitle());
        // A new click listener is set on every bind so it captures the model for the current
        // position, not one from before the holder was recycled.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the listener must be registered before the first
                // tap.
                listener.onIconClick(model.getLink(), model.getTitle());
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_icon, viewGroup, false));
    }

    public void setData(List<HomeIcon.DataBean> dataBean){
        this.data = dataBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon_img);
            nameView = itemView.findViewById(R.id.name_tv);
        }
    }

    public void setOnHomeIconClickListener(OnHomeIconClickListener onHomeIconAdapterClick) {
        this.listener = onHomeIconAdapterClick;
    }

    public interface OnHomeIconClickListener {
        void onIconClick(String link, String name);

    }
}

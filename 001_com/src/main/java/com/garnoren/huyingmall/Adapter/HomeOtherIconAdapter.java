/*
 * Shows Home_Other_Icon_model.DataBean entries as category icons with names. An entry whose id is
 * "-1" gets the bundled all_menu image; every other entry gets its banner loaded by Glide. A tap
 * on any entry hands its id and type name to the OnOtherIconClickListener. The list passed in is
 * used as is, and setData swaps it and refreshes.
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
import com.garnoren.huyingmall.Model.Home_Other_Icon_model;
import com.garnoren.huyingmall.R;

import java.util.List;

public class HomeOtherIconAdapter extends RecyclerView.Adapter<HomeOtherIconAdapter.ViewHolder> {
    private Context context;
    private List<Home_Other_Icon_model.DataBean> data;
    OnOtherIconClickListener listener;
    public HomeOtherIconAdapter(Context context, List<Home_Other_Icon_model.DataBean> dataBeans) {
        this.context = context;
        this.data = dataBeans;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final Home_Other_Icon_model.DataBean model = data.get(i);
        // For a null entry, the holder's text, image and click handler are left untouched.
        if (model != null) {
            viewHolder.nameView.setText(model.getS_TypeName());
            // getId() must not be null here. The id "-1" marks the menu entry: for example, id
            // "-1" shows R.mipmap.all_menu, while id "12" loads its S_Banner URL.
            if (model.getId().equals("-1")) {
                viewHolder.imageView.setImageResource(R.mipmap.all_menu);
            } else {
                Glide.with(context)
                        .load(model.getS_Banner())
                        .into(viewHolder.imageView);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "-1" entry also reaches this callback, with id "-1", so the listener
                    // decides what that id opens. The listener must be set before a tap, since it
                    // is called without a null check.
                    listener.onItemClick(model.getId(),model.getS_TypeName());
                }
            });
        }

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_other_icon, viewGroup, false));
    }

    public void setData(List<Home_Other_Icon_model.DataBean> dataBeans){
        this.data = dataBeans;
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

    public interface OnOtherIconClickListener {
        void onItemClick(String id,String name);
    }

    public void setOnItemClickListener(OnOtherIconClickListener onHomeOtherIconAdapterClick) {
        this.listener = onHomeOtherIconAdapterClick;
    }
}

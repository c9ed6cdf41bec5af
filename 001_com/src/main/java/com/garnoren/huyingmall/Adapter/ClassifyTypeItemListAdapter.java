/*
 * Shows HotTypeTabData tabs and highlights one of them. The highlighted index is kept in
 * selectedPosition. A tap, setSelectedPosition, or setDataAndSelect (together with new data) can
 * change it, and each change rebinds the whole list so onBindViewHolder can restyle both the old
 * and the new selection. A tap also reports the holder's current adapter position to the
 * registered OnItemClickListener.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garnoren.huyingmall.Model.HotTypeTabData;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTypeItemListAdapter extends RecyclerView.Adapter<ClassifyTypeItemListAdapter.ViewHolder> {
    private Context context;
    private List<HotTypeTabData> data = new ArrayList<>();
    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is styled as selected until
     * another is chosen. It is not checked against the size of the data.
     */
    private int selectedPosition = 0;
    /**
     * Optional: a tap with no listener set still moves the selection.
     */
    private OnItemClickListener listener = null;

    public ClassifyTypeItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HotTypeTabData model = data.get(position);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(context)
                .load(model.getS_Banner())
                .apply(requestOptions)
                .into(holder.imageView);
        holder.nameView.setText(model.getS_TypeName());
        // The selected row gets a white background and 16sp bold orange-red text. Other rows get
        // the page background and 14sp normal deep-gray text. Both branches set every attribute,
        // because a recycled holder still carries the style of the position it showed before.
        if (position == selectedPosition) {
            holder.itemLayout.setBackground(context.getDrawable(R.color.white));
            holder.nameView.setTextSize(16);
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.orange_red));
        } else {
            holder.itemLayout.setBackground(context.getDrawable(R.color.page_background));
            holder.nameView.setTextSize(14);
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.deep_gray));
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_option, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The click listener is attached once per holder rather than on every bind. It therefore
        // reads holder.getAdapterPosition() at tap time to find the position the holder shows now.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
                // A full refresh is needed because both the previously selected row and the newly
                // selected one must be restyled.
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    /**
     * Stores the caller's list itself, not a copy, and sets the selection in the same step. The
     * rebind that follows already highlights clickPosition.
     */
    public void setDataAndSelect(int clickPosition, List<HotTypeTabData> datas) {
        this.selectedPosition = clickPosition;
        this.data = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setSelectedPosition(int clickPosition) {
        this.selectedPosition = clickPosition;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView nameView;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_type);
            nameView = itemView.findViewById(R.id.tv_type_name);
            itemLayout = itemView.findViewById(R.id.ll_type_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }
}

/*
 * Inflates item_discovery_content rows for a RecyclerView. The count is fixed at ten and
 * onBindViewHolder sets no content, so every row shows the layout exactly as inflated.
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

import com.garnoren.huyingmall.R;

public class DiscoveryContentAdapter extends RecyclerView.Adapter<DiscoveryContentAdapter.ViewHolder> {
 Context context;

    public DiscoveryContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the stored context, and passes viewGroup only so the row gets the right
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discovery_content, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A constant, independent of any data: the list always has ten rows.
        return 10;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}

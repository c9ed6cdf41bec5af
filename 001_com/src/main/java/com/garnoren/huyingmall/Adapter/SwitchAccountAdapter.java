/*
 * Lists saved accounts in swipeable rows and treats position 0 as the logged-in account. That row
 * alone shows the selected mark, tapping it does nothing, and its delete button shows a toast
 * instead of deleting. For any other row, a tap passes its user token to onSwitchAccount and its
 * delete button passes its id to onDeleteAccount. Both callbacks go through the listener set by
 * setOnSwitchAccountListener, so it must be set before rows are tapped. refreshData replaces the
 * list contents in place and redraws every row.
 */
package com.garnoren.huyingmall.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.garnoren.huyingmall.Model.SwitchUserModel;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * 切换账号适配器
 */
public class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.ViewHolder> {

    private Context context;
    private List<SwitchUserModel> userModels;
    private SwitchAccountListener listener;


    public SwitchAccountAdapter(Context context, List<SwitchUserModel> userModels) {
        this.context = context;
        this.userModels = userModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_acctount, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // The row's root view must be a SwipeMenuLayout, or this cast throws ClassCastException.
        // The swipe menu is set up on each bind to swipe left without the iOS-style mode.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) viewHolder.itemView;
        swipeMenuLayout.setIos(false).setLeftSwipe(true);
        final SwitchUserModel model = userModels.get(position);
        // Both branches set visibility because holders are recycled; INVISIBLE keeps the icon's
        // space, so all rows keep the same layout.
        if (position == 0) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        viewHolder.userId.setText(model.getId());
        Glide.with(context).load(model.getImg()).into(viewHolder.userImage);

        // 点击切换账号
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time decides the case: position 0 is the current
                // account, so only rows after it trigger a switch.
                if (position > 0) {
                    listener.onSwitchAccount(model.getUser_token());
                }
            }
        });

        // 删除账号
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    Toast.makeText(context, "不能删除当前登录的账号", Toast.LENGTH_SHORT).show();
                } else {
                    listener.onDeleteAccount(model.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userModels.size();
    }

    public void setOnSwitchAccountListener(SwitchAccountListener listener) {
        this.listener = listener;
    }

    public interface SwitchAccountListener {
        void onSwitchAccount(String userToken);

        void onDeleteAccount(String userId);
    }

    /**
     * The argument must be a different list from the one already held, because clearing first
     * would empty a shared list before the copy and leave the adapter with no rows.
     */
    public void refreshData(List<SwitchUserModel> userModels) {
        this.userModels.clear();
        this.userModels.addAll(userModels);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView userImage, selectedIcon;
        TextView userId;
        RelativeLayout contentLayout;
        Button deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_img);
            selectedIcon = itemView.findViewById(R.id.seleced_iv);
            userId = itemView.findViewById(R.id.user_id_tv);
            contentLayout = itemView.findViewById(R.id.cotent_rl);
            deleteButton = itemView.findViewById(R.id.delete_btn);
        }
    }
}

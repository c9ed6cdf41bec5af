/*
 * Shows a service menu built from a mixed list. A String item becomes a title row (type 1). Any
 * other item is read as a list of menu entries and shown as a content row with up to four slots.
 * Tapping a filled slot passes that entry's link to the OnLinkClickListener set through
 * setOnItemClickListener. The list is held as passed in, not copied.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Model.MyslefMyserviceModel;
import com.garnoren.huyingmall.R;

import java.util.List;

public class MySelfServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * This is the caller's own list, so changes made to it need a notify call before they show.
     */
    List<Object> items;
    private OnLinkClickListener listener;

    public MySelfServiceAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only String items are titles. Every other object gets type 2 and must be a list of menu
        // entries.
        if (items.get(position) instanceof String) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            String title = (String) items.get(position);
            titleViewHolder.title.setText(title);
        } else {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // An unchecked cast. A type-2 item that is not this kind of list fails here with
            // ClassCastException.
            List<MyslefMyserviceModel.DataBeanX.DataBean> menuItems = (List<MyslefMyserviceModel.DataBeanX.DataBean>) items.get(position);
            // All four slots are hidden first, so a recycled holder never keeps slots from an
            // earlier row. INVISIBLE keeps their space, so with 2 entries slots 1 and 2 show and
            // slots 3 and 4 stay blank in place.
            contentViewHolder.menuLayout1.setVisibility(View.INVISIBLE);
            contentViewHolder.menuLayout2.setVisibility(View.INVISIBLE);
            contentViewHolder.menuLayout3.setVisibility(View.INVISIBLE);
            contentViewHolder.menuLayout4.setVisibility(View.INVISIBLE);
            // Only indexes 0 to 3 have a slot, so entries after the fourth are not shown.
            for (int i = 0; i < menuItems.size(); i++) {
                if (i == 0) {
                    contentViewHolder.menuLayout1.setVisibility(View.VISIBLE);
                    // The listener field is read when the click happens, not when the row is
                    // bound.
                    contentViewHolder.menuLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onLinkClick(menuItems.get(0).getI_link());
                        }
                    });
                    // Every filled slot sets the whole row's background, so the last entry bound
                    // decides it. With 3 entries, entry index 2's isIs_last picks the drawable.
                    if (menuItems.get(i).isIs_last()){
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content));
                    }else{
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content1));
                    }
                    // Glide loads the icon from the entry's getI_icon() value into the first
                    // slot's image.
                    Glide.with(context).load(menuItems.get(i).getI_icon()).into(contentViewHolder.menuIcon1);
                    contentViewHolder.menuTitle1.setText(menuItems.get(i).getI_name());
                } else if (i == 1) {
                    // The second slot is filled the same way as the first, from entry index 1.
                    contentViewHolder.menuLayout2.setVisibility(View.VISIBLE);
                    contentViewHolder.menuLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onLinkClick(menuItems.get(1).getI_link());
                        }
                    });
                    if (menuItems.get(i).isIs_last()){
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content));
                    }else{
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content1));
                    }
                    Glide.with(context).load(menuItems.get(i).getI_icon()).into(contentViewHolder.menuIcon2);
                    contentViewHolder.menuTitle2.setText(menuItems.get(i).getI_name());
                } else if (i == 2) {
                    // The third slot is filled from entry index 2.
                    contentViewHolder.menuLayout3.setVisibility(View.VISIBLE);
                    contentViewHolder.menuLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onLinkClick(menuItems.get(2).getI_link());
                        }
                    });
                    if (menuItems.get(i).isIs_last()){
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content));
                    }else{
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content1));
                    }
                    Glide.with(context).load(menuItems.get(i).getI_icon()).into(contentViewHolder.menuIcon3);
                    contentViewHolder.menuTitle3.setText(menuItems.get(i).getI_name());
                } else if (i == 3) {
                    // The fourth slot is filled from entry index 3. Here get(3) and get(i) are the
                    // same entry.
                    contentViewHolder.menuLayout4.setVisibility(View.VISIBLE);
                    contentViewHolder.menuLayout4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onLinkClick(menuItems.get(3).getI_link());
                        }
                    });
                    if (menuItems.get(3).isIs_last()){
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content));
                    }else{
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content1));
                    }
                    Glide.with(context).load(menuItems.get(i).getI_icon()).into(contentViewHolder.menuIcon4);
                    contentViewHolder.menuTitle4.setText(menuItems.get(i).getI_name());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the title layout, and every other type inflates the four-slot content
        // layout.
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myself_myservice_title, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myself_myservice_content, parent, false));
        }
    }

    /**
     * Stores the listener that the slot clicks call with an entry's link.
     */
    public void setOnItemClickListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    /**
     * Holds four parallel slots. Slot n uses menuIconN, menuTitleN and menuLayoutN, which match
     * entry index n-1.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView menuIcon1, menuIcon2, menuIcon3, menuIcon4;
        private TextView menuTitle1, menuTitle2, menuTitle3, menuTitle4;
        private LinearLayout menuLayout1, menuLayout2, menuLayout3, menuLayout4;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            menuIcon1 = itemView.findViewById(R.id.menu1_iv);
            menuIcon2 = itemView.findViewById(R.id.menu2_iv);
            menuIcon3 = itemView.findViewById(R.id.menu3_iv);
            menuIcon4 = itemView.findViewById(R.id.menu4_iv);

            menuTitle1 = itemView.findViewById(R.id.menu_title1_tv);
            menuTitle2 = itemView.findViewById(R.id.menu_title2_tv);
            menuTitle3 = itemView.findViewById(R.id.menu_title3_tv);
            menuTitle4 = itemView.findViewById(R.id.menu_title4_tv);

            menuLayout1 = itemView.findViewById(R.id.menu1_ll);
            menuLayout2 = itemView.findViewById(R.id.menu2_ll);
            menuLayout3 = itemView.findViewById(R.id.menu3_ll);
            menuLayout4 = itemView.findViewById(R.id.menu4_ll);
        }
    }

    /**
     * Holds the single TextView that a String item fills.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.service_title);
        }
    }
}

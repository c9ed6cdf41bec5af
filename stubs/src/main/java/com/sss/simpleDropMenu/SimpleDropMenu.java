// Stand-in for SimpleDropMenu (com.sss.simpleDropMenu): only the members this app calls.
// A row of tabs; a tab that can drop down opens its menu view below the row, and a second tap closes it.
package com.sss.simpleDropMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sss.simpleDropMenu.bean.TabMenuBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleDropMenu extends LinearLayout {

    private final LinearLayout tabBar;
    private final FrameLayout menuContainer;
    private final List<TextView> tabs = new ArrayList<>();
    private List<View> menuViews = new ArrayList<>();
    private int openPosition = -1;
    private OnDropDownMenuCallBack callBack;

    public SimpleDropMenu(Context context) {
        this(context, null);
    }

    public SimpleDropMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * getResources().getDisplayMetrics().density)));
        menuContainer = new FrameLayout(context);
        menuContainer.setVisibility(GONE);
        addView(menuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDropDownMenu(List<TabMenuBean> tabMenus, List<View> popupViews, View contentView) {
        menuViews = popupViews;
        for (int i = 0; i < tabMenus.size(); i++) {
            final int position = i;
            final TabMenuBean menu = tabMenus.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(menu.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.DKGRAY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onTabClick(position, tabs.get(position).getText().toString());
                    }
                    if (menu.isCanDropDown()) {
                        boolean open = openPosition != position;
                        closeMenu();
                        if (open) {
                            openMenu(position);
                        }
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        for (View view : popupViews) {
            view.setVisibility(GONE);
            menuContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (contentView != null) {
            addView(contentView);
        }
    }

    public void setMenuTabText(int position, String text) {
        tabs.get(position).setText(text);
    }

    public void closeMenu() {
        if (openPosition < 0) {
            return;
        }
        int closed = openPosition;
        openPosition = -1;
        menuViews.get(closed).setVisibility(GONE);
        menuContainer.setVisibility(GONE);
        tabs.get(closed).setTextColor(Color.DKGRAY);
        if (callBack != null) {
            callBack.onTabMenuStatusChanged(closed, false);
        }
    }

    private void openMenu(int position) {
        openPosition = position;
        menuViews.get(position).setVisibility(VISIBLE);
        menuContainer.setVisibility(VISIBLE);
        tabs.get(position).setTextColor(Color.RED);
        if (callBack != null) {
            callBack.onTabMenuStatusChanged(position, true);
        }
    }

    public void setOnDropDownMenuCallBack(OnDropDownMenuCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnDropDownMenuCallBack {
        void onTabMenuStatusChanged(int position, boolean isShowing);

        void onTabClick(int position, String title);
    }
}

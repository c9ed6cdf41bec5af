/*
 * Shows product spec groups as a vertical list. setData clears the view, then adds a title and a
 * horizontal row of tappable labels for each group. Tapping a label restyles its row through
 * select so only that label looks selected, then reports the group title and label text to the
 * listener. The first label of each row is preselected without telling the listener.
 */
package com.garnoren.huyingmall.View.shoppingselect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.huyingmall.Model.GoodsDetailSelcetModel;
import com.garnoren.huyingmall.Utils.AppUtils;

import java.util.List;

/**
 * 描述：商品规格选择，每组规格一行标签，每组默认选中第一个
 */
public class ShoppingSelectView extends LinearLayout {

    private OnSelectedListener listener;

    /**
     * Only the two-argument constructor is provided, the one used when inflating from XML.
     */
    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<GoodsDetailSelcetModel.DataBean> data) {
        removeAllViews();
        // group is final so each click listener can read its own group's title later.
        for (final GoodsDetailSelcetModel.DataBean group : data) {
            TextView title = new TextView(getContext());
            title.setText(group.getS_Guige_Classify());
            addView(title);
            final LinearLayout labels = new LinearLayout(getContext());
            for (GoodsDetailSelcetModel.SizeDataBean size : group.getSize_data()) {
                final TextView label = new TextView(getContext());
                label.setText(size.getS_Guige_Label());
                // 8dp of padding left and right, 4dp top and bottom.
                int padding = AppUtils.dp2px(getContext(), 8);
                label.setPadding(padding, padding / 2, padding, padding / 2);
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(labels, label);
                        if (listener != null) {
                            listener.onSpecSelected(group.getS_Guige_Classify(), label.getText().toString());
                        }
                    }
                });
                labels.addView(label);
            }
            addView(labels);
            if (labels.getChildCount() > 0) {
                // The default selection only changes styling and does not call the listener, so
                // callers must treat the first label of each group as chosen.
                select(labels, labels.getChildAt(0));
            }
        }
    }

    private void select(LinearLayout labels, View selected) {
        for (int i = 0; i < labels.getChildCount(); i++) {
            // Each child is cast to TextView, so a row may hold only labels.
            TextView label = (TextView) labels.getChildAt(i);
            label.setSelected(label == selected);
            label.setTextColor(label == selected ? Color.WHITE : Color.DKGRAY);
            // The selected label gets white text on red and the others dark gray text on light
            // gray.
            label.setBackgroundColor(label == selected ? Color.parseColor("#E53935") : Color.parseColor("#F2F2F2"));
        }
    }
}

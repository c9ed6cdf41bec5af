// Stand-in for Android-PickerView (com.bigkoo.pickerview): only the members this app calls.
// Two lists (first and second option) in a dialog at the bottom; 确定 reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tap-to-choose ListViews stand in for the library's scrolling wheels. No third level is kept,
 * so onOptionsSelect always gets 0 as the third index.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final ArrayAdapter<T> firstAdapter;
    private final ArrayAdapter<T> secondAdapter;
    private List<List<T>> secondItems = new ArrayList<>();
    private int option1;
    private int option2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(builder.context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button("取消");
        final TextView submit = button("确定");
        View space = new View(builder.context);
        titleBar.addView(cancel);
        titleBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setBackgroundColor(builder.bgColor);
        firstAdapter = adapter();
        secondAdapter = adapter();
        final ListView first = list(firstAdapter);
        final ListView second = list(secondAdapter);
        wheels.addView(first, new LinearLayout.LayoutParams(0, dp(240), 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, dp(240), 1));
        root.addView(wheels);
        dialog.setContentView(root);

        first.setOnItemClickListener((parent, view, position, id) -> {
            option1 = position;
            option2 = 0;
            showSecond();
            second.setItemChecked(0, true);
        });
        second.setOnItemClickListener((parent, view, position, id) -> option2 = position);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            // The view passed is the 确定 label itself.
            builder.listener.onOptionsSelect(option1, option2, 0, submit);
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        firstAdapter.clear();
        firstAdapter.addAll(options1Items);
        secondItems = options2Items;
        option1 = 0;
        option2 = 0;
        showSecond();
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showSecond() {
        secondAdapter.clear();
        if (option1 < secondItems.size()) {
            secondAdapter.addAll(secondItems.get(option1));
        }
    }

    private ArrayAdapter<T> adapter() {
        return new ArrayAdapter<T>(builder.context, android.R.layout.simple_list_item_single_choice) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.DKGRAY);
                view.setLineSpacing(0, builder.lineSpacingMultiplier);
                return view;
            }
        };
    }

    private ListView list(ArrayAdapter<T> adapter) {
        ListView list = new ListView(builder.context);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        list.setItemChecked(0, true);
        return list;
    }

    private TextView button(String text) {
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        return button;
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density);
    }
}

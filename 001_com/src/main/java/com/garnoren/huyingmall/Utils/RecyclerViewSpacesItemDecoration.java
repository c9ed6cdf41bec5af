/*
 * Gives every RecyclerView item the same margins, read from a map keyed by "top_decoration",
 * "bottom_decoration", "left_decoration" and "right_decoration".
 */
package com.garnoren.huyingmall.Utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * RecyclerView条目间距，未给出的方向为0
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private HashMap<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    private int space(String key) {
        Integer value = spaces.get(key);
        // A missing key turns into 0 before unboxing, which would otherwise throw a
        // NullPointerException.
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space("top_decoration");
        outRect.bottom = space("bottom_decoration");
        outRect.left = space("left_decoration");
        outRect.right = space("right_decoration");
    }
}

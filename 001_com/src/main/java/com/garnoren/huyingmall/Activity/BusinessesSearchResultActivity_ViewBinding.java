/*
 * Connects a BusinessesSearchResultActivity to its layout. The constructor finds each required
 * view by id and assigns the activity's fields, and the back arrow and search button get
 * debouncing listeners that call the activity's onViewClicked. Those two views are also held here
 * so unbind can remove their listeners; unbind clears every field, and calling it a second time
 * throws.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class BusinessesSearchResultActivity_ViewBinding implements Unbinder {
    private BusinessesSearchResultActivity target;

    /**
     * Kept only so unbind can detach the click listeners attached in the constructor.
     */
    private View viewTopLeftIv;
    private View viewTvSearch;

    @UiThread
    public BusinessesSearchResultActivity_ViewBinding(BusinessesSearchResultActivity target) {
        // Uses the window's decor view as the root, so ids are resolved across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessesSearchResultActivity_ViewBinding(final BusinessesSearchResultActivity target, View source) {
        this.target = target;

        View view;
        // A clickable view is found once, cast into the activity field, and then given the
        // listener on that same reference.
        view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
        target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
        viewTopLeftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
        target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
        target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessesSearchResultActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLeftIv = null;
        target.topCenterTv = null;
        target.etSearchContent = null;
        target.tvSearch = null;
        target.rvResult = null;
        target.llSearchHistory = null;
        target.rvSearchHistory = null;

        // Detaching the listeners releases the anonymous listener objects that hold the activity.
        viewTopLeftIv.setOnClickListener(null);
        viewTopLeftIv = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
    }
}

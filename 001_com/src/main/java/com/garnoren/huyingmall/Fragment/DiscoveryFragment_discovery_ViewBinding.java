/*
 * Binds the discovery page's section list, content list and refresh layout by id, and unbind
 * clears them again.
 */
package com.garnoren.huyingmall.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoveryFragment_discovery_ViewBinding implements Unbinder {
    private DiscoveryFragment_discovery target;

    @UiThread
    public DiscoveryFragment_discovery_ViewBinding(DiscoveryFragment_discovery target, View source) {
        this.target = target;

        // Throws when an id is absent from the layout or the view found does not match the field's
        // class.
        target.tab_rv = Utils.findRequiredViewAsType(source, R.id.tab_rv, "field 'tab_rv'", RecyclerView.class);
        target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryFragment_discovery target = this.target;
        // target is cleared before the fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_rv = null;
        target.content_rv = null;
        target.refresh_layout = null;
    }
}

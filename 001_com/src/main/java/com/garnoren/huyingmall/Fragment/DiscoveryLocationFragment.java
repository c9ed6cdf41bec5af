/*
 * Location tab of the discovery pager; it only supplies its layout id to BaseFragment, and
 * newInstance passes no arguments.
 */
package com.garnoren.huyingmall.Fragment;

import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;

/*
 * 功能：发现--本地
 */
public class DiscoveryLocationFragment extends BaseFragment {

    public static DiscoveryLocationFragment newInstance() {
        return new DiscoveryLocationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_discovery_location;
    }
}

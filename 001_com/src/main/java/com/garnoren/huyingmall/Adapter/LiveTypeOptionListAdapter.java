/*
 * Lists live-stream categories by name and marks the one whose id equals selectedId with the
 * iv_status view.
 */
package com.garnoren.huyingmall.Adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.LiveTypeTabData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class LiveTypeOptionListAdapter extends BaseQuickAdapter<LiveTypeTabData, BaseViewHolder> {
    /**
     * The value starts at 0, so until setSelectedId is called any category with id 0 shows as
     * selected.
     */
    private int selectedId = 0;

    public LiveTypeOptionListAdapter(int layoutResId, @Nullable List<LiveTypeTabData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveTypeTabData item) {

        helper.setText(R.id.tv_type_name, item.getL_type());

        // 选中
        if(selectedId == item.getId()){
            helper.setVisible(R.id.iv_status,true);
        }else{
            // Rows that don't match hide the mark explicitly, so a recycled holder drops a mark it
            // showed before.
            helper.setVisible(R.id.iv_status,false);
        }
    }

    /**
     * Redraws every row because the row marked before must also clear its mark; for example,
     * moving from id 2 to id 5 changes two rows.
     */
    public void setSelectedId(int clickId) {
        this.selectedId = clickId;
        notifyDataSetChanged();
    }
}

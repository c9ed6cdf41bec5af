/*
 * Popup window based on BasePopupWindow whose content is inflated from the view_pw_goods_count
 * layout when the base class requests it.
 */
package com.garnoren.huyingmall.View.banner;

import android.content.Context;
import android.view.View;

import com.garnoren.huyingmall.R;

import razerdp.basepopup.BasePopupWindow;

public class GoodsCountPW extends BasePopupWindow {
    public GoodsCountPW(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pw_goods_count);
    }
}

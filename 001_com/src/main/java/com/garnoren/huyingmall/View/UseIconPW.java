/*
 * A popup whose whole content is inflated from the view_pw_use_icon layout, with no behaviour
 * beyond what BasePopupWindow provides.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.view.View;

import com.garnoren.huyingmall.R;

import razerdp.basepopup.BasePopupWindow;

public class UseIconPW extends BasePopupWindow {
    public UseIconPW(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pw_use_icon);
    }
}

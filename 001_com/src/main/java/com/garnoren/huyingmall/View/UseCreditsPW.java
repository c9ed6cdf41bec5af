/*
 * A popup whose whole content is inflated from the view_pw_use_credits layout, with no behaviour
 * beyond what BasePopupWindow provides.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.view.View;

import com.garnoren.huyingmall.R;

import razerdp.basepopup.BasePopupWindow;

public class UseCreditsPW extends BasePopupWindow {

    public UseCreditsPW(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_pw_use_credits);
    }
}

/*
 * Reports which group title and label text the user tapped in ShoppingSelectView.
 */
package com.garnoren.huyingmall.View.shoppingselect;

/**
 * 选中某组规格的某个值
 */
public interface OnSelectedListener {
    void onSpecSelected(String title, String label);
}

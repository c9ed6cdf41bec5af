/*
 * Binds QrScannerActivity's layout. The barcode view is a required lookup. The torch checkbox, the
 * return row and the album text each get a debounced listener that sends the clicked view to
 * onViewClicked(View), which branches on the view's id. Each clickable view is held in its own
 * field so unbind can remove all three listeners after nulling the four activity fields.
 */
package com.garnoren.huyingmall.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garnoren.huyingmall.R;

public class QrScannerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means unbind already ran.
   */
  private QrScannerActivity target;

  /**
   * Held so unbind can remove the torch checkbox's listener.
   */
  private View cbSwitchView;

  /**
   * Held so unbind can remove the return row's listener.
   */
  private View llReturnView;

  /**
   * Held so unbind can remove the album text's listener.
   */
  private View tvAlbumView;

  @UiThread
  public QrScannerActivity_ViewBinding(QrScannerActivity target) {
    // The decor view is the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrScannerActivity_ViewBinding(final QrScannerActivity target, View source) {
    this.target = target;

    View view;
    // Fetched directly as its type because it takes no click listener.
    target.dbvCustom = Utils.findRequiredViewAsType(source, R.id.dbv_custom, "field 'dbvCustom'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onViewClicked'");
    target.cbSwitch = Utils.castView(view, R.id.cb_switch, "field 'cbSwitch'", CheckBox.class);
    cbSwitchView = view;
    // All three listeners call the same method with the clicked view, so the activity tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    llReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    tvAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrScannerActivity target = this.target;
    // A second unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dbvCustom = null;
    target.cbSwitch = null;
    target.llReturn = null;
    target.tvAlbum = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // classes.
    cbSwitchView.setOnClickListener(null);
    cbSwitchView = null;
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
  }
}

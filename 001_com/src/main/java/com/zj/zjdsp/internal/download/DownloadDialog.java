/*
 * Builds a plain dialog that shows the advert's app details and one action button. The button's
 * label starts as the given status and then becomes whatever the callback returns after each
 * allowed click. Dismissing the dialog, by any means, calls the callback's onDismiss.
 */
package com.zj.zjdsp.internal.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjdsp.internal.advert.Advert;

/**
 * 下载确认框：应用信息和一个随状态变化的按钮
 */
public class DownloadDialog {
    public final Dialog dialog;
    public final Button button;

    public interface Callback {
        String onButtonClick();

        boolean canDownload();

        void onDismiss();
    }

    public DownloadDialog(Activity activity, Advert advert, String status, final Callback callback) {
        dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp.
        layout.setPadding(48, 48, 48, 48);
        TextView info = new TextView(activity);
        info.setText(advert.clickAction.appName + "\n版本：" + advert.clickAction.version
                + "\n开发者：" + advert.clickAction.developer + "\n更新时间：" + advert.clickAction.updateAt
                + "\n隐私政策：" + advert.clickAction.privacyPolicyUrl);
        layout.addView(info);
        button = new Button(activity);
        button.setText(status);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canDownload() is false the click does nothing and the label stays.
                // Otherwise onButtonClick() acts and returns the next label.
                if (callback.canDownload()) {
                    button.setText(callback.onButtonClick());
                }
            }
        });
        layout.addView(button);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                callback.onDismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Shows a bottom-anchored dialog with a text field and a checkbox; tapping send trims the text,
 * rejects blank input with a toast, and otherwise passes the text and checkbox state to the
 * registered listener, clears the field and dismisses.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

/**
 * 直播间文字输入框，可选弹幕
 */
public class InputDialog extends Dialog {

    private OnTextSendListener textSendListener;
    private EditText messageEdit;
    private CheckBox danmuCheck;

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.view_dialog_input_text);
        getWindow().setGravity(Gravity.BOTTOM);
        messageEdit = findViewById(R.id.et_input_message);
        danmuCheck = findViewById(R.id.cb_danmu);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageEdit.getText().toString().trim();
                if (AppUtils.isNullOrBlank(message)) {
                    AppUtils.showToast("不能发送空白消息");
                } else {
                    // The listener is used without a null check, so setOnTextSendListener must
                    // have been called before the first non-blank send.
                    textSendListener.onTextSend(message, danmuCheck.isChecked());
                    // Cleared before dismissing, so the dialog starts empty if it is shown again.
                    messageEdit.setText("");
                    dismiss();
                }
            }
        });
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        textSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean danmuOn);
    }
}

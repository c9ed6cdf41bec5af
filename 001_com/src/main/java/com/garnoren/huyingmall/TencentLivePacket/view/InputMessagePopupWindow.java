/*
 * Popup with a text field and a send button for typing chat messages. The content layout comes
 * from onCreateContentView. The constructor then finds the two views in it and wires the send
 * click, which passes trimmed, non-blank text to the registered listener and clears the field.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

import razerdp.basepopup.BasePopupWindow;

public class InputMessagePopupWindow extends BasePopupWindow {

    private OnTextSendListener textSendListener;

    private Context context;

    private EditText messageEdit;
    private TextView sendView;

    public InputMessagePopupWindow(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    private void initViews() {
        messageEdit = (EditText) findViewById(R.id.et_input_message);
        sendView = (TextView) findViewById(R.id.tv_send);
        setAdjustInputMethod(true);
        setAutoShowInputMethod(messageEdit, true);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces counts as blank and shows a
                // toast instead of being sent.
                String message = messageEdit.getText().toString().trim();
                if (AppUtils.isNullOrBlank(message)) {
                    AppUtils.showToast("不能发送空白消息");
                } else {
                    // setOnTextSendListener must have been called before this runs. The field is
                    // cleared only after the listener returns.
                    textSendListener.onTextSend(message);
                    messageEdit.setText("");
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.view_dialog_input_text);
        return view;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        textSendListener = onTextSendListener;
    }

}

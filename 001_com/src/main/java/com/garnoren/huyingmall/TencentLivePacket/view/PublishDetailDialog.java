/*
 * Summary dialog shown through a DialogFragment. It fills three text views from string arguments
 * under the keys time, heartCount and totalMemberCount.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoren.huyingmall.R;

public class PublishDetailDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.view_dialog_publish_detail);
        // Back presses and outside taps do not close it; the cancel button below dismisses it.
        dialog.setCancelable(false);

        final TextView cancel = (TextView) dialog.findViewById(R.id.anchor_btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel finishes the host activity as well as the dialog.
                getActivity().finish();
            }
        });

        TextView tvTime = (TextView) dialog.findViewById(R.id.tv_time);
        TextView tvAdmires = (TextView) dialog.findViewById(R.id.tv_admires);
        TextView tvMembers = (TextView) dialog.findViewById(R.id.tv_members);

        // getArguments must be set before the dialog is created; a missing key yields a null
        // string.
        tvTime.setText(getArguments().getString("time"));
        tvAdmires.setText(getArguments().getString("heartCount"));
        tvMembers.setText(getArguments().getString("totalMemberCount"));

        return dialog;

    }

}

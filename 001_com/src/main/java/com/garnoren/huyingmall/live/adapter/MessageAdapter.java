/*
 * Shows live-room chat in a ListView, each row as the sender name followed by the message text.
 * The adapter reads the caller's ArrayList directly, so callers add messages to that list and then
 * call notifyDataSetChanged. The override of notifyDataSetChanged also jumps the list to the last
 * message on every refresh.
 */
package com.garnoren.huyingmall.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.model.MessageInfo;

import java.util.ArrayList;

/**
 * 直播间聊天列表
 */
public class MessageAdapter extends BaseAdapter {

    private Activity activity;
    private ListView listView;
    private ArrayList<MessageInfo> messages;

    public MessageAdapter(Activity activity, ListView listView, ArrayList<MessageInfo> messages) {
        this.activity = activity;
        this.listView = listView;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageInfo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. The TextView lookup still
            // runs on every bind.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_live_message, parent, false);
        }
        MessageInfo message = messages.get(position);
        TextView tvMessage = convertView.findViewById(R.id.tv_message);
        tvMessage.setText(message.getGroupSendName() + " " + message.getContext());
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base notify runs first so the list knows the new count before the jump.
        super.notifyDataSetChanged();
        //滚动到最新消息
        listView.setSelection(getCount() - 1);
    }
}

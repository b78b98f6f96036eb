/*
 * Binds each MessageBean's message text and creation time into the two text views of a recycler
 * row; the list is held by reference and indexed by the bound position.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter {

    private List<MessageBean> messages;
    private Context context;

    public MessageAdapter(Context context, List<MessageBean> messages, int itemLayoutId) {
        super(messages, itemLayoutId);
        this.messages = messages;
        this.context = context;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int pos) {

        holder.setText(R.id.tv_message, messages.get(pos).message);
        holder.setText(R.id.tv_created_at, messages.get(pos).created_at);

    }
}

/*
 * Binds each RecordsBean's source, creation time and amount into a row, colouring the amount by
 * its sign.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.RecordsBean;

import java.util.List;

public class RecordAdapter extends BaseRecyclerAdapter {

    private List<RecordsBean> records;
    private Context context;

    public RecordAdapter(Context context, List<RecordsBean> records, int itemLayoutId) {
        super(records, itemLayoutId);
        this.records = records;
        this.context = context;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int pos) {

        holder.setText(R.id.tv_from, records.get(pos).from);
        holder.setText(R.id.tv_create_at, records.get(pos).create_at);
        holder.setText(R.id.tv_amount, records.get(pos).amount);

        // Only amounts longer than one character are coloured: "+20" gets app_text_color and "-20"
        // gets text333_color, while a one-character amount keeps whatever colour the reused row
        // last had.
        if (records.get(pos).amount.length() > 1) {
            if ("+".equals(records.get(pos).amount.substring(0, 1))) {
                holder.getTextView(R.id.tv_amount).setTextColor(context.getResources().getColor(R.color.app_text_color));
            } else {
                holder.getTextView(R.id.tv_amount).setTextColor(context.getResources().getColor(R.color.text333_color));
            }
        }
    }
}

/*
 * Binds each SeatTipsBean's tip text into the single seat-number text view of a recycler row,
 * indexing the held list by position.
 */
package com.zendara.cinema.donghu.adapter;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.SeatTipsBean;

import java.util.List;

public class SeatTipsAdapter extends BaseRecyclerAdapter {

    private List<SeatTipsBean> tips;

    public SeatTipsAdapter(List<SeatTipsBean> tips, int itemLayoutId) {
        super(tips, itemLayoutId);
        this.tips = tips;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int pos) {

        holder.setText(R.id.tv_seat_seatNum, tips.get(pos).getTips());

    }
}

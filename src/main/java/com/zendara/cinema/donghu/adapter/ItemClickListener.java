/*
 * Forwards a row tap to the adapter's OnItemClickListener with the row view and its item index,
 * taken at click time from the holder's layout position minus any header.
 */
package com.zendara.cinema.donghu.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final BaseRecyclerAdapter.RecyclerHolder holder;

    ItemClickListener(BaseRecyclerAdapter adapter, BaseRecyclerAdapter.RecyclerHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        adapter.onItemClickListener
                .onItemClick(holder.itemView, adapter.getRealPosition(holder));

    }
}

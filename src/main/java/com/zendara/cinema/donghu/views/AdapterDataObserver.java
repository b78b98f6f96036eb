/*
 * Forwards adapter change notifications to the owning ZendaRaRecyclerView so it recomputes its
 * empty view. Only full changes, insertions and removals are handled; item moves and in-place
 * range changes fall through to the base class, whose handlers do nothing.
 */
package com.zendara.cinema.donghu.views;

import android.support.v7.widget.RecyclerView;

class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

    /**
     * The owning list; updateEmptyView is called on it after each handled notification.
     */
    final ZendaRaRecyclerView recyclerView;

    AdapterDataObserver(ZendaRaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * onChanged, onItemRangeInserted and onItemRangeRemoved all re-check whether the empty view
     * should show.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        this.recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        this.recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        this.recyclerView.updateEmptyView();
    }
}

package com.zendara.cinema.donghu.views;

import android.support.v7.widget.RecyclerView;

class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

    final ZendaRaRecyclerView recyclerView;

    AdapterDataObserver(ZendaRaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * onChanged, a and b all re-check whether the empty view should show.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        this.recyclerView.updateEmptyView();
    }

    @Override
    public void a(int positionStart, int itemCount) {
        super.a(positionStart, itemCount);
        this.recyclerView.updateEmptyView();
    }

    @Override
    public void b(int positionStart, int itemCount) {
        super.b(positionStart, itemCount);
        this.recyclerView.updateEmptyView();
    }
}

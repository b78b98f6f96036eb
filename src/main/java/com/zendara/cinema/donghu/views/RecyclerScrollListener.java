/*
 * Scroll listener for ZendaRaRecyclerView's inner list that drives load-more paging and passes on
 * vertical scroll deltas. When loading more is enabled, the last visible item is the last data
 * item and the scroll moves down, it shows a loading footer, sets loadingMore and calls the
 * load-more listener. loadingMore stays set after this call, so later scrolls skip the trigger
 * while it is true. Every scroll event is then forwarded as dy to the optional scroll listener.
 */
package com.zendara.cinema.donghu.views;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final ZendaRaRecyclerView recyclerView;

    RecyclerScrollListener(ZendaRaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // More is loaded only when the layout manager's findLastVisibleItemPosition() equals the
        // last data index, getDataCount() - 1, and dy is positive.
        if (this.recyclerView.loadMoreEnabled &&
                ((LinearLayoutManager) this.recyclerView.recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition() == ((BaseRecyclerAdapter) this.recyclerView.recyclerView.getAdapter())
                        .getDataCount() - 1) {
            // The condition above already requires a LinearLayoutManager and a
            // BaseRecyclerAdapter, since its casts throw otherwise. dy > 0 limits loading to
            // downward scrolls, so scrolling up onto the last item does nothing.
            if (dy > 0) {
                if (!this.recyclerView.loadingMore && this.recyclerView.recyclerView.getAdapter() != null) {
                    ((BaseRecyclerAdapter) this.recyclerView.recyclerView.getAdapter())
                            .showLoadMore(this.recyclerView.getContext(),
                                    this.recyclerView.getResources().getString(R.string.loading_text));
                    // Set right after the footer is added so that the next onScrolled, which can
                    // arrive before loading finishes, skips this block.
                    this.recyclerView.loadingMore = true;
                    if (this.recyclerView.loadMoreListener != null) {
                        this.recyclerView.loadMoreListener.onLoadMore();
                    }
                }
            }
        }

        // Runs for every scroll whether or not loading was triggered, including horizontal scrolls
        // with dy 0.
        if (this.recyclerView.scrollListener != null) {
            this.recyclerView.scrollListener.onScrolled(dy);
        }
    }
}

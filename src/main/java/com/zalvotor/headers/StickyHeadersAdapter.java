/*
 * Declares what a list adapter supplies so its rows can share header views: a group id for each
 * row, and creation and binding of the header's holder.
 */
package com.zalvotor.headers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter side of the sticky headers: rows with the same header id form one group, shown under one
 * header view.
 */
public interface StickyHeadersAdapter {

    /**
     * The group id of the row at position; a negative id means the row has no header.
     */
    long getHeaderId(int position);

    /**
     * Called by the header cache when it needs a new header view; binding happens separately
     * through onBindHeaderViewHolder.
     */
    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemCount();
}

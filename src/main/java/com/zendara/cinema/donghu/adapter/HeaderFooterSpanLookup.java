/*
 * Span lookup that BaseRecyclerAdapter installs on a GridLayoutManager when attached; it asks the
 * adapter's getItemViewType for each position, so with a span count of 3 the header and footer
 * each fill a line while data rows sit three per line.
 */
package com.zendara.cinema.donghu.adapter;

import android.support.v7.widget.GridLayoutManager;

class HeaderFooterSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final BaseRecyclerAdapter adapter;
    final GridLayoutManager layoutManager;
    HeaderFooterSpanLookup(BaseRecyclerAdapter adapter, GridLayoutManager gridLayoutManager) {

        this.adapter = adapter;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {

        // Header (2) and footer (3) take layoutManager.getSpanCount() spans; every data row takes
        // exactly one.
        return (adapter.getItemViewType(position) == 2 ||
                adapter.getItemViewType(position) == 3) ? layoutManager.getSpanCount() : 1;
    }
}

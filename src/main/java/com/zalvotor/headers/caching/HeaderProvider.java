/*
 * Supplies header views to the decoration, which uses their width or height both for the reserved
 * gap and for drawing.
 */
package com.zalvotor.headers.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives the laid-out header view for the row at a position.
 */
public interface HeaderProvider {

    View getHeader(RecyclerView parent, int position);

    /**
     * Drops the header views made so far, so they are created and bound again.
     */
    void invalidate();
}

/*
 * Reserves space before the first row of each group and draws header views over the list.
 * getItemOffsets and onDrawOver both ask hasNewHeader whether a row starts a group, and both take
 * views from the shared header cache. A header's measured size therefore decides both the gap and
 * where the header is drawn. The header of the first visible child is pinned by stickyOffset,
 * which finds the next group start and shifts the pinned header back when the two would overlap.
 * Orientation and reverse layout are read from the orientation provider on every call, not stored.
 */
package com.zalvotor.headers;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvotor.headers.caching.HeaderProvider;
import com.zalvotor.headers.caching.HeaderViewCache;
import com.zalvotor.headers.orientation.LinearLayoutOrientationProvider;
import com.zalvotor.headers.orientation.OrientationProvider;

/**
 * Draws a header above the first row of every group, and keeps the header of the group at the top
 * of the list pinned there until the next group's header pushes it out. Only for lists with a
 * LinearLayoutManager.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadersAdapter adapter;
    /**
     * Answers both the axis question and the reverse-layout question, so hasNewHeader and
     * isVertical stay consistent.
     */
    private final OrientationProvider orientationProvider;
    /**
     * Shared by getItemOffsets, onDrawOver and stickyOffset, so the gap and the drawn header come
     * from the same view.
     */
    private final HeaderProvider headerProvider;

    public StickyHeadersItemDecoration(StickyHeadersAdapter adapter) {
        this.adapter = adapter;
        this.orientationProvider = new LinearLayoutOrientationProvider();
        // The cache gets the same adapter and orientation provider, so it sees the same positions
        // and direction as this class.
        this.headerProvider = new HeaderViewCache(adapter, orientationProvider);
    }

    /**
     * Call when the adapter's data changes, so cached headers are bound again.
     */
    public void invalidateHeaders() {
        // Nothing here asks for a relayout or redraw; fresh headers appear on the next
        // getItemOffsets and onDrawOver calls.
        headerProvider.invalidate();
    }

    /**
     * Reserves the header's height (width for horizontal lists) before each row that starts a group.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers views whose adapter position is unknown, such as rows being removed;
        // those rows and rows that do not start a group keep the offsets from super.
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(parent, position)) {
            return;
        }
        View header = headerProvider.getHeader(parent, position);
        if (isVertical(parent)) {
            // The gap equals the header height, which onDrawOver also subtracts from the row's
            // top, so the drawn header fills exactly the reserved space.
            outRect.top = header.getHeight();
        } else {
            outRect.left = header.getWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int childCount = parent.getChildCount();
        // With an empty adapter there is nothing to draw, and the sticky branch below would
        // otherwise ask getHeaderId for a position that no longer exists.
        if (childCount == 0 || adapter.getItemCount() == 0) {
            return;
        }
        boolean vertical = isVertical(parent);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The first visible row carries the pinned header; the others draw theirs only when
            // they start a group.
            boolean sticky = i == 0;
            // The pinned row only needs a header id of zero or more, because its group may have
            // started above the screen; every other row must start a group itself.
            if (sticky ? adapter.getHeaderId(position) < 0 : !hasNewHeader(parent, position)) {
                continue;
            }
            View header = headerProvider.getHeader(parent, position);
            // The header's natural place is just before its row, e.g. a row top of 300 with a
            // header height of 80 gives 220.
            int offset = vertical ? child.getTop() - header.getHeight() : child.getLeft() - header.getWidth();
            if (sticky) {
                offset = stickyOffset(parent, header, offset, vertical);
            }
            // save and restore keep each header's translation from carrying over to the next
            // header or to later drawing.
            canvas.save();
            if (vertical) {
                // Headers line up with the left padding in vertical lists and with the top padding
                // in horizontal ones.
                canvas.translate(parent.getPaddingLeft(), offset);
            } else {
                canvas.translate(offset, parent.getPaddingTop());
            }
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The pinned header stays at the list's start edge, and is pushed back by the next group's
     * header once that one reaches it.
     */
    private int stickyOffset(RecyclerView parent, View header, int offset, boolean vertical) {
        int size = vertical ? header.getHeight() : header.getWidth();
        // Clamped to the start padding so the pinned header never slides off the top, e.g. an
        // offset of -50 with a top padding of 0 becomes 0.
        offset = Math.max(offset, vertical ? parent.getPaddingTop() : parent.getPaddingLeft());
        // Starts at index 1 to skip the pinned row; only the first later row that starts a group
        // is looked at.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasNewHeader(parent, position)) {
                continue;
            }
            View next = headerProvider.getHeader(parent, position);
            int nextStart = vertical ? child.getTop() - next.getHeight() : child.getLeft() - next.getWidth();
            // Push back on overlap, e.g. an 80-high header pinned at 0 with the next header
            // starting at 60 gives an offset of 60 - 80 = -20.
            if (nextStart < offset + size) {
                offset = nextStart - size;
            }
            // Stops at the first group start whether or not it overlapped the pinned header.
            break;
        }
        return offset;
    }

    /**
     * A row starts a group when it has a header and it is the first row, or its header id differs
     * from the row before it (after it, in a reversed layout).
     */
    private boolean hasNewHeader(RecyclerView parent, int position) {
        int count = adapter.getItemCount();
        // Positions outside the adapter never start a group, so stale positions during data
        // changes draw nothing.
        if (position < 0 || position >= count) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        boolean reverse = orientationProvider.isReverseLayout(parent);
        // In a reversed layout the row shown before this one is the next adapter position.
        int previous = position + (reverse ? 1 : -1);
        if (previous < 0 || previous >= count) {
            // The row at the start edge of the data always starts a group when it has a header.
            return true;
        }
        // Compares ids only with the adjacent row, so rows A, B, A form three groups, each with
        // its own header.
        return adapter.getHeaderId(previous) != headerId;
    }

    private boolean isVertical(RecyclerView parent) {
        return orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL;
    }
}

/*
 * Draws the theme's list divider around the children of a RecyclerView and reserves room for it
 * through item offsets. The drawable is read once from android.R.attr.listDivider in the
 * constructor. onDraw paints two strips per child, one under it and one to its right.
 * getItemOffsets combines the span count of a grid or staggered grid layout manager with the
 * adapter's item count to decide whether an item sits in the last row or last column, and sizes
 * its right and bottom offsets from that.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Attribute list passed to obtainStyledAttributes; index 0 of the result is the list divider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Set once in the constructor and dereferenced without a check by every drawing and offset
     * method, so the theme must define a list divider.
     */
    private Drawable divider;

    public DividerItemDecoration2(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read, which the framework requires
        // of obtained attribute arrays.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes walk the same visible children. The first draws the strip under each child
        // and the second the strip to its right, so every child gets both, including those in the
        // last row or column.
        drawVertical(c, parent);
        drawHorizontal(c, parent);
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        // Any other layout manager, such as a LinearLayoutManager, leaves spanCount at -1. The row
        // and column checks use spanCount only inside their grid branches, so for such managers
        // both return false.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The strip covers the child's width plus its side margins, and reaches one divider
            // width further right so it also fills the corner under the right-hand strip.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + divider.getIntrinsicWidth();
            // It starts just below the bottom margin and is one intrinsic divider height tall; for
            // example, a child ending at 200 with bottomMargin 4 and a 2 px divider gets a strip
            // from 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The right-hand strip spans the child's height plus its top and bottom margins,
            // starting after the right margin and one intrinsic divider width wide; for example,
            // right 300, rightMargin 0 and width 2 give 300 to 302.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    // 是否是最后一列
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // (pos + 1) % spanCount is 0 for every spanCount-th position; with 3 spans, positions
            // 2, 5 and 8 qualify. The grid's orientation is not checked.
            if ((pos + 1) % spanCount == 0) {
                // 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // A vertical staggered grid uses the same modulo test as the grid branch above.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    // 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                // The first position of the last column. With 10 items and 3 spans, positions 9
                // and up count as the last column; with 9 items, positions 6 and up.
                childCount = (childCount - 1) - (childCount - 1) % spanCount;
                if (pos >= childCount)
                    // 如果是最后一列，则不需要绘制右边
                    return true;
            }
        }
        return false;
    }

    // 是否是最后一行
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The same start of the last line applies here. With 7 items and 3 spans, positions 6
            // and up form the last row; with 6 items, positions 3 and up.
            childCount = (childCount - 1) - (childCount - 1) % spanCount;
            if (pos >= childCount)
                // 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // 纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // This is the same computation as in the grid branch: with 5 items and 2 spans, (5
                // - 1) - (4 % 2) = 4, so only position 4 is in the last row.
                childCount = (childCount - 1) - (childCount - 1) % spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else
            // 横向滚动
            {
                // In a horizontal staggered grid the spans are rows, so with 2 spans positions 1,
                // 3 and 5 count as the last row.
                if ((pos + 1) % spanCount == 0) {
                    // 因为是横向，如果是最后一行则不需要绘制底部
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The adapter must already be set, because its item count is read on the next line without
        // a null check.
        int spanCount = getSpanCount(parent);
        // The value from the adapter's getItemCount() is passed to both checks as childCount.
        int childCount = parent.getAdapter().getItemCount();
        // Last-row items get only a right offset of one divider width. Items in the last column
        // but not the last row get only a bottom offset of one divider height. All others get
        // both. The row check runs first and wins when both apply. With 3 spans and 7 items in a
        // grid, position 6 gets right only, position 5 bottom only, and position 0 both.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());
        }
    }
}

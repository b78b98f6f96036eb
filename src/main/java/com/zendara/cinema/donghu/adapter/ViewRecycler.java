/*
 * Caches page views that left a pager in one SparseArray per view type, keyed by the position each
 * came from. setViewTypeCount must run first, since it builds the arrays every other method reads.
 * reclaimViews moves activeViews entries into the cache and trims each type to activeViews.length
 * views.
 */
package com.zendara.cinema.donghu.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

    private SparseArray<View>[] scrapViews;

    private int viewTypeCount;

    /**
     * Alias of scrapViews[0], used whenever there is a single view type.
     */
    private SparseArray<View> currentScrapViews;

    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }

        this.viewTypeCount = viewTypeCount;
        currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    protected boolean isValidViewType(int viewType) {
        return viewType >= 0;
    }

    View getScrapView(int position, int viewType) {
        // With one type the viewType argument is ignored; with several, an out-of-range type
        // yields null rather than an exception.
        if (viewTypeCount == 1) {
            return pollViewFromArray(currentScrapViews, position);
        } else if ((viewType >= 0) && (viewType < scrapViews.length)) {
            return pollViewFromArray(scrapViews[viewType], position);
        } else {
            return null;
        }
    }

    /**
     * With several types the caller must pass a type from 0 to count−1, since scrapViews[viewType]
     * is indexed without a check. A view already cached at the same position of that type is
     * replaced.
     */
    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            currentScrapViews.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    void reclaimViews() {
        View[] activeViews = this.activeViews;
        int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapViews;
        SparseArray<View> scrap = currentScrapViews;

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;

                // Entries whose type fails isValidViewType, such as -1, are cleared but not
                // cached.
                if (!isValidViewType(whichScrap)) {
                    continue;
                }

                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                } else {
                    scrapViews = scrap;
                }
                scrapViews.put(i, victim);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimScrapHeap();

    }

    private void trimScrapHeap() {
        // Example: with 5 scraps of a type and activeViews.length 3, excess is 2 and the keys at
        // indexes 4 and 3, the highest positions, are removed; with length 0 every scrap goes.
        final int maxScraps = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;

        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrap = scrapViews[i];
            final int scrapCount = scrap.size();
            final int excess = scrapCount - maxScraps;
            final int slot = scrapCount - 1;

            for (int j = 0; j < excess; j++) {
                scrap.remove(scrap.keyAt(slot - j));

            }
        }
    }

    /**
     * Returns the view cached at exactly this position if there is one, otherwise the entry with
     * the highest position key. Either way the view is removed from the array, and null comes back
     * only when the array is empty.
     */
    static View pollViewFromArray(SparseArray<View> scrapViews, int position) {
        final int size = scrapViews.size();

        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                final int fromPosition = scrapViews.keyAt(i);
                final View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            final int index = size - 1;
            final View view = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return view;
        }
        return null;
    }
}

/*
 * Supplies the view drawn as a sticky header for an adapter position, building it once per header
 * id and reusing it afterwards. getHeader asks the StickyHeadersAdapter for the position's id. On
 * a cache miss it creates and binds a holder through that adapter, measures the view against the
 * parent's size and padding using the orientation from the OrientationProvider, lays it out at the
 * origin and stores it. invalidate empties the cache so each id is rebuilt on its next request.
 */
package com.zalvotor.headers.caching;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvotor.headers.StickyHeadersAdapter;
import com.zalvotor.headers.orientation.OrientationProvider;

/**
 * Creates, measures and caches the header views of a {@link RecyclerView}, keyed by header id.
 */
public class HeaderViewCache implements HeaderProvider {

    private final StickyHeadersAdapter adapter;
    private final OrientationProvider layoutHelper;
    /**
     * Header views keyed by header id; positions sharing an id share one view, bound only with the
     * first position requested for that id.
     */
    private final LongSparseArray<View> viewCache = new LongSparseArray<>();

    public HeaderViewCache(StickyHeadersAdapter adapter, OrientationProvider orientationProvider) {
        this.adapter = adapter;
        this.layoutHelper = orientationProvider;
    }

    @Override
    public View getHeader(RecyclerView parent, int childPos) {
        final long headerId = adapter.getHeaderId(childPos);
        View sticky = viewCache.get(headerId);
        // A hit returns the view exactly as it was first bound and measured, even if the parent
        // has since changed size, until invalidate clears it.
        if (sticky == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, childPos);

            sticky = holder.itemView;

            // Ensure height and width are set correctly.
            if (sticky.getLayoutParams() == null) {
                sticky.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The header fills the parent across the scroll direction and is unbounded along it.
            int widthSpec;
            int heightSpec;

            if (layoutHelper.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }

            // getChildMeasureSpec subtracts the padding and applies the layout param: with
            // WRAP_CONTENT, an EXACTLY spec of 1080 with 32 padding gives AT_MOST 1048, while the
            // UNSPECIFIED axis stays UNSPECIFIED.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), sticky.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), sticky.getLayoutParams().height);

            sticky.measure(childWidth, childHeight);
            // getHeader does not add the view to the parent, so it lays the view out itself at
            // (0,0) with its measured size.
            sticky.layout(0, 0, sticky.getMeasuredWidth(), sticky.getMeasuredHeight());

            viewCache.put(headerId, sticky);
        }
        return sticky;
    }



	@Override
	public void invalidate() {
		viewCache.clear();
	}

}

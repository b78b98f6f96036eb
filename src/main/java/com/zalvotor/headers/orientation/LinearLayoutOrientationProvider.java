/*
 * Reports a RecyclerView's scroll orientation and reverse-layout flag by reading its
 * LinearLayoutManager. Both queries check the manager's type first and throw IllegalStateException
 * for any other manager, including a null one, since instanceof is false for null.
 */
package com.zalvotor.headers.orientation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutOrientationProvider implements OrientationProvider {

	public LinearLayoutOrientationProvider() {
	}

	@Override
	public int getOrientation(RecyclerView recyclerView) {
		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		checkLayoutManager(layoutManager);
		return ((LinearLayoutManager) layoutManager).getOrientation();
	}

	@Override
	public boolean isReverseLayout(RecyclerView recyclerView) {
		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		checkLayoutManager(layoutManager);
		return ((LinearLayoutManager) layoutManager).getReverseLayout();
	}

	private void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
		if (!(layoutManager instanceof LinearLayoutManager)) {
			throw new IllegalStateException(
					"StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
		}
	}

}

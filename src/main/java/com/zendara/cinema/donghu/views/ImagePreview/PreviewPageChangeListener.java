/*
 * Keeps the grid in step with the pager while swiping: each newly selected page updates the shared
 * index, the shrink-back bitmap, the grid's scroll position and the counter.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.support.v4.view.ViewPager;

import java.util.List;
import java.util.Locale;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePreviewLayout previewLayout;

	PreviewPageChangeListener(ImagePreviewLayout layout) {
		this.previewLayout = layout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int selectedPage) {
		previewLayout.selectedPosition = selectedPage;
		List<Float> childParams = previewLayout.gallery.getChildParams(selectedPage);
		int imgHeight = (int) (childParams.get(3) / 1.0F);
		previewLayout.gallery.getChildAt(selectedPage).setDrawingCacheEnabled(true);
		// Only a non-null cache replaces the exit image, otherwise the previous bitmap stays.
		if(previewLayout.gallery.getChildAt(selectedPage).getDrawingCache() != null)
			previewLayout.transSmallImage.setImageBitmap(previewLayout.gallery.getChildAt(selectedPage).getDrawingCache());
		// With screen height 1920, thumbnail height 400 and dpToPx(50) giving 150,
		// (1920-400-150)/2 = 685, so a thumbnail whose top is 2000 scrolls to 1315.
		final int amountToScroll = previewLayout.gallery.getChildAt(selectedPage).getTop()
				- (previewLayout.getScreenHeight() - imgHeight - (int) previewLayout.gallery.dpToPx(50.0F)) / 2;

		if (previewLayout.keepCenter)
			previewLayout.galleryScroll.scrollTo(0, amountToScroll);

		// The counter is one-based, so page index 2 of 12 images shows 3/12.
		previewLayout.bigTitle.setText(String.format(Locale.getDefault(), "%d/%d", selectedPage + 1, previewLayout.images.size()));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

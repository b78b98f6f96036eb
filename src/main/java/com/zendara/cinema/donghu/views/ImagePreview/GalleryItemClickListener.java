/*
 * Handles a gallery thumbnail tap: stores the chosen index on the preview layout, then starts the
 * enlarge animation from that thumbnail.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.view.View;

class GalleryItemClickListener implements GalleryView.OnItemClickListener {
	final ImagePreviewLayout previewLayout;

	GalleryItemClickListener(ImagePreviewLayout layout) {
		this.previewLayout = layout;
	}

	@Override
	public void onItemClick(View selectedImg, int selectedChildX,
							int selectedChildY, float imgWidthScale, float imgHeightScale,
							int selectedChildId) {
		// Recorded before the transition so getCurrentPosition reflects the tap at once.
		previewLayout.selectedPosition = selectedChildId;
		previewLayout.startTransition(selectedImg, selectedChildX, selectedChildY,
				imgWidthScale, imgHeightScale, selectedChildId);
	}
}

/*
 * Hides the whole preview container once the shrink-back animation begun in closePreview has
 * finished.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.view.View;

class PreviewExitListener implements TransSmallImageView.OnExitEndListener {
	final ImagePreviewLayout previewLayout;

	PreviewExitListener(ImagePreviewLayout layout) {
		this.previewLayout = layout;
	}

	@Override
	public void onExitEnd() {
		previewLayout.previewParent.setVisibility(View.GONE);
	}
}

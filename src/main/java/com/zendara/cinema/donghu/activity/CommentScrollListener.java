/*
 * Fades the status bar view and film title in as the comments scroll, adding each scroll delta to
 * the activity's shared scrollOffset and mapping the total to an alpha.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.fragment.CommentHeaderFragment;

class CommentScrollListener implements CommentHeaderFragment.OnPositionChangedListener {
    final FilmDetailActivity activity;
    final int mPicHeight;

    CommentScrollListener(FilmDetailActivity activity, int mPicHeight) {
        this.activity = activity;
        this.mPicHeight = mPicHeight;
    }

    @Override
    public void onPositionChanged(int dy) {
        activity.scrollOffset += dy;
        // Alpha stays 0 until the offset passes mPicHeight and reaches 1 a third of mPicHeight
        // later, e.g. mPicHeight 300 and offset 350 give 50*3/300 = 0.5; the next two lines clamp
        // it to 0..1.
        float v = (activity.scrollOffset - mPicHeight) * 3.0F / mPicHeight;
        v = v > 1 ? 1 : v;
        v = v < 0 ? 0 : v;
        activity.statusBarView.setAlpha(v);
        activity.filmTitleText.setAlpha(v);
    }
}

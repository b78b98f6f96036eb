/*
 * Handles taps on VideoDetailFragment's related-video rows: tapping the row at the fragment's
 * currentIndex only shows a toast, and any other row goes to playVideoAt, which starts playing
 * that trailer.
 */
package com.zendara.cinema.donghu.fragment;

import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.utils.ToastSingleton;

class RelatedVideoClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final VideoDetailFragment fragment;

    RelatedVideoClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (fragment.currentIndex == position) {
            ToastSingleton.getSingleton().showToast("正在播放该视频，请选择其它视频");
        } else {
            fragment.playVideoAt(position);
        }
    }
}

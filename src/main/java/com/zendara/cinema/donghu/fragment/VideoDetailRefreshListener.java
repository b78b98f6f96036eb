/*
 * Pull-to-refresh for VideoDetailFragment: each refresh asks loadDetail for the detail of the
 * hosting VideoActivity's objId.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

class VideoDetailRefreshListener implements ZendaRaRecyclerView.RefreshListener {
    final VideoDetailFragment fragment;

    VideoDetailRefreshListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadDetail(((VideoActivity) fragment.getActivity()).objId);
    }
}

package com.zendara.cinema.donghu.fragment;

import android.view.View;

class ExpandCheckRunnable implements Runnable {
    final VideoDetailFragment fragment;

    ExpandCheckRunnable(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Profiles of three lines or fewer need no expand arrow, so it is hidden; longer ones show it.
        if (fragment.profileView.getLineCount() <= 3) {
            fragment.expandView.setVisibility(View.GONE);
        } else {
            fragment.expandView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Runnable that cancels the film detail activity's loading animation when run, and does nothing if
 * none is set.
 */
package com.zendara.cinema.donghu.activity;

class FilmDetailCancelTask implements Runnable {
    final FilmDetailActivity activity;

    FilmDetailCancelTask(FilmDetailActivity filmDetailActivity) {
        activity = filmDetailActivity;
    }

    @Override
    public void run() {
        if (activity.loadingAnimation != null) {
            activity.loadingAnimation.cancel();
        }
    }
}

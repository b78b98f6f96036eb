/*
 * Response handler for a praise toggle, where praised is the state before the toggle and selects
 * the status written on success.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

/**
 * 功能：赞回调
 */
class PraiseCallback extends ResponseCallBack<String> {

    final FilmDetailActivity activity;
    final boolean praised;

    PraiseCallback(FilmDetailActivity activity, boolean praised) {
        this.activity = activity;
        this.praised = praised;
    }

    @Override
    public void success(String data) {
        updatePraiseStatus(data);
    }

    public void updatePraiseStatus(String data) {
        // Stores the flipped status: a film that was praised (praised true) becomes 0, otherwise
        // 1.
        activity.filmDetail.getInfo().setPraise_status(praised ? 0 : 1);
    }

    @Override
    public void error(Error error) {
        // On failure the original praised value is passed back to the activity's
        // updatePraiseState.
        activity.updatePraiseState(praised, true, true);
    }
}

/*
 * Settles a want-to-see request started by VideoDetailFragment.requestWant. Either outcome
 * re-enables the toggle. Success switches interested between 0 and 1, which matches the icon
 * already shown, and broadcasts the new state through AuthUtils. Failure redraws the icon to match
 * the unchanged state.
 */
package com.zendara.cinema.donghu.fragment;

import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class WantCallback extends ResponseCallBack<String> {
    final VideoDetailFragment fragment;

    WantCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String result) {
        handleWantResult(result);
    }

    public void handleWantResult(String result) {
        fragment.wantEnabled = true;
        if (fragment.interested == 0) {
            fragment.interested = 1;
            AuthUtils.sendBroadcastWant(true);
        } else {
            fragment.interested = 0;
            AuthUtils.sendBroadcastWant(false);
        }
    }

    @Override
    public void error(Error error) {
        fragment.wantEnabled = true;
        fragment.updateWantIcon(false);
    }
}

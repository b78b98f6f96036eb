/*
 * Response handler for a feedback submission: on success it shows a thank-you toast and finishes
 * the feedback activity, and on error it shows a failure toast and leaves the activity open.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.Error;
import com.zendara.cinema.donghu.utils.http.ResponseCallBack;

class FeedbackSubmitCallback extends ResponseCallBack<String> {

    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String data) {
        // The response body is not read; any success closes the screen.
        onFeedbackSent(data);
    }

    public void onFeedbackSent(String data) {
        ToastSingleton.getSingleton().showToast("谢谢您对影城的大力支持");
        activity.finish();
    }

    @Override
    public void error(Error error) {
        ToastSingleton.getSingleton().showToast("发表失败");
    }
}

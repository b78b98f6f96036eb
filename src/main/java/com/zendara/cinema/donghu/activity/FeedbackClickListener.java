/*
 * Click handler on the feedback screen that opens SelectImgActivity, using the feedback activity
 * as both the intent's context and the starter.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,SelectImgActivity.class);
        activity.startActivity(intent);
    }
}

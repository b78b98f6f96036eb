/*
 * Item click handler for the feedback screen's adapter view that opens SelectImgActivity only when
 * the last item is tapped.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FeedbackItemClickListener implements AdapterView.OnItemClickListener {

    final FeedbackActivity activity;

    FeedbackItemClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the final position reacts, e.g. with 4 items position 3 opens the picker and
        // positions 0 to 2 do nothing.
        if (position == parent.getCount() - 1){
            Intent intent = new Intent(activity, SelectImgActivity.class);
            activity.startActivity(intent);
        }
    }
}

/*
 * Applies a session chosen in the session popup: it shows the date, stores the schedule id and
 * reloads the seat map.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.ShowsBean;
import com.zendara.cinema.donghu.views.SessionPopupWindow;

import java.util.List;

class ScheduleSelectListener implements SessionPopupWindow.SessionSelectListener {
    final SeatSelectActivity activity;
    final List shows;

    ScheduleSelectListener(SeatSelectActivity activity, List shows) {
        this.activity = activity;
        this.shows = shows;
    }

    @Override
    public void onSessionSelected(String date, int index, int subIndex) {
        activity.playTimeView.setText(date);
        // index picks the entry in shows and subIndex the session in its plist, so 1 and 2 read
        // the third session of the second entry.
        activity.scheduleId = ((ShowsBean) shows.get(index)).getPlist().get(subIndex).getSchedule_id();
        activity.reloadSeats();
    }
}

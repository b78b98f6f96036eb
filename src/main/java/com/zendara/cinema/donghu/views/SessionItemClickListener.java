/*
 * Handles taps on SessionPopupWindow's session list. An available session closes the popup and
 * reports a text description, the day and the position to the popup's listener.
 */
package com.zendara.cinema.donghu.views;

import android.view.View;

import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;

import java.util.Locale;

class SessionItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final SessionPopupWindow popup;

    SessionItemClickListener(SessionPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Availability is read from plistItems but the description from
        // shows.get(selectedDay).getPlist(), so both lists must hold the same sessions in the same
        // order.
        if (popup.selectListener != null && popup.plistItems.get(position).isShow_able()) {
            popup.dismiss();

            String sessionDescription = String.format(Locale.getDefault(), "%s   %s   %s",
                    popup.shows.get(popup.selectedDay).getShowDate(),
                    popup.shows.get(popup.selectedDay).getPlist().get(position)
                            .getStart_time(), popup.shows.get(popup.selectedDay).getPlist()
                            .get(position).getPlay_type());
            popup.selectListener.onSessionSelected(sessionDescription, popup.selectedDay, position);
        }
    }

}

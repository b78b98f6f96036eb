/*
 * Mirrors SeatTable selection changes into SeatSelectActivity: seatNos holds the chosen seat
 * numbers and tips holds one label per seat, after which refreshSelected runs. x and y index
 * seatData's sites grid, while row and col only build the label.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.SeatBean;
import com.zendara.cinema.donghu.modle.SeatTipsBean;
import com.zendara.cinema.donghu.views.SeatTable;

import java.util.Locale;

class SeatTableListener implements SeatTable.SeatActionListener {

    final SeatSelectActivity activity;

    final SeatBean seatData;

    SeatTableListener(SeatSelectActivity activity, SeatBean seatData) {
        this.activity = activity;
        this.seatData = seatData;
    }

    @Override
    public void onSeatSelected(int x, int y, int row, int col) {
        activity.seatNos.add(seatData.getSites().get(x).get(y).getSeat_no());
        SeatTipsBean seatTipsBean = new SeatTipsBean();
        // The label, such as 5排8座 for row 5 and col 8, is the key used to find and drop the tip on
        // deselect.
        seatTipsBean.setTips(String.format(Locale.getDefault(), "%d排%d座", row, col));
        seatTipsBean.setX(x);
        seatTipsBean.setY(y);
        // The tip also keeps x and y for SeatTipClickListener, plus the seat's own row and col
        // from sites.
        seatTipsBean.setRow(seatData.getSites().get(x).get(y).getRow());
        seatTipsBean.setColum(seatData.getSites().get(x).get(y).getCol());
        activity.tips.add(seatTipsBean);
        activity.refreshSelected();
    }

    @Override
    public void onSeatDeselected(int x, int y, int row, int col) {
        activity.seatNos.remove(seatData.getSites().get(x).get(y).getSeat_no());
        String message = String.format(Locale.getDefault(), "%d排%d座", row, col);
        for (int i = 0; i < activity.tips.size(); i++) {
            if (activity.tips.get(i).getTips().equals(message)) {
                activity.tips.remove(i);
            }
        }
        activity.refreshSelected();
    }
}

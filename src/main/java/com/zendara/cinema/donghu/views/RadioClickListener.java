/*
 * Click handler for one item of ZendaRaRadioGroup. It hides the tick on the pending and current
 * items, makes the clicked item current using the index stored in its tag, shows this listener's
 * tick image and reports the click to the group's item listener.
 */
package com.zendara.cinema.donghu.views;

import android.view.View;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;

class RadioClickListener implements View.OnClickListener {

    final ZendaRaRadioGroup group;
    final ImageView tickImage;

    RadioClickListener(ZendaRaRadioGroup group, ImageView tickImage) {
        this.group = group;
        this.tickImage = tickImage;
    }

    @Override
    public void onClick(View v) {
        // A negative index means no item, so each hide step runs only for an index of 0 or more.
        if (group.pendingItem >= 0) {
            group.getChildAt(group.pendingItem).findViewById(R.id.img_recharge_tick).setVisibility(View.GONE);
        }

        if (group.currentItem >= 0) {
            group.getChildAt(group.currentItem).findViewById(R.id.img_recharge_tick).setVisibility(View.GONE);
        }

        // The tag must hold an Integer index; a missing tag throws NullPointerException when
        // unboxed.
        group.currentItem = (int) v.getTag();
        tickImage.setVisibility(View.VISIBLE);

        if (group.itemClickListener != null) {
            group.itemClickListener.onItemClick(v, group.currentItem);
        }
    }
}

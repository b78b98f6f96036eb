/*
 * When the update dialog button is tapped with the ignore option ticked, records that the user
 * chose to skip this version.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.modle.NoticePullBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

class IgnoreUpdateClickListener implements ZendaRaDialog.DialogClickListener {

    final MainActivity activity;
    final NoticePullBean bean;

    IgnoreUpdateClickListener(MainActivity activity, NoticePullBean noticePullBean) {
        this.activity = activity;

        bean = noticePullBean;
    }

    @Override
    public void onClick(View v) {
        if (activity.ignoreUpdate) {
            CacheUtils.put("is_ignore", "is_ignore");
            // The version saved here is what NoticeUpgradeCallBack compares against. The dialog
            // stays hidden until the server reports a different Android version.
            CacheUtils.put("WillUpdateVersion", bean.getUpgrade().getAndroid());
        }
    }
}

/*
 * Starts downloading the new APK when the user confirms the update dialog.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

import com.zendara.cinema.donghu.modle.NoticePullBean;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.FileDownloadUtil;
import com.zendara.cinema.donghu.views.ZendaRaDialog;

class UpdateDownloadClickListener implements ZendaRaDialog.DialogClickListener{

    final MainActivity activity;
    final NoticePullBean bean;

    UpdateDownloadClickListener(MainActivity activity, NoticePullBean noticePullBean) {
        this.activity = activity;

        bean = noticePullBean;
    }

    @Override
    public void onClick(View v) {
        // The file is named from the common file name and the new version. For example, a common
        // name "app" and version "2.2" give "app_2.2.apk". The application context is used, so the
        // download does not hold on to the activity.
        new FileDownloadUtil(activity.getApplicationContext()).download(bean.getUpgrade().getUrl(),
                String.format("%s_%s.apk", CommonUtil.getCommonFileName(), bean.getUpgrade().getAndroid()));
    }
}

/*
 * Decides on MainActivity whether to show the update dialog for a newly pulled notice. It uses the
 * skip flag and the skipped version that IgnoreUpdateClickListener saved.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.NoticePullBean;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.http.AbsCallBack;

class NoticeUpgradeCallBack extends AbsCallBack<NoticePullBean> {

    final MainActivity activity;

    NoticeUpgradeCallBack(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final NoticePullBean data) {
        checkUpgrade(data);
    }

    public void checkUpgrade(NoticePullBean noticePullBean) {
        // The dialog shows when no skip flag exists, or when the server's Android version differs
        // from the skipped one. For example, if "2.1" was skipped, a reply of "2.1" shows nothing
        // and "2.2" shows the dialog.
        if (CacheUtils.get("is_ignore", String.class) == null || (CacheUtils.get("is_ignore", String.class) != null &&
                !noticePullBean.getUpgrade().getAndroid().equals(CacheUtils.get("WillUpdateVersion", String.class)))) {
            // Clearing the flag means the skip has to be chosen again for the new version.
            CacheUtils.remove("is_ignore");
            activity.showUpdateDialog(noticePullBean);
        }
    }
}

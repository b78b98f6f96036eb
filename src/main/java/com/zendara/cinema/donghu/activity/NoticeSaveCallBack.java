/*
 * Stores the notice fetched by NoticeCheckListener through AuthUtils.saveNotice. The listener it
 * holds is not used in the shown code.
 */
package com.zendara.cinema.donghu.activity;

import com.zendara.cinema.donghu.modle.NoticePullBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.http.AbsCallBack;

class NoticeSaveCallBack extends AbsCallBack<NoticePullBean> {

    final NoticeCheckListener listener;

    NoticeSaveCallBack(NoticeCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(NoticePullBean data) {
        handleNotice(data);
    }

    public void handleNotice(NoticePullBean noticePullBean) {
        AuthUtils.saveNotice(noticePullBean);
    }
}

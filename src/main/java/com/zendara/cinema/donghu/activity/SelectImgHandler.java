/*
 * Runs the next steps once ImageScanTask posts its finish message: it hides loading, loads the
 * images and builds the directory popup, in that order.
 */
package com.zendara.cinema.donghu.activity;

import android.os.Handler;
import android.os.Message;

class SelectImgHandler extends Handler {

    final SelectImgActivity activity;

    SelectImgHandler(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is not checked, so any message sent to this handler triggers the same steps.
        activity.fadeOutLoading();
        activity.loadImages();
        activity.initDirPopup();
    }
}

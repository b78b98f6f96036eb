/*
 * Click listener holding a TestActivity; its onClick does nothing.
 */
package com.zendara.cinema.donghu.activity;

import android.view.View;

class TestClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}

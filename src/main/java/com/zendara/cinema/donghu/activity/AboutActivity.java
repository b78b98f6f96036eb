/*
 * Shows the cinema's about screen with the app version and the cinema contact number, both read in
 * showAppInfo. Tapping the hotline row opens the phone dialer with that number, and tapping the
 * protocol row opens ServiceAgreementActivity. When the screen is started with an "OpenFrom"
 * extra, the back icon becomes a close icon, and both exit paths (onBackPressed and goBack) play a
 * slide-down exit animation. Requests tagged with this activity are cancelled in onDestroy.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.http.HttpUtils;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView hotLineView, cinemaView, visionView, contactView;
    private String openFrom;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_about);
        setTopBarTitle("关于");

        hotLineView = (TextView) findViewById(R.id.tv_about_hotLine);//热线
        cinemaView = (TextView) findViewById(R.id.tv_about_cinema);//版权
        visionView = (TextView) findViewById(R.id.tv_about_vision);//版本
        contactView = (TextView) findViewById(R.id.tv_about_hotLine);//热线
        LinearLayout hotLineLayout = (LinearLayout) findViewById(R.id.ll_about_hotLine);
        LinearLayout protocolLayout = (LinearLayout) findViewById(R.id.ll_about_protocol);
        hotLineLayout.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);

        // Any non-null "OpenFrom" value, even an empty one, turns on the close icon and the bottom
        // exit animation checked in onBackPressed and goBack.
        openFrom = getIntent().getStringExtra("OpenFrom");
        if (openFrom != null) {
            setBackIcon(R.mipmap.close);
        }
        showAppInfo();
    }


    private void showAppInfo() {
        visionView.setText("v" + CommonUtil.getVersion());
        contactView.setText(AuthUtils.getCinema_contact());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_about_hotLine://客户热线
                // ACTION_DIAL only fills in the number in the dialer, so the user still has to
                // place the call.
                Uri telUri = Uri.parse("tel:" + AuthUtils.getCinema_contact());
                intent = new Intent(Intent.ACTION_DIAL, telUri);
                startActivity(intent);
                break;
            case R.id.ll_about_protocol://跳转到协议页面
                intent = new Intent(this, ServiceAgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every HTTP request tagged with this activity, so no callback arrives after the
        // screen is gone.
        HttpUtils.cancelRequest(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (openFrom != null) {
            // This runs right after super finishes the activity, so it replaces the closing
            // animation with one that slides the screen down.
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        if (openFrom != null) {
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
        }
    }
}

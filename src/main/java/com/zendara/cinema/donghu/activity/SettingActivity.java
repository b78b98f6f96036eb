/*
 * Settings screen for the profile, push notifications, image cache and logout. Row clicks go to
 * the single onClick. The cache and logout rows, and turning notifications off, first ask for
 * confirmation in a ZendaRaDialog whose confirm listener is handed this activity. Turning
 * notifications on takes effect at once. The package-visible requestLogout, toggleNotify and
 * clearCache carry out those actions. Results come back two ways: a new name through
 * onActivityResult, and a new icon URL through onNewIntent.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.application.ZendaRaGlideModule;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.JPushManager;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;
import com.zendara.cinema.donghu.views.ZendaRaSwitch;
import com.zendara.cinema.donghu.views.CircleImageView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView phoneText;
    private TextView nameText;
    CircleImageView userIcon;
    TextView cacheSizeText;
    AnimationDrawable loadingAnim;
    ImageView cacheIcon;
    private ZendaRaSwitch notifySwitch;
    private ZendaRaDialog dialog;
    /**
     * Size of the image cache directory, shown with an M suffix; the value 0 is also what stops
     * the clear action.
     */
    double cacheSize;
    String openFrom;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_setting);
        setTopBarTitle("设置");
        View notifyLayout = findViewById(R.id.ll_setting_notify);
        View clearCacheLayout = findViewById(R.id.ll_setting_clearCache);
        View phoneLayout = findViewById(R.id.ll_setting_userPhone);
        phoneText = (TextView) findViewById(R.id.tv_setting_phone);
        View nameLayout = findViewById(R.id.ll_setting_userName);
        nameText = (TextView) findViewById(R.id.tv_setting_name);
        View iconLayout = findViewById(R.id.ll_setting_userIcon);
        userIcon = (CircleImageView) findViewById(R.id.img_setting_icon);
        TextView logoutText = (TextView) findViewById(R.id.tv_logout);
        cacheSizeText = (TextView) findViewById(R.id.tv_setting_cache);
        cacheIcon = (ImageView) findViewById(R.id.img_setting_cache);
        notifySwitch = (ZendaRaSwitch) findViewById(R.id.v_setting_switch);
        notifyLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        iconLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        openFrom = getIntent().getStringExtra("OpenFrom");
        // The OpenFrom extra switches to a close icon and, on leaving, a slide-out-to-bottom
        // animation.
        if (null != openFrom) {
            setBackIcon(R.mipmap.close);
        }
        showUserInfo();
        initNotifySwitch();
    }

    private void showUserInfo() {
        GlideUtils.showImage(this, AuthUtils.getUserIcon(), userIcon);
        nameText.setText(AuthUtils.getNickname());
        phoneText.setText(AuthUtils.getPhoneNum());
        updateCacheSize();
    }

    private void initNotifySwitch() {
        // A stored state of 0 means notifications are off. Each open applies the stored state to
        // both the switch and the push service.
        if (0 == AuthUtils.getNotifySwitchState()) {
            notifySwitch.setClose(true);
            JPushManager.getInstance().stopJPush();
        } else {
            notifySwitch.setClose(false);
            JPushManager.getInstance().resumeJPush();
        }
    }

    private void updateCacheSize() {
        // The pattern always gives two decimals: 3.14159 shows as "3.14M" and 0.5 as "0.50M".
        DecimalFormat df = new DecimalFormat("#0.00");
        cacheSize = CommonUtil.getDirSize(new File(ZendaRaGlideModule.getCacheDirectory()));
        cacheSizeText.setText(String.format("%sM", df.format(cacheSize)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_userIcon:
                Intent intent = new Intent(this, SelectImgActivity.class);
                intent.putExtra("select_type", "ChangeUserIcon");
                startActivity(intent);
                break;
            case R.id.ll_setting_userName:
                startActivityForResult(new Intent(this, ChangeNameActivity.class), 1);
                break;
            case R.id.ll_setting_clearCache:
                // Skips the dialog when the cache is already empty or the clearing animation is
                // still running, so a clear cannot be started twice.
                if (0 == cacheSize || (null != loadingAnim && loadingAnim.isRunning())) {
                    break;
                }
                dialog = new ZendaRaDialog(this);
                dialog.setMessage(getString(R.string.clear_cache))
                        .setConfirmListener(new SettingClearCacheListener(this))
                        .show();
                break;
            case R.id.ll_setting_notify:
                // Turning on needs no confirmation. toggleNotify then flips the switch to open and
                // reports status 1 to the server.
                if (notifySwitch.isClosed()) {
                    JPushManager.getInstance().resumeJPush();
                    AuthUtils.setNotifySwitchState(1);
                    toggleNotify();
                    break;
                }
                dialog = new ZendaRaDialog(this);
                dialog.setMessage(getString(R.string.close_notify_tips))
                        .setConfirmListener(new SettingPushOffListener(this))
                        .show();
                break;
            case R.id.tv_logout:
                dialog = new ZendaRaDialog(this);
                dialog.setMessage("退出帐号后将清除本地缓存，确认退出?")
                        .setConfirmListener(new SettingVersionListener(this))
                        .show();
                break;
        }
    }

    final void requestLogout() {
        // Tagged with the activity, so onDestroy cancels it, and a loading indicator is shown
        // while it runs.
        GetRequest request = HttpUtils.get("http://api.cinema.example/api/auth").tag(this).loading(this);
        request.execute(new SettingLogoutCallback(this));
    }

    /**
     * Flips the switch and then reads its new state, so going from closed to open sends "1". The
     * request has no tag, so onDestroy does not cancel it.
     */
    final void toggleNotify() {
        notifySwitch.setClose(!notifySwitch.isClosed());
        String status = String.valueOf(notifySwitch.isClosed() ? 0 : 1);
        HttpUtils.get("http://api.cinema.example/api/notice/switch").param("status", status).execute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("UserIcon");
        // The new icon URL arrives on a fresh intent to this existing activity and is loaded as a
        // bitmap into a target bound to it.
        Glide.with(this).load(url).asBitmap().into(new SettingBitmapTarget(this));
    }

    /**
     * Starts the loading animation in place of the size text and sets the text to 0.00 while it is
     * hidden. The stop task runs 800 ms later on the main-thread Handler.
     */
    final void clearCache() {
        cacheIcon.setBackgroundResource(R.drawable.loading_animlist);
        loadingAnim = (AnimationDrawable) cacheIcon.getBackground();
        loadingAnim.start();
        cacheSizeText.setVisibility(View.GONE);
        cacheSizeText.setText(String.format("%sM", "0.00"));
        cacheIcon.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new SettingAnimationStopTask(this), 800);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results or missing data are ignored. No request code is checked, so any OK
        // result that carries data updates the name.
        if (resultCode != RESULT_OK || null == data) {
            return;
        }
        nameText.setText(data.getStringExtra("user_name"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequest(this);
        // Stops a clearing animation still running when the screen closes.
        if (null != loadingAnim && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is overridden only when the screen was opened with OpenFrom.
        if (null != openFrom)
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
    }

    @Override
    public void goBack() {
        super.goBack();
        if (null != openFrom)
            overridePendingTransition(R.anim.activity_default, R.anim.exit_bottom);
    }
}

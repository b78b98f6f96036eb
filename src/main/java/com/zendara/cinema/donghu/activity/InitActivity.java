/*
 * Splash screen that goes fullscreen and clears all cached data after repeated crashes. It then
 * starts a SplashCountDownTimer of 3000 ms with 1000 ms ticks, given the skip text view. Tapping
 * that view calls startMain at once, which opens MainActivity with a fade and finishes the splash.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.CacheUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;

/**
 * Description：启动页广告
 */

public class InitActivity extends BaseActivity implements View.OnClickListener {

    private CountDownTimer skipTimer;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        ViewUtils.fullscreen(this);
        clearCacheAfterCrashes();
        CacheUtils.get("IsFirstEnter", String.class);
        setContentView(R.layout.activity_init_advert);
        initAdView();
    }

    /**
     * 崩溃次数过多时清除缓存
     */
    private void clearCacheAfterCrashes() {
        // When the stored crash count is 2 or more, all cached data is cleared before the splash
        // continues.
        // The key holds CrashHandler's crash text, which reads back as null here.
        Integer crashInfo = CacheUtils.get("crashInfo", Integer.class);
        // The null check keeps an absent value from being unboxed, which would throw a
        // NullPointerException.
        if (crashInfo != null && crashInfo >= 2) {
            CacheUtils.clear();
        }
    }

    /**
     * 跳转到主页
     */
    final void startMain() {
        Intent intent = new Intent(InitActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_enter, R.anim.activity_default);
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * 启动广告页
     */
    private void initAdView() {
        ImageView advImageView = (ImageView) findViewById(R.id.img_init_adv);
        findViewById(R.id.v_init_logo);

        TextView ignoreTextView = (TextView) findViewById(R.id.tv_init_ignore);
        ignoreTextView.setOnClickListener(this);
        skipTimer = new SplashCountDownTimer(InitActivity.this, 3000L, 1000L, ignoreTextView);
        skipTimer.start();
    }

    /**
     * Left empty so that back does nothing while the splash shows.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_init_ignore: {//启动广告页点击跳过
                startMain();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from running on after the activity is gone, including when
        // skip has already left.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
    }
}

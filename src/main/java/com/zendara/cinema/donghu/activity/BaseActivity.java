/*
 * Shared base for the app's screens. onCreate installs a common frame with a status-bar spacer, a
 * top bar and a loading overlay, registers the activity with AppManager, and then hands over to
 * subclasses through initContent, where they attach their own layout. The overlay has two states:
 * a spinning indicator from showLoading, and an error row from showError that calls onRefreshCick
 * when tapped. fadeOutLoading or hideLoadingView takes the overlay away. Small helper tasks and
 * listeners in this package read menuView, backView, loadingView and rotateAnimation directly.
 */
package com.zendara.cinema.donghu.activity;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.application.AppManager;
import com.zendara.cinema.donghu.utils.ViewUtils;

/**
 * 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    private TextView titleText;
    private LinearLayout topBar;
    private ImageView backImage;
    private TextView menuTitleText;
    private ImageView menuTipsImage;
    private View loadingLayout;
    private ImageView loadingImage;
    private TextView loadingText;
    private ImageView loadingResultImage;
    private FrameLayout contentLayout;
    /**
     * Package-private so that BaseMenuWidthTask and BaseAnimationEndListener can reach these
     * views.
     */
    View menuView;
    View backView;
    View loadingView;
    private View loadingRoot;
    /**
     * Stays null until the first showLoading call; the cancel task, the fade-end listener and
     * onDestroy all check for null.
     */
    Animation rotateAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any view here exists, so a subclass override must
        // not use these views.
        onPreCreate();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);

        contentLayout = (FrameLayout) findViewById(R.id.fl_baseContentView);
        loadingImage  = (ImageView) findViewById(R.id.img_baseLoading);
        loadingText   = (TextView)  findViewById(R.id.tv_baseLoading);
        loadingResultImage = (ImageView) findViewById(R.id.img_loadingResult);
        loadingView   = findViewById(R.id.view_baseLoading);
        // loadingLayout has to be found before initTopBar, which sets its click listener.
        loadingLayout = findViewById(R.id.ll_baseLoading);
        loadingRoot   = findViewById(R.id.rl_loading);

        final View mStatusBar = findViewById(R.id.status_bar);
        applyStatusBarPadding(mStatusBar);

        initTopBar();
        AppManager.getInstance().addActivity(this);

        // Runs last, so the subclass finds every base view and listener already in place.
        initContent(savedInstanceState);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    protected void onPreCreate() {}

    protected void attachContentLayout(int layoutRes) {
        // attachToRoot is false, so the FrameLayout supplies the layout params but the view is
        // added only by attachContent.
        View contentView = LayoutInflater.from(this).inflate(layoutRes, contentLayout, false);
        attachContent(contentView);
    }

    protected void attachContent(View content) {
        // Index 0 puts the content beneath any other children of the FrameLayout, which draw over
        // it.
        contentLayout.addView(content, 0);
    }

    /**
     * Returns the spacer height in pixels. Below KitKat it returns 0 and leaves the spacer
     * untouched.
     */
    public int applyStatusBarPadding(View mStatusBar) {
        int statusHeight=0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取状态栏高度，取不到时使用25dp
            statusHeight = ViewUtils.getStatusBarHeight(this);
            if (statusHeight == 0) {
                statusHeight = ViewUtils.dip2px(this,25);
            }
            // The cast assumes the spacer sits in a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStatusBar.getLayoutParams();
            params.height = statusHeight;
            mStatusBar.setLayoutParams(params);
            mStatusBar.setBackgroundColor(getResources().getColor(R.color.topBar_color));
            //设置状态栏透明
            ViewUtils.transparentTheme(this);
        }
        return statusHeight;
    }


    private void initTopBar() {
        topBar        = (LinearLayout) findViewById(R.id.topBar);
        backImage     = (ImageView) findViewById(R.id.topBar_back);
        titleText     = (TextView)  findViewById(R.id.topBar_title);
        backView      = findViewById(R.id.topBar_backView);
        menuView      = findViewById(R.id.topBar_menu);
        menuTitleText = (TextView)  findViewById(R.id.topBar_menu_title);
        menuTipsImage = (ImageView) findViewById(R.id.topBar_menu_tips);

        // Each listener is given this activity, so a subclass override of goBack, OnBaseMenuClick
        // or onRefreshCick takes effect.
        backView     .setOnClickListener(new BaseBackClickListener(this));
        menuView     .setOnClickListener(new BaseMenuClickListener(this));
        loadingLayout.setOnClickListener(new BaseRefreshClickListener(this));
    }

    public void setTopBarTitle(String title) {
        titleText.setText(title);
    }

    public void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    public void showMenuText(String title) {
        menuView.setClickable(true);
        menuView.setVisibility(View.VISIBLE);
        menuTitleText.setVisibility(View.VISIBLE);
        menuTipsImage.setVisibility(View.GONE);
        menuTitleText.setText(title);
        // Posted rather than run at once so the menu has been measured before its width is copied
        // to the back area.
        menuView.post(new BaseMenuWidthTask(this));
    }


    /**
     * Empty by default; subclasses override it to handle taps on the menu.
     */
    public void OnBaseMenuClick(View view) {
    }

    /**
     * By default this only shows the spinner again. A subclass that reloads data must override it.
     */
    public void onRefreshCick(View view) {
        showLoading();
    }

    public void goBack() {
        finish();
    }

    /**
     * The rotation is created on the first call; later calls start the existing animation again.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingRoot.setVisibility(View.VISIBLE);
        // Hides the error row so that the spinner and the error never show together.
        loadingLayout.setVisibility(View.GONE);
        if (rotateAnimation != null) {
            loadingImage.startAnimation(rotateAnimation);
        }else{
            startRotateLoading();
        }
    }

    public void hideLoadingView(){
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Fades loadingView from alpha 1 to 0 over 350 ms. BaseAnimationEndListener then sets it to
     * GONE and stops the rotation.
     */
    public void fadeOutLoading() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0);
        fadeOut.setDuration(350).start();
        fadeOut.addListener(new BaseAnimationEndListener(this));
    }

    public void showError(String errorText) {
        // The 350 ms delay matches the fade length. new Handler() binds to the calling thread's
        // Looper, so this must run on the UI thread.
        new Handler().postDelayed(new BaseAnimationCancelTask(this), 350);
        loadingView.setVisibility(View.VISIBLE);
        loadingRoot.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // A null errorText leaves the text already in loadingText.
        if (errorText != null) {
            loadingText.setText(errorText);
        }
    }

    public void setBackIcon(int id) {
        backImage.setImageResource(id);
    }

    public void hideBackButton(){
        backImage.setClickable(false);
        // INVISIBLE keeps the button's space in the top bar.
        backImage.setVisibility(View.INVISIBLE);
    }

    private void startRotateLoading() {
        // The animation is loaded once and kept in the field, so later showLoading calls reuse it.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels and detaches the rotation so that it does not stay attached to loadingImage
        // after destroy.
        if (rotateAnimation != null){
            rotateAnimation.cancel();
            loadingImage.clearAnimation();
        }
    }
}

/*
 * Home screen with a drawer menu and user info beside three tabbed film lists (hot, will-play and
 * daily update) in a ViewPager. initContent reads the ticket-score extras, starts the first-run
 * guide when needed, and wires the views. It registers a login receiver, a push receiver and an
 * app-lifecycle listener, then requests notice and upgrade data through NoticeUpgradeCallBack.
 * onDestroy undoes each registration. Drawer taps post a MainDelayedTask while the drawer closes.
 * Back closes the drawer first, then needs a second press within two seconds to exit.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.MainTabPagerAdapter;
import com.zendara.cinema.donghu.application.App;
import com.zendara.cinema.donghu.application.AppManager;
import com.zendara.cinema.donghu.fragment.DailyUpdateFragment;
import com.zendara.cinema.donghu.fragment.HotLineFragment;
import com.zendara.cinema.donghu.fragment.WillPlayFragment;
import com.zendara.cinema.donghu.modle.NoticePullBean;
import com.zendara.cinema.donghu.modle.TicketScoreBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.GuideUtil;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;
import com.zendara.cinema.donghu.views.ScoreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：应用启动主页
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {

    DrawerLayout drawerLayout;
    private HotLineFragment hotLineFragment;
    private DailyUpdateFragment dailyUpdateFragment;
    WillPlayFragment willPlayFragment;
    private PushReceiver pushReceiver;
    private NoticeCheckListener noticeCheckListener;
    private TextView userName, settingItem;
    private ImageView userIcon;
    private ViewPager viewPager;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is 0 until then,
     * so the first press always shows the toast.
     */
    private long lastBackPressTime;
    boolean ignoreUpdate = false;

    /**
     * Set only when AuthUtils.isFirst() is true; otherwise it stays null.
     */
    private GuideUtil guideUtil=null;

    /**
     * 广播接收器，登录成功通知
     */
    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);


    /**
     * Launches MainActivity with the ticket data that showTicketScore reads back, then finishes
     * the caller so it leaves the back stack. A null bean sends only is_show, so a dialog shown
     * then gets order id -1 and null texts.
     */
    public static void startFromTicket(Activity activity,TicketScoreBean bean,boolean isShow) {
        Intent intent = new Intent(activity,MainActivity.class);
        intent.putExtra("is_show",isShow);
        if(bean != null) {
            intent.putExtra("order_id", bean.getOrder_id());
            intent.putExtra("film_name", bean.getFilm_name());
            intent.putExtra("film_cover", bean.getFilm_cover());
            intent.putExtra("seat_info", bean.getSeat_info());
            intent.putExtra("time_info", bean.getTime_info());
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_enter, R.anim.activity_default);
        activity.finish();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        hideTopBar();
        attachContentLayout(R.layout.activity_main);
        showTicketScore();

        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        if (AuthUtils.isFirst()) {
            setupGuide();
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager_main);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_main);

        userIcon = (ImageView) findViewById(R.id.mainMenu_userIcon);
        userName = (TextView) findViewById(R.id.mainMenu_userName);
        settingItem = (TextView)findViewById(R.id.tv_menu_setting);

        View menuUserInfo = findViewById(R.id.mainMenu_user);
        View mainMenu = findViewById(R.id.menu_main);
        View menuAbout = findViewById(R.id.mainMenu_about);
        View topIcon = findViewById(R.id.mainTopBar_icon);
        View topMenu = findViewById(R.id.mainTopBar_menu);
        View menuOrder = findViewById(R.id.mainMenu_order);
        View menuMoney = findViewById(R.id.mainMenu_money);
        View topBar = findViewById(R.id.mainTopBar_status);
        View menuMessage = findViewById(R.id.mainMenu_message);
        View menuAchievement = findViewById(R.id.mainMenu_achievement);
        View menuSuggest = findViewById(R.id.mainMenu_suggest);
        View menuSetting = findViewById(R.id.mainMenu_setting);
        View menuVip = findViewById(R.id.mainMenu_vip);
        View menuTest = findViewById(R.id.mainMenu_test);

        DrawerLayout.LayoutParams menuParams = (DrawerLayout.LayoutParams) mainMenu.getLayoutParams();
        // The drawer takes 0.618 of the screen width, truncated: on a 1080-pixel screen that is
        // 667.44, set as 667.
        menuParams.width = (int) (ViewUtils.getScreenWidth(this) * 0.618f);
        mainMenu.setLayoutParams(menuParams);

        applyStatusBarPadding(topBar);
        // Paired with AuthUtils.unRegister in onDestroy. refreshUserInfo right after sets the
        // drawer header for the current login state.
        AuthUtils.registerLogin(loginReceiver);
        refreshUserInfo();

        menuUserInfo.setOnClickListener(this);
        menuAbout.setOnClickListener(this);
        topIcon.setOnClickListener(this);
        topMenu.setOnClickListener(this);
        menuOrder.setOnClickListener(this);
        menuMoney.setOnClickListener(this);
        menuMessage.setOnClickListener(this);
        menuSuggest.setOnClickListener(this);
        menuSetting.setOnClickListener(this);
        menuAchievement.setOnClickListener(this);
        menuVip.setOnClickListener(this);
        menuTest.setOnClickListener(this);

        //初始化TabFragment
        hotLineFragment = new HotLineFragment();
        willPlayFragment = new WillPlayFragment();
        dailyUpdateFragment = new DailyUpdateFragment();
        List<Fragment> fragments = new ArrayList<>();
        // List order is hot, will-play, daily. onClick maps tab 1 to willPlayFragment and tab 2 to
        // dailyUpdateFragment to match.
        fragments.add(hotLineFragment);
        fragments.add(willPlayFragment);
        fragments.add(dailyUpdateFragment);

        MainTabPagerAdapter tabAdapter = new MainTabPagerAdapter(this,getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // An offscreen limit equal to the page count, 3, keeps all three tab fragments alive, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        //注册推送广播
        pushReceiver = new PushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zendara_push_name");
        // Undone in onDestroy. Only broadcasts with the action zendara_push_name reach this
        // receiver.
        registerReceiver(pushReceiver, intentFilter);
        initAppCallback();
        requestNotice();
    }

    /**
     * 初始化新手引导
     */
    private void setupGuide() {
        guideUtil=GuideUtil.getInstance();
        guideUtil.initGuide(this);
        guideUtil.addSelectListener(new MainGuideListener(this));
    }

    /**
     * 按启动参数显示影票评分弹窗
     */
    private void showTicketScore() {
        TicketScoreBean bean = new TicketScoreBean();
        // order_id falls back to -1 and the texts to null when MainActivity is started without
        // startFromTicket.
        bean.setOrder_id(getIntent().getIntExtra("order_id",-1));
        bean.setFilm_name(getIntent().getStringExtra("film_name"));
        bean.setFilm_cover(getIntent().getStringExtra("film_cover"));
        bean.setSeat_info(getIntent().getStringExtra("seat_info"));
        bean.setTime_info(getIntent().getStringExtra("time_info"));
        boolean isShow = getIntent().getBooleanExtra("is_show",false);
        if (isShow) {
            new ScoreDialog(this,bean).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AuthUtils.unRegister(loginReceiver);
        // Each registration made in initContent is undone here: the login receiver, the lifecycle
        // listener and the push receiver.
        App.getLifecycleCallbacks().removeListener(noticeCheckListener);
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }
    }

    /**
     * 更新用户数据UI
     */
    final void refreshUserInfo() {
        // Logged out shows a login prompt, the default icon and no settings entry. Logged in shows
        // the nickname, the avatar loaded through GlideUtils and the settings entry.
        if (AuthUtils.isLogout()) {
            userName.setText("点击登录");
            userIcon.setImageResource(R.mipmap.login_false);
            settingItem.setVisibility(View.GONE);
        } else {
            userName.setText(AuthUtils.getNickname());
            GlideUtils.showImage(this, AuthUtils.getUserIcon(), userIcon);
            settingItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mainTopBar_menu) { //点击打开左侧菜单
            drawerLayout.openDrawer(Gravity.START);
        } else if (v.getId() == R.id.mainTopBar_icon && ViewUtils.isFastDoubleClick()) {//双击滚到顶部
            if (viewPager.getCurrentItem() == 0) {
                hotLineFragment.scrollToTop();
            } else if (viewPager.getCurrentItem() == 1) {
                willPlayFragment.scrollToTop();
            } else {
                dailyUpdateFragment.scrollToTop();
            }
        } else if (v.getId() != R.id.mainTopBar_icon) {//点击左侧侧滑菜单item
            new Handler().postDelayed(new MainDelayedTask(this,v.getId()), 300);
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * 判断跳转类型
     */
    void startMenuActivity(int id) {
        Intent intent = new Intent();
        // Logged-in users reach any listed item, while logged-out users reach only About and every
        // other id goes to AuthActivity. Both mainMenu_user and mainMenu_setting open
        // SettingActivity. Each launch carries OpenFrom, which FeedbackActivity, for one, uses to
        // pick its close icon and the exit_bottom animation.
        if (!AuthUtils.isLogout() || id == R.id.mainMenu_about) {
            switch (id) {
                case R.id.mainMenu_user: {
                    intent.setClass(this, SettingActivity.class);
                    break;
                }
                case R.id.mainMenu_vip: { //会员充值
                    intent.setClass(this, RechargeActivity.class);
                    break;
                }
                case R.id.mainMenu_achievement: { //功绩
                    intent.setClass(this, AchievementActivity.class);
                    break;
                }
                case R.id.mainMenu_order: { //我的订单
                    intent.setClass(this, MyOrdersActivity.class);
                    break;
                }
                case R.id.mainMenu_money: { //余额账单
                    intent.setClass(this, RecordsActivity.class);
                    break;
                }
                case R.id.mainMenu_message: { //消息中心
                    intent.setClass(this, MessageCenterActivity.class);
                    break;
                }
                case R.id.mainMenu_suggest: { //意见反馈
                    intent.setClass(this, FeedbackActivity.class);
                    break;
                }
                case R.id.mainMenu_setting: { //设置
                    intent.setClass(this, SettingActivity.class);
                    break;
                }
                case R.id.mainMenu_about: { //关于
                    intent.setClass(this, AboutActivity.class);
                    break;
                }
                case R.id.mainMenu_test: { //测试
                    intent.setClass(this, TestActivity.class);
                    break;
                }
            }
            intent.putExtra("OpenFrom", "MainActivity");
            startActivity(intent);
            overridePendingTransition(R.anim.enter_bottom, R.anim.activity_default);
        } else { //跳转到登录页
            intent.setClass(this, AuthActivity.class);
            intent.putExtra("OpenFrom", "MainActivity");
            startActivity(intent);
            overridePendingTransition(R.anim.enter_bottom, R.anim.activity_default);
        }
    }

    @Override
    public void onBackPressed() {
        //优先关闭侧滑菜单
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            //与上次点击的时间差超过2秒则提示再按一次
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastSingleton.getSingleton().showToast(getString(R.string.exit_press_again));
            } else {
                //否则退出
                AppManager.getInstance().exitApp();
            }
        }
    }

    /**
     * 注册APP的生命周期事件
     */
    private void initAppCallback() {
        // Kept in a field so onDestroy can remove the same instance.
        noticeCheckListener = new NoticeCheckListener(this);
        App.getLifecycleCallbacks().addListener(noticeCheckListener);
    }

    /**
     * 请求APP版本升级和公告信息
     */
    private void requestNotice() {
        GetRequest request = HttpUtils.get("https://api.cinema.example/api/notice/pull").tag(this);
        request.execute(new NoticeUpgradeCallBack(this));
    }

    /**
     * 版本更新的弹窗提示
     */
    void showUpdateDialog(final NoticePullBean data) {
        // The dialog appears only when the local version is older than the server's.
        if (CommonUtil.getVersion().equals(data.getUpgrade().getAndroid())) { //相同版本不更新
            return;
        }
        if (compareVersions(CommonUtil.getVersion(), data.getUpgrade().getAndroid()) < 0) {
            ZendaRaDialog dialog = new ZendaRaDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.update_check, null);
            dialog.setCustomView(contentView);
            TextView content = (TextView) contentView.findViewById(R.id.tv_update_content);
            View ignoreLayout = contentView.findViewById(R.id.ll_update_ignore);
            ImageView ignoreIcon = (ImageView) contentView.findViewById(R.id.img_update_ignore);
            content.setText(data.getUpgrade().getMessage());
            ignoreLayout.setOnClickListener(new PayCheckClickListener(this,ignoreIcon));
            dialog.setConfirmListener(new UpdateDownloadClickListener(this,data))
            .setCancelListener(new IgnoreUpdateClickListener(this,  data))
            .show();
        }
    }

    /**
     * Compares dotted versions part by part, a longer number being the larger, so 1.10 is newer than 1.9.
     */
    private static int compareVersions(String local, String server) {
        // Parts are compared first by digit count and, when counts match, as strings, which orders
        // equal-length digit strings numerically. For 1.2.10 against 1.2.9, the first two parts
        // tie, then "10" has two digits to the one in "9", giving 1. When one list is a prefix of
        // the other, the longer wins: 2.0 against 2.0.1 gives 2 - 3 = -1.
        String[] a = local.split("\\."), b = server.split("\\.");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int d = a[i].length() != b[i].length() ? a[i].length() - b[i].length() : a[i].compareTo(b[i]);
            if (d != 0) return d;
        }
        return a.length - b.length;
    }

    /**
     * Description：获取推送广播
     */
    private class PushReceiver extends BroadcastReceiver {
        /**
         * Logs the message and extras of a zendara_push_name broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("zendara_push_name".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                intent.getStringExtra("title");
                Log.i("xxx", "来自极光推送的自定义消息：\nmessage:  " + message + "\nextras:  " + extras);
            }
        }
    }
}

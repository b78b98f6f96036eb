/*
 * Static Android helpers for screen metrics, unit conversion, system bar styling, the soft
 * keyboard, text spans, tab layout and click throttling, plus two features whose state lives in
 * static fields. showLoading first calls dismissLoading and then builds a new dialog, which
 * dismissLoading closes and isLoadingDialogShow reads. The collapsible text works through one
 * ExpandHandler that is kept across calls for the same TextView; it changes the height in steps
 * and records the last direction in isExpanded. Because the state is static, the whole process has
 * one loading dialog, one animated TextView and one click timestamp.
 */
package com.zendara.cinema.donghu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.application.App;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    /**
     * Rotating image, dialog and animation of the current loading dialog. showLoading replaces all
     * three, and dismissLoading treats a non-null operatingAnim as the sign that a dialog exists.
     */
    private static ImageView circle;

    private static Dialog loading;
    private static Animation operatingAnim;
    private static boolean isExpanded = false;
    private static long lastClickTime;
    /**
     * Reused while calls pass the same TextView, and replaced when a different one is passed. Its
     * heights are read only when it is built, so later text changes on the same view are not seen.
     */
    private static ExpandHandler expandHandler;

    /**
     * 1.根据手机的分辨率px转换成dp(像素)
     *
     * @return 可以在不同密度手机上，平滑的改变展示效果
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 100
        // px at density 3.0 is 33.33, plus 0.5 gives 33.83, which casts to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 2.根据手机的分辨率dp(像素)</br> 转换成px
     *
     * @return 可以在不同密度手机上，平滑的改变展示效果
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 3.获得手机屏幕的宽度(像素)
     *
     * @return px
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 4.获得手机屏幕的高度(像素)
     *
     * @return px
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Reads Display.getRealMetrics through reflection, which gives the full panel height including
     * system decor that getScreenHeight may leave out. Any failure is printed and returns 0, so
     * callers must treat 0 as unknown.
     */
    @SuppressWarnings("deprecation")
    public static int getScrrenTrueHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    /**
     * 5.获取状态栏高度
     *
     * @return px
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the id of the platform's internal status_bar_height dimen by reflection and
        // resolves it to pixels through this context's resources. Any failure is swallowed without
        // logging and gives 0.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
        }
        return sbar;
    }

    /**
     * 6.沉浸式状态栏(>=android版本5.0设置透明状态栏)
     */
    public static void transparentTheme(Activity activity) {
        // Does nothing below API 21. The translucent flag is cleared because setStatusBarColor has
        // no effect while it is set, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the
        // transparent color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 7.全屏
     */
    public static void fullscreen(Activity activity) {
        // setSystemUiVisibility below replaces the whole flag set instead of adding to it. The
        // layout flags from transparentTheme are therefore dropped, while its window flags and
        // status bar color stay.
        transparentTheme(activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    //点击空白区域，可以暂时显示状态栏或导航栏
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            //内容全屏显示，同时隐藏状态栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // 隐藏虚拟按键(导航栏)
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * 8.自定义TextView：折叠、展开
     *
     * @return isExpanded
     */
    public static boolean expandTextView(TextView expand) {
        if (expandHandler == null || expandHandler.expand != expand) {
            expandHandler = new ExpandHandler(expand);
        }
        // The step runs later on the handler's looper, so the returned value is the flag left by
        // earlier steps, not by the step just queued.
        expandHandler.sendEmptyMessage(1);
        return isExpanded;
    }

    public static void expandTextView(TextView expand, boolean expandOnlyOnce) {
        // expandOnlyOnce takes effect only when a new handler is built. For a TextView that
        // already has a handler, the existing flag stays.
        if (expandHandler == null || expandHandler.expand != expand) {
            expandHandler = new ExpandHandler(expand, expandOnlyOnce);
        }
        expandHandler.sendEmptyMessage(1);
    }

    /**
     * 9.打开软键盘
     */
    public static void openKeyboard(EditText view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示或者隐藏输入法
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 10.关闭软键盘
     */
    public static void closeKeyboard(EditText view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Each call closes the dialog shown before and creates a new one in the static references,
     * which dismissLoading closes. The context must be able to host a dialog.
     */
    public static void showLoading(Context context, String text) {
        dismissLoading();
        loading = new Dialog(context, R.style.LoadingDialogStyle);
        Window window = loading.getWindow();
        window.setContentView(R.layout.loading_view);
        //获取控件
        circle = (ImageView) window.findViewById(R.id.img_loading);
        TextView loadingTx = (TextView) window.findViewById(R.id.tv_loading);
        if (text != null && !TextUtils.isEmpty(text)) {
            //配置文字
            loadingTx.setVisibility(View.VISIBLE);
            loadingTx.setText(text);
        }
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        //开启动画
        circle.startAnimation(operatingAnim);

        //显示窗口
        loading.show();
    }

    public static void dismissLoading() {
        // The fields keep their values after dismissal, so later calls dismiss the same dialog
        // again. Before the first showLoading they are null and nothing happens.
        if (operatingAnim != null) {
            loading.dismiss();
            operatingAnim.cancel();
            circle.clearAnimation();
        }
    }

    public static boolean isLoadingDialogShow() {
        boolean isLoadingShow = false;
        if (loading != null && loading.isShowing()) {
            isLoadingShow = true;
        } else if (loading != null && !loading.isShowing()) {
            isLoadingShow = false;
        }
        return isLoadingShow;
    }

    /**
     * 获取标题栏高度
     */
    public static int getTitleBarHeight(Activity activity) {
        // Subtracts the status bar height from the content view's top. Until the window is laid
        // out the content top is 0, which makes the result negative.
        int statusBarHeight = getStatusBarHeight(activity);
        int contentHeight = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return contentHeight - statusBarHeight;
    }

    /**
     * 获取屏幕密度
     */
    public static float getScreenDensity(Context context) {
        if (context == null) {
            return 1;
        } else {
            WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            return dm.density;
        }
    }

    /**
     * 获取键盘所占的高度
     */
    public static int getKeyBoardHeight(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getScreenHeight(activity);
        // Subtracts the visible frame's height from the screen height, then takes off the status
        // bar. For example, screen 1920 with frame top 72 and bottom 1100 gives 892, minus a 72 px
        // status bar is 820; with the keyboard closed (bottom 1920) it is 72 - 72 = 0.
        int keyboardHeight = (screenHeight - (r.bottom - r.top));
        // 减去状态栏高度
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int sbar = 0;
        // Same reflective lookup as getStatusBarHeight, except that failures are printed. A failed
        // lookup leaves 0, so nothing is subtracted.
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        keyboardHeight -= sbar;
        return keyboardHeight;
    }

    /**
     * 设置状态栏的颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
        }
    }

    /**
     * 设置透明状态栏和透明导航栏
     */
    public static void setNavigationBarColor(Activity activity) {
        // Sets no color. On API 19 and up it makes the status and navigation bars translucent, and
        // called after transparentTheme it sets the status flag that method cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 局部配置大小
     *
     * @param text    文本
     * @param size    字体
     * @param startSi 起始
     * @param lastSi  结束
     */
    public static Spannable setDifferentTextSize(String text, int size, int startSi, int lastSi) {
        // The one-argument AbsoluteSizeSpan takes pixels, not sp. Indices follow setSpan, with the
        // start inclusive and the end exclusive, so for "35.00" with 0 and 2 only "35" changes;
        // indices outside the text throw.
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(size), startSi, lastSi, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 局部配置颜色
     *
     * @param text    文本
     * @param color   颜色
     * @param startSi 起始
     * @param lastSi  结束
     */
    public static SpannableStringBuilder getTextColor(String text, int color, int startSi, int lastSi) {
        SpannableStringBuilder colorText = new SpannableStringBuilder(text);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the color, which
        // matters because the returned builder is editable.
        colorText.setSpan(new ForegroundColorSpan(color), startSi, lastSi, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colorText;
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param pxValue （DisplayMetrics类中属性scaledDensity）
     */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting: 46 px at 3.3 is 13.94, plus 0.5
        // casts to 14 sp.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param spValue （DisplayMetrics类中属性scaledDensity）
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 判断系统是否开启自动旋转
     */
    public static boolean isScreenAutoRotate(Context context) {
        int autoRotateOn = 0;
        try {
            autoRotateOn = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoRotateOn == 1;
    }

    /**
     * 判断当前是否连续快速点击两次
     *
     * @return boolean 快速点击时间间隔为0.5s
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Only a call that is let through moves lastClickTime, so taps at 0, 300 and 600 ms return
        // false, true, false. A zero or negative gap, as from the same millisecond or a clock set
        // back, counts as a new click.
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 设置指示器的宽
     */
    public static void setIndicator(TabLayout tabs) {
        // The version check guards setMarginStart and setMarginEnd, which need API 17. The private
        // mTabStrip field is read by reflection, and each tab present at call time gets weight 1,
        // no padding and 30 dp at both ends. Tabs added later are not changed, and any exception
        // ends the loop silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Field mTabStripField = tabs.getClass().getDeclaredField("mTabStrip");
                mTabStripField.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabs);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.setMarginStart(ViewUtils.dip2px(App.getAppContext(), 30));
                    params.setMarginEnd(ViewUtils.dip2px(App.getAppContext(), 30));
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 自定义TextView：折叠、展开
     */
    private static class ExpandHandler extends Handler {

        private TextView expand;
        /**
         * ExpandHeight is the line count times the line height, and CollapseHeight is the measured
         * height when the handler is built. The view must therefore be laid out and collapsed on
         * the first call.
         */
        private int ExpandHeight;
        private int CollapseHeight;
        private int distance = 40; //每次增加或减少的高度
        private int timeDelay = 1;
        private int currentHeight;
        /**
         * False means the next steps grow toward ExpandHeight, and true means they shrink toward
         * CollapseHeight. It flips only when a target is reached.
         */
        private boolean isExpand;
        private boolean expandOnlyOnce = false;

        ExpandHandler(TextView expand) {
            this.expand = expand;
            this.CollapseHeight = this.expand.getMeasuredHeight();//获得默认折叠时候控件的高度
            this.ExpandHeight = this.expand.getLineCount() * this.expand.getLineHeight();
        }

        ExpandHandler(TextView expand, boolean expandOnlyOnce) {
            this.expand = expand;
            this.expandOnlyOnce = expandOnlyOnce;
            this.CollapseHeight = this.expand.getMeasuredHeight();//获得默认折叠时候控件的高度
            this.ExpandHeight = this.expand.getLineCount() * this.expand.getLineHeight();
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message moves the height one step and queues the next. Growing from 120 toward
            // 400 gives 160, 200 and so on up to 360; there the gap is no longer above 40, so the
            // height is set to 400 and the direction flips. A view already at or above
            // ExpandHeight is left unchanged, and the direction stays as it was.
            currentHeight = expand.getMeasuredHeight();
            if (isExpand && !expandOnlyOnce) {
                // Shrinking mirrors growing: the height drops by 40 while it stays more than 40
                // above CollapseHeight, then is set to CollapseHeight and the direction flips.
                if (currentHeight > CollapseHeight + distance) {
                    expand.setHeight(currentHeight - distance);
                    sendEmptyMessageDelayed(1, timeDelay);
                } else {
                    expand.setHeight(CollapseHeight);
                    isExpand = !isExpand;
                }
                //向上滑动隐藏
                isExpanded = false;
            } else {
                if (currentHeight < ExpandHeight - distance) {
                    expand.setHeight(currentHeight + distance);
                    sendEmptyMessageDelayed(1, timeDelay);
                }
                //如果改变后控件的高度超过了默认距离，则将该控件的高度设置为默认的展开后高度
                else if (currentHeight < ExpandHeight) {
                    expand.setHeight(ExpandHeight);
                    isExpand = !isExpand;
                }
                //向下滑动显示
                isExpanded = true;
            }
        }
    }
}

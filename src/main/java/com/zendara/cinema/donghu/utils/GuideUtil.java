/*
 * A process-wide singleton lays a dimmed, click-absorbing FrameLayout over an Activity's content
 * view, with one text hint near the top-left. initGuide builds and attaches the mask, and
 * addSelectListener sets the callback. Either click path first calls dismiss, which removes the
 * mask and clears the listener, and then calls the listener it captured earlier. Each listener
 * therefore fires at most once, and it has to be set again for every new guide.
 */
package com.zendara.cinema.donghu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 功能：新手引导（首次进入主页时的半透明遮罩，提示左上角菜单）
 * Tapping the hint calls OnClickImage, tapping anywhere else on the mask calls OnTouchView; either
 * way the mask is removed.
 */
public class GuideUtil {

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile GuideUtil instance;
    private SelectListener selectListener;
    private FrameLayout guideLayout;

    private GuideUtil() {
    }

    public static GuideUtil getInstance() {
        if (instance == null) {
            synchronized (GuideUtil.class) {
                if (instance == null) {
                    instance = new GuideUtil();
                }
            }
        }
        return instance;
    }

    /** 在界面最上层加引导遮罩 */
    public void initGuide(Activity activity) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the latest mask is remembered, and dismiss removes just that one.
        guideLayout = new FrameLayout(activity);
        guideLayout.setBackgroundColor(0x99000000);
        // Clickable, so touches on the mask are consumed instead of reaching the views underneath.
        guideLayout.setClickable(true);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read into a local first because dismiss sets the field to null,
                // and the callback would otherwise be lost.
                SelectListener listener = selectListener;
                dismiss(content);
                if (listener != null) {
                    listener.OnTouchView();
                }
            }
        });

        TextView hintView = new TextView(activity);
        hintView.setText("点击这里打开菜单");
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(16);
        int padding = ViewUtils.dip2px(activity, 12);
        hintView.setPadding(padding, padding, padding, padding);
        // The hint's own listener consumes its clicks, so tapping the hint never also triggers the
        // mask's OnTouchView path.
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectListener listener = selectListener;
                dismiss(content);
                if (listener != null) {
                    listener.OnClickImage();
                }
            }
        });
        // 位于状态栏下方、顶部菜单按钮附近
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // The status bar height plus 40 dp, converted to pixels by ViewUtils.dip2px, places the
        // hint just below the status bar.
        params.topMargin = ViewUtils.getStatusBarHeight(activity) + ViewUtils.dip2px(activity, 40);
        guideLayout.addView(hintView, params);

        // Added as the last child of android.R.id.content, so it draws above everything already
        // there.
        content.addView(guideLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    /** 移除遮罩，并释放对界面的引用 */
    private void dismiss(ViewGroup content) {
        // Dropping both references keeps the singleton from holding views or callbacks of an
        // Activity that has finished.
        if (guideLayout != null) {
            content.removeView(guideLayout);
            guideLayout = null;
        }
        selectListener = null;
    }

    public interface SelectListener {
        /** 点击引导提示 */
        void OnClickImage();

        /** 点击遮罩其他位置 */
        void OnTouchView();
    }
}

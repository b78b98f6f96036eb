/*
 * Shows a bottom popup for picking a show session: a horizontal strip of dates above a list of
 * that day's sessions. show inflates the layout, sizes the window to the full screen width and
 * half its height, and fills the list with the first day's sessions. It then wires the date and
 * session click listeners and dims the background before showing. SessionItemClickListener reads
 * the popup's shows, plistItems, selectedDay and selectListener fields directly.
 */
package com.zendara.cinema.donghu.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.ShowDateAdapter;
import com.zendara.cinema.donghu.adapter.ShowtimeAdapter;
import com.zendara.cinema.donghu.modle.PlistBean;
import com.zendara.cinema.donghu.modle.ShowsBean;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionPopupWindow extends PopupWindow {

    List<ShowsBean> shows;

    Context context;

    /**
     * The sessions currently listed. show fills it with day 0's sessions.
     */
    List<PlistBean> plistItems = new ArrayList<>();

    /**
     * Index into shows of the listed day. It is 0 until changed, matching the list's first fill.
     */
    int selectedDay;

    SessionSelectListener selectListener;

    public SessionPopupWindow(Context context, List<ShowsBean> shows) {
        this.context = context;
        this.shows = shows;
    }

    public void show(View anchor) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_session, null);
        setContentView(rootView);
        setWidth(ViewUtils.getScreenWidth(context));
        // For example, a 1920-pixel-tall screen gives a 960-pixel-tall popup.
        setHeight((int) (ViewUtils.getScreenHeight(context) * 0.5));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RecyclerView sessionHeader = (RecyclerView) rootView.findViewById(R.id.session_header);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sessionHeader.setLayoutManager(linearLayoutManager);
        ShowDateAdapter showDateAdapter = new ShowDateAdapter(context, shows, R.layout.item_selection_time, 0);
        sessionHeader.setAdapter(showDateAdapter);

        ZendaRaRecyclerView zendaRaRecyclerView = (ZendaRaRecyclerView) rootView.findViewById(R.id.session_rv);
        zendaRaRecyclerView.setLoadMoreEnable(false);
        zendaRaRecyclerView.setRefreshEnable(false);
        zendaRaRecyclerView.setEmptyTips("今日暂无场次", R.mipmap.ws_no_movie);
        zendaRaRecyclerView.setEmptyTextColor(Color.parseColor("#717171"));
        // shows.get(0) throws on an empty list, and each call to show appends day 0's sessions to
        // plistItems without clearing it first.
        plistItems.addAll(shows.get(0).getPlist());
        ShowtimeAdapter showtimeAdapter = new ShowtimeAdapter(context, plistItems, R.layout.activity_selection_number_item);
        zendaRaRecyclerView.setAdapter(showtimeAdapter);
        showtimeAdapter.setOnItemClickListener(new SessionItemClickListener(this));

        // The date click listener receives this popup and both adapters.
        showDateAdapter.setOnItemClickListener(new PlistItemClickListener(this, showDateAdapter, showtimeAdapter));
        setAnimationStyle(R.style.SessionPopupAnimStyle);

        animateDim(true);

        // Placed at the bottom of the window that holds anchor, with no offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setOnDismissListener(new PopupDismissListener(this));
    }

    // 显示时背景从1变暗到0.5, 关闭时从0.5恢复到1
    void animateDim(boolean animIn) {
        // Animates over 250 ms, and DimAnimatorListener receives each frame's value.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(animIn ? 1F : 0.5F, animIn ? 0.5F : 1F);
        valueAnimator.setDuration(250).start();
        valueAnimator.addUpdateListener(new DimAnimatorListener(this));
    }

    public void setSessionSelectListener(SessionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the formatted session text, the day index into shows and the position within that
     * day's sessions.
     */
    public interface SessionSelectListener {
        void onSessionSelected(String sessionDescription, int day, int position);
    }
}

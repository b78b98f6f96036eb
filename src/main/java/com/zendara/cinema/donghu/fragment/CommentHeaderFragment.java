/*
 * Shows a film's comments inside a detail page from a list the caller hands in, and makes no
 * requests of its own. initView builds the list with pull-to-refresh turned off and prepares a
 * footer whose click opens the full comment screen. showComments must run before setHeaderView,
 * because the adapter is only created there. Scroll deltas from the list are passed on to any
 * OnPositionChangedListener registered through setScrollListener.
 */
package com.zendara.cinema.donghu.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.CommentAdapter;
import com.zendara.cinema.donghu.modle.CommentsBean;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;

import java.util.List;

/**
 * 详情页的评论列表包装类，实现了懒加载机制
 */

public class CommentHeaderFragment extends LazyLoadFragment implements View.OnClickListener {

    public ZendaRaRecyclerView recyclerView;
    private CommentAdapter adapter;
    /**
     * Set by setHeaderView and read by HeaderFooterClickListener as the film to open; it stays 0
     * until then.
     */
    int filmId;

    private View footerView;
    private View footerHeightView;
    private EditText inputEdit;
    private Dialog inputDialog;
    /**
     * Read by HeaderScrollListener; while it is null, scroll deltas are dropped.
     */
    OnPositionChangedListener scrollListener;

    public interface OnPositionChangedListener {
        void onPositionChanged(int dy);
    }

    @Override
    public void initView(ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new ZendaRaRecyclerView(getActivity());
        setRootView(recyclerView);
        // Pull-to-refresh is off because the content comes only from showComments.
        recyclerView.getRefresh().setEnabled(false);
        recyclerView.addDivider(ViewUtils.dip2px(getActivity(), 60.0F), 0);
        recyclerView.setColor(Color.WHITE);
        // Inflated with the list as parent for its layout params but not attached; showComments
        // adds it only when there are comments.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_scan_more_comment, recyclerView, false);
        footerHeightView = footerView.findViewById(R.id.tv_comment_footerHeight);
        footerView.setOnClickListener(new HeaderFooterClickListener(this));
        recyclerView.setScrollListener(new HeaderScrollListener(this));
    }

    private void bindItemClick(final List<CommentsBean> comments) {
        adapter.setOnItemClickListener(new HeaderItemClickListener(this));
    }

    private void hideInputDialog() {
        ViewUtils.closeKeyboard(inputEdit, getActivity());
        inputDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_film_input_cancel:
                hideInputDialog();
                break;
        }

    }

    public void setHeaderView(View headerView, int filmId) {
        // Before initView there is no list. After it, adapter must already have been created by
        // showComments.
        if (recyclerView == null) return;
        adapter.setHeaderView(headerView);
        this.filmId = filmId;
    }

    public void showComments(List<CommentsBean> comments) {
        // A new adapter is built on every call, so a header set earlier through setHeaderView has
        // to be set again afterwards.
        adapter = new CommentAdapter(getActivity(), comments, R.layout.item_filmcomment);
        recyclerView.setAdapter(adapter);
        bindItemClick(comments);
        if (comments.size() != 0) adapter.setFooterView(footerView);
    }

    public void setBackgroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse. footerView
        // only exists after initView.
        recyclerView.setBackgroundColor(Color.parseColor(color));
        footerView.setBackgroundColor(Color.parseColor(color));
    }

    public void setLoadMoreEnabled (boolean enable) {
        recyclerView.setLoadMoreEnable(enable);
    }

    public void setScrollListener(OnPositionChangedListener listener) {
        scrollListener = listener;
    }
}

/*
 * Wraps an inflated layout holding a SwipeRefreshLayout around a vertical RecyclerView, plus a
 * container for an empty-state view. Pull-to-refresh runs through SwipeRefreshListener. Load-more
 * is triggered in onTouch by an upward drag of more than 8dp, and the loadingMore flag blocks
 * repeats until setLoadFinished, finishLoadMore or updateLoadState clears it. An adapter observer
 * keeps the empty state in step with the item count. Load-more paths cast the adapter to
 * BaseRecyclerAdapter, so adapters used with them must extend it.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.List;

public class ZendaRaRecyclerView extends FrameLayout implements View.OnClickListener, View.OnTouchListener{

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Sets the delay before the refresh spinner stops: 600 ms when true, 100 ms otherwise.
     */
    boolean useLongDelay = true;
    /**
     * onTouch triggers load-more only when this and loadMoreEnabled are both true; it starts false
     * and none of this class's own methods set it.
     */
    boolean canPull = false;
    private FrameLayout emptyViewParent;
    private ImageView emptyImage;
    private TextView emptyText;
    private View emptyView;
    private View emptyContent;
    boolean loadMoreEnabled = true;
    private boolean pendingReset = false;
    private float touchStartY;
    private boolean firstMove = true;

    SwipeRefreshLayout.OnRefreshListener swipeRefreshListener;
    /**
     * Set while a load-more is running so further drags do not start another.
     */
    boolean loadingMore = false;
    RefreshListener refreshListener;
    LoadMoreListener loadMoreListener;
    ScrollListener scrollListener;
    int childrenHeight;

    // 数据变化时刷新空布局
    private RecyclerView.AdapterDataObserver adapterObserver = new AdapterDataObserver(this);

    public ZendaRaRecyclerView(Context context) {
        super(context);
        initView();
    }

    public ZendaRaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZendaRaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added, so the layout root becomes this frame's
        // child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recyclerview_zendara, this, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_common);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_common);
        emptyViewParent = (FrameLayout) view.findViewById(R.id.emptyViewParent);
        emptyImage = (ImageView) view.findViewById(R.id.img_emptyTips);
        emptyText = (TextView) view.findViewById(R.id.tv_emptyTips);
        emptyView = view.findViewById(R.id.emptyView);
        this.addView(view);
        recyclerView.setOnTouchListener(this);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.background_color));
        setVerticalScrollBarEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        refreshLayout.setColorSchemeResources(R.color.topBar_color);
        swipeRefreshListener = new SwipeRefreshListener(this);
        refreshLayout.setOnRefreshListener(swipeRefreshListener);
        // Posts a ChildHeightMeasurer so it runs after the first layout pass.
        postLoadMoreCheck();
    }

    private void postLoadMoreCheck() {
        post(new ChildHeightMeasurer(this));
    }

    public void postRefresh() {
        // Queues a RefreshRunnable on the refresh layout so it runs after the current layout pass
        // rather than immediately.
        refreshLayout.post(new RefreshRunnable(this));
    }

    public void startRefresh() {
        // setRefreshing(true) alone does not call the OnRefreshListener, so the listener is
        // invoked directly after the spinner is shown and the layout enabled.
        refreshLayout.setRefreshing(true);
        refreshLayout.setEnabled(true);
        swipeRefreshListener.onRefresh();
    }

    public void finishLoading(){
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new StopRefreshRunnable(this),useLongDelay ? 600 : 100);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(loadMoreEnabled && canPull){
            float moveY = motionEvent.getY();
            if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                // The first MOVE of each gesture records the start point. ACTION_UP or
                // ACTION_CANCEL clears firstMove for the next gesture.
                if(firstMove){
                    touchStartY = motionEvent.getY();
                    firstMove = false;
                }
                // Fires when the finger has moved up more than 8dp since the first MOVE. At
                // density 2, a start of 500 and a current y of 480 differ by 20, above 16, so
                // loading begins. Without an adapter, loadingMore is still set but no footer is
                // shown and no callback is made.
                if(touchStartY - moveY > ViewUtils.dip2px(getContext(),8) && !loadingMore){
                    loadingMore = true;
                    if(recyclerView.getAdapter() != null) {
                        ((BaseRecyclerAdapter) recyclerView.getAdapter()).showLoadMore(getContext(), getResources().getString(R.string.loading_text));
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                    // Queues the measurer again after each trigger.
                    postLoadMoreCheck();
                }
            }else if(motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                firstMove = true;
            }
        }
        // Returning false leaves the event to the RecyclerView, so normal scrolling is unaffected.
        return false;
    }


    final void updateEmptyView(){
        if(emptyViewParent != null && recyclerView.getAdapter() != null){
            // An empty adapter shows the container. If custom content was given with setEmpty, the
            // container's children are replaced by it, removing first so that re-adding the same
            // view works, since a view can have only one parent.
            if(recyclerView.getAdapter().getItemCount() == 0){
                emptyViewParent.setVisibility(VISIBLE);
                if(emptyContent != null){
                    emptyViewParent.removeAllViews();
                    emptyViewParent.addView(emptyContent);
                }
            }else {
                if(emptyViewParent.getVisibility() == VISIBLE){
                    emptyViewParent.setVisibility(GONE);
                }
            }
        }
    }

    /***
     *  添加item分割线
     *
     */
    public void addDivider(int startPadding,int endPadding){
        // Each call adds another decoration, with a 0.8dp line in line_color and the two paddings
        // passed through.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDivider(ViewUtils.dip2px(getContext(), 0.8f), getResources().getColor(R.color.line_color),startPadding,endPadding);
        recyclerView.addItemDecoration(divider);
    }


    public void setLoadFinished() {
        loadingMore = false;
        pendingReset = false;
        finishLoading();
        if(recyclerView.getAdapter() != null) {
            ((BaseRecyclerAdapter) recyclerView.getAdapter()).setLoadMoreEnabled(true);
        }else {
            emptyViewParent.setVisibility(VISIBLE);
            if(emptyContent != null){
                emptyViewParent.removeAllViews();
                emptyViewParent.addView(emptyContent);
            }
        }
    }

    public void updateLoadState(List data) {
        // An empty page leaves loadingMore true, so drags stop triggering load-more; a page with
        // items, say 20, clears it.
        loadingMore = data.size() == 0;
    }

    public void finishLoadMore() {
        loadingMore = false;
        // Unlike setLoadFinished, this hides the adapter's load-more footer and leaves
        // pendingReset unchanged.
        finishLoading();
        if(recyclerView.getAdapter() != null) {
            ((BaseRecyclerAdapter) recyclerView.getAdapter()).hideLoadMore();
        }
    }

    public void setLoadMoreEnable(boolean enable){
        this.loadMoreEnabled = enable;
    }

    public void setRefreshEnable(boolean enable) {
        // Disabling blocks pull-to-refresh gestures, though startRefresh enables the layout again.
        refreshLayout.setEnabled(enable);
    }

    public void setColor(int color) {
        recyclerView.setBackgroundColor(color);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the old adapter first, so its changes stop updating this view's empty
        // state. The new adapter must be non-null because the observer is registered on it
        // directly.
        if(recyclerView.getAdapter() != null){
            recyclerView.getAdapter().unregisterAdapterDataObserver(adapterObserver);
        }
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(adapterObserver);
        // Applies the empty state at once, since the observer reacts only to later changes.
        updateEmptyView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getRefresh() {
        return refreshLayout;
    }

    /**
     *
     * 设置空布局
     */
    public void setEmpty(View view){
        // Only stored; it appears at the next empty-state update.
        this.emptyContent = view;
    }

    /***
     * 空布局
     *
     */
    public void setEmptyTips(String tipsText,int imgTips){
        emptyText.setText(tipsText);
        emptyImage.setImageResource(imgTips);
    }

    public void setEmptyTextColor(int color){
        emptyText.setTextColor(color);
    }

    @Override
    public void onClick(View view) {

    }

    public void setScrollListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public void setLoadingListener(LoadMoreListener loadingListener){
        this.loadMoreListener = loadingListener;
    }

    public void setRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }


    /***
     * recyclerView 滑动监听
     */
    public interface ScrollListener{
        void onScrolled(int dy);
    }

    /**
     * 加载更多回调
     */
    public interface LoadMoreListener{
        void onLoadMore();
    }


    /***
     * 刷新回调
     */
    public interface RefreshListener{
        void onRefresh();
    }



}

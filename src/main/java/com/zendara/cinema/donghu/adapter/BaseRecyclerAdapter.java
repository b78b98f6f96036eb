/*
 * RecyclerView adapter that wraps a data list with an optional header view, an optional footer
 * view, up to two item layouts and a pull-up loading footer. Adapter positions run header (if
 * any), then one row per item, then footer (if any). getItemViewType marks the header as type 2
 * and the footer as type 3, and asks subclasses for 0 or 1 for data rows. createHolder and
 * bindHolder turn those types into holders, calling setupItem/setupExtra once per holder and
 * bindItem/bindExtra on each bind with the header-adjusted position. The load-more methods reuse
 * the footer slot for an animated loading view.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;

import java.util.List;

/**
 * @Use 支持添加头和脚、多布局的RecyclerView适配器
 */

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.RecyclerHolder> {

    /**
     * Backing list shared with the subclass. appendData adds to it in place, so it must be
     * mutable, and every position calculation reads its current size.
     */
    private List items;
    /**
     * Layouts for data rows: index 0 for type 0 and index 1 for any other non-header, non-footer
     * type, so a subclass returning type 1 must pass two ids.
     */
    private int[] layoutIds;
    private View headerView, footerView;
    /**
     * Set from the parent in createHolder; before the first holder exists it is null, and views
     * inflated against it then have no parent.
     */
    private RecyclerView recyclerView;
    /**
     * Cleared by appendData when a page comes back empty; while false, showLoadMore does nothing.
     */
    private boolean loadMoreEnabled = true;

    OnItemClickListener onItemClickListener;

    /**
     * The loading footer, its image and its frame animation are created together on the first
     * showLoadMore and reused afterwards.
     */
    private View loadingView;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;


    /**================================================= 构造 =======================================================*/
    public BaseRecyclerAdapter(List<?> items, int... layoutIds) {
        this.items = items;
        this.layoutIds = layoutIds;          //       可变参数传入

    }

    /**================================================= 添加头部视图 ===================================================*/
    public void setHeaderView(View view) {
        // Only the first header is accepted and later calls are ignored; the insertion at position
        // 0 shifts every data row down by one.
        if (headerView == null) {
            headerView = view;
            notifyItemInserted(0);
        }
    }
    public void setHeaderLayout(Context context, int layoutRes) {
        if (headerView == null) {
            setHeaderView(LayoutInflater.from(context).inflate(layoutRes, recyclerView, false));
        }
    }
    public View getHeaderView(){
        return headerView;
    }
    public boolean hasHeader() {
        return getHeaderView() != null;
    }

    /**================================================= 添加脚部视图 ===================================================*/
    public void setFooterView(View view) {
        if (footerView == null) {
            footerView = view;
            // The footer sits after all items, one further down when a header holds position 0;
            // for example, 5 items with a header put it at 6.
            if (headerView != null) {
                notifyItemInserted(items.size() + 1);
            } else {
                notifyItemInserted(items.size());
            }
        }
    }
    public void removeFooter() {
        if (footerView != null) {
            footerView = null;
            if (headerView != null) {
                notifyItemRemoved(items.size() + 1);
            } else {
                notifyItemRemoved(items.size());
            }
        }
    }
    public View getFooterView() {
        return footerView;
    }
    public boolean hasFooter() {
        return getFooterView() != null;
    }

    /**
     * Always equals items.size(): getItemCount adds one for each header or footer, and this
     * subtracts them again.
     */
    public int getDataCount() {
        if (hasHeader() && hasFooter()) {
            return getItemCount() - 2;
        } else if (!hasHeader() && !hasFooter()) {
            return getItemCount();
        } else {
            return getItemCount() - 1;
        }
    }



    /**================================================================================================
     *  以下是实现RecyclerView适配器的方法签名，利用提供的方法实现对应的功能
     *================================================================================================*/

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder customerViewHolder, int position) {
        bindHolder(customerViewHolder,position);

    }

    /**================================================ViewHolder ===================================================*/
    class RecyclerHolder extends RecyclerView.ViewHolder {

        private ItemViewHolder helper;

        public RecyclerHolder(View itemView) {
            super(itemView);
            // Header and footer holders get no ItemViewHolder, so getHelper returns null for them;
            // bindHolder returns before any helper is used for types 2 and 3.
            if (itemView == headerView || itemView == footerView) {
                return;
            }
            helper = ItemViewHolder.from(itemView);
        }

        public ItemViewHolder getHelper() {
            return helper;
        }
    }


    /**网格布局中让头部和脚部占满一行*/
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts get the span lookup; staggered grids are handled per holder in
        // onViewAttachedToWindow.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new HeaderFooterSpanLookup(this, gridLayoutManager));
        }
    }

    /**给每一个ViewHolder设置LayoutParams属性*/
    @Override
    public void onViewAttachedToWindow(RecyclerHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Footer slot is items.size(), or items.size() + 1 after a header; with no footer that
            // position is past the last row, so no holder matches.
            if (
                    (headerView == null && holder.getLayoutPosition() == items.size()) ||
                    (headerView != null && holder.getLayoutPosition() == items.size() + 1)) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

        if (headerView != null && lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (holder.getLayoutPosition() == 0) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * Converts a holder's layout position to an index into items by dropping the header row; with
     * a header, layout position 3 is item 2. It reads the position when called, so clicks get the
     * row's current index.
     */
    int getRealPosition(RecyclerHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }


    /** ============================================返回RecyclerView的item数量=========================================*/
    @Override
    public int getItemCount() {
        // One extra row per header or footer present: 10 items with both give 12, with only one
        // give 11.
        if (headerView != null && footerView != null) {
            return items.size() + 2;
        }

        if (headerView == null && footerView == null) {
            return items.size();
        }
        return items.size() + 1;
    }

    /**------------------------------------------------------ 设置item的属性 ------------------------------------------------------*/
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        if (headerView == null && footerView == null) {
            return getItemType(position);
        }

        if (position == 0) {
            if (headerView != null) {
                return 2;
            } else {
                return getItemType(position);
            }
        }

        // With a header the footer slot is items.size() + 1; without one it is items.size(),
        // checked next.
        if (headerView != null && position == items.size() + 1) {
            if (footerView != null) {
                return 3;
            } else {
                return getItemType(position);
            }
        }

        if (headerView == null && position == items.size()) {
            if (footerView != null) {
                return 3;
            } else {
                return getItemType(position);
            }
        }

        return getItemType(position);
    }


/**------------------------------------------------------ 创建ViewHolder ------------------------------------------------------*/
    public RecyclerHolder createHolder(ViewGroup viewGroup, int viewType) {

        // Stored so that showLoadMore and setHeaderLayout can inflate against the list.
        recyclerView = (RecyclerView) viewGroup;
        View view;
        RecyclerHolder holder;

        // Types 2 and 3 wrap the stored header or footer view itself rather than inflating a
        // layout.
        if ((headerView != null && viewType == 2)) {
            holder = new RecyclerHolder(headerView);

        } else if (footerView != null && viewType == 3) {
            holder = new RecyclerHolder(footerView);

        } else if (viewType == 0) {
            // setupItem and setupExtra are per-holder hooks for type 0 and type 1 rows, called
            // once when the holder is created, not for the header or footer views.
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(layoutIds[0], viewGroup, false);
            holder = new RecyclerHolder(view);
            setupItem(viewGroup, holder.getHelper());

        } else {
            // Any type other than 0, 2 or 3 ends up here and needs layoutIds[1].
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(layoutIds[1], viewGroup, false);
            holder = new RecyclerHolder(view);
            setupExtra(viewGroup, holder.getHelper());
        }

        return holder;
    }

    public void setupItem(ViewGroup layout, ItemViewHolder holder) {
    }

    public void setupExtra(ViewGroup layout, ItemViewHolder holder) {
    }

    /**------------------------------------------------ 绑定视图，获取ViewHolder --------------------------------------------------*/
    public void bindHolder(RecyclerHolder holder, int position) {
        // Header and footer rows carry no data and no helper, so they are neither bound nor given
        // an item click listener.
        if (getItemViewType(position) == 2 || getItemViewType(position) == 3) {
            return;
        }
        if (getItemViewType(position) == 0) {
            bindItem(holder.getHelper(), getRealPosition(holder));
        } else if (getItemViewType(position) == 1) {
            bindExtra(holder.getHelper(), getRealPosition(holder));
        }
        // The listener is attached while binding, so rows bound before setOnItemClickListener stay
        // unclickable until rebound; a new listener object is made on every bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }
    }

    public abstract void bindItem(ItemViewHolder holder, int position);

    public void bindExtra(ItemViewHolder holder, int position) {
    }



    /**------------------------------------------------ 实现RecyclerView的项点击接口 --------------------------------------------------*/
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener ls) {
        onItemClickListener = ls;
    }

    public void appendData(List<?> data) {

        // An empty page turns load-more off, which also removes the loading footer, until
        // setLoadMoreEnabled(true) is called.
        if (data.size() == 0) {
            setLoadMoreEnabled(false);
        } else {
            // The footer must be removed before addAll, because removeFooter computes the footer
            // position from the old items.size().
            hideLoadMore();
            items.addAll(data);
            // Reports the adapter position of the first appended item; with a header, 10 old items
            // and 5 new, items.size() is 15 and the position is 15 - 5 + 1 = 11.
            notifyItemInserted(hasHeader() ? (items.size() - data.size() + 1) : (items.size() - data.size()));
        }
    }


    /**------------------------------------------------ 加载更多 --------------------------------------------------*/
    
    /** @param info 正在加载中, 上拉加载
     *
     */
    public void showLoadMore(Context context, String info) {
        if (loadMoreEnabled) {
            // The views are built only once, so info is applied only on that first call and later
            // calls keep the original text.
            if (loadingAnimation == null) {
                loadingView = LayoutInflater.from(context).inflate(R.layout.pullup_view, recyclerView, false);
                loadingImage = (ImageView) loadingView.findViewById(R.id.img_pullup_Loading);
                TextView textPic = (TextView) loadingView.findViewById(R.id.tv_pullup_Loading);
                if (info != null && !TextUtils.isEmpty(info)) {
                    textPic.setText(info);
                }
                loadingImage.setBackgroundResource(R.drawable.loading_animlist);
                loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
            }
            loadingAnimation.start();
            // setFooterView ignores the call while a footer is present, so repeated showLoadMore
            // calls only restart the animation.
            setFooterView(loadingView);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Both disabling and re-enabling drop the loading footer; showing it again needs another
        // showLoadMore.
        loadMoreEnabled = enabled;
        hideLoadMore();
    }


    public void hideLoadMore() {
        removeFooter();
        // The animation exists only after a showLoadMore, so hiding before that only removes the
        // footer.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingImage.clearAnimation();
        }
    }


}

/*
 * Lets a PagerAdapter reuse page views. destroyItem parks removed views in a ViewRecycler keyed by
 * view type and position, and instantiateItem offers one back to getView as convertView.
 */
package com.zendara.cinema.donghu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/*
* 回收 view 和存储 bind position to type的 View
* */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        this.recycler = viewRecycler;
        // getViewTypeCount runs inside this constructor, before any subclass fields are set, so an
        // override must not depend on them and must return at least 1.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.reclaimViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A view type of -1 opts a page out of recycling: getView then gets a null convertView and
        // destroyItem drops the view.
        final int viewType = getItemViewType(position);
        //获取 view
        View view = getView(position, viewType != -1 ? recycler.getScrapView(position, viewType) : null, container);
        //将view 添加至 viewpager
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        //将view 从ViewPager中移除
        container.removeView(view);

        final int viewType = getItemViewType(position);

        //缓存 view  根据类型，位置
        if (viewType != -1) recycler.addScrapView(view, position, viewType);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}

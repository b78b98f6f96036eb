/*
 * A two-column masonry ViewGroup. moreView is created in the constructor and kept as the last
 * child by the addView override. Callers add thumbnails and then call arrangeChildren with their
 * source sizes. Those sizes are appended to lists indexed like the children; the call rebinds
 * click listeners and lays everything out at once. computeLayout fills childRects with one rect
 * per sized thumbnail, followed by a full-width rect for moreView when it is visible, and rectFor
 * maps a child index to its rect. onMeasure and onLayout both recompute from the current width.
 */
package com.zendara.cinema.donghu.views.ImagePreview;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 两列瀑布流的缩略图墙。子视图按顺序就是缩略图，下标即图片下标；最底下的"加载更多"始终排在最后。
 */
public class GalleryView extends ViewGroup {

    /**
     * 点击缩略图：x，y 为缩略图在屏幕上的位置，w，h 为它的大小，index 为它的下标
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int x, int y, float w, float h, int index);
    }

    /**
     * 点击底部"加载更多"
     */
    public interface GalleryCloseListener {
        void onClose();
    }

    private static final long MIN_CLICK_DELAY = 500;
    /**
     * Starts at minus the delay, so the first call is never fast; the field is static and shared
     * by every GalleryView.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY;

    OnItemClickListener itemClickListener;
    GalleryCloseListener loadMoreListener;
    /** 正在加载更多，新的一批缩略图排好后清除 */
    boolean loadingMore;

    private final TextView moreView;
    private final List<Integer> widths = new ArrayList<>();
    private final List<Integer> heights = new ArrayList<>();
    private final List<Rect> childRects = new ArrayList<>();
    private int columnGap;
    private int rowGap;
    private int moreHeight;
    private int contentHeight;

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        moreView = new TextView(context);
        moreView.setText("加载更多");
        moreView.setGravity(Gravity.CENTER);
        moreView.setOnClickListener(new GalleryClickListener(this));
        // Goes through super.addView to bypass the override; index -1 appends.
        super.addView(moreView, -1, generateDefaultLayoutParams());
    }

    /**
     * 新加的缩略图排在"加载更多"之前
     */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Example: with three thumbnails and moreView there are four children, and addView(child,
        // -1) becomes index 3, pushing moreView to index 4. An explicit index from 0 to count - 1
        // is kept.
        if (child != moreView && (index < 0 || index > getChildCount() - 1)) {
            index = getChildCount() - 1;
        }
        super.addView(child, index, params);
    }

    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadingMore = false;
        moreView.setVisibility(enable ? VISIBLE : GONE);
        requestLayout();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setLoadMoreClick(GalleryCloseListener listener) {
        loadMoreListener = listener;
    }

    /**
     * 接上新一批缩略图的宽高（图片原始宽高，只用比例）并重新排列全部缩略图。
     *
     * @param columnGap  两列之间的间隙
     * @param rowGap     上下两张之间的间隙
     * @param moreHeight 底部"加载更多"的高度
     */
    public void arrangeChildren(List<Integer> widths, List<Integer> heights, int columnGap, int rowGap, int moreHeight) {
        // These lists only ever grow, so each call passes just the new batch. Entry i belongs to
        // child i, so thumbnails must be added in the same order as their sizes.
        this.widths.addAll(widths);
        this.heights.addAll(heights);
        this.columnGap = columnGap;
        this.rowGap = rowGap;
        this.moreHeight = moreHeight;
        loadingMore = false;
        // Every thumbnail, including earlier ones, gets a listener bound to its current index; the
        // loop stops before moreView.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setOnClickListener(new ItemClickListener(this, i));
        }
        // 立即排好，调用方随后要按缩略图的大小加载图片
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        computeLayout(width);
        layoutChildren();
        requestLayout();
    }

    /**
     * 缩略图在屏幕上的位置和大小：[x, y, 宽, 高]
     */
    public List<Float> getChildParams(int index) {
        View child = getChildAt(index);
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        return Arrays.asList((float) location[0], (float) location[1], (float) child.getWidth(), (float) child.getHeight());
    }

    public List<Float> getItemLocation(int index) {
        return getChildParams(index);
    }

    /**
     * 两次点击间隔不到500毫秒时返回 true
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY;
        lastClickTime = now;
        return fast;
    }

    /**
     * 每张放进当前较短的一列，宽为列宽，高按原图比例
     */
    private void computeLayout(int width) {
        childRects.clear();
        // Example: width 1080 with no padding and a gap of 20 gives columns 530 wide.
        int columnWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - columnGap) / 2);
        int[] bottoms = {getPaddingTop(), getPaddingTop()};
        // The minimum means that children without sizes, or sizes without children, get no rect
        // here.
        int count = Math.min(getChildCount() - 1, widths.size());
        for (int i = 0; i < count; i++) {
            // Ties go to the left column, so the first thumbnail lands left and the second lands
            // right.
            int column = bottoms[0] <= bottoms[1] ? 0 : 1;
            int w = widths.get(i) == null ? 0 : widths.get(i);
            int h = heights.get(i) == null ? 0 : heights.get(i);
            // Height keeps the source aspect ratio, with long arithmetic to avoid overflow.
            // Example: 800×1200 at a column width of 530 gives 795, and a missing or zero size
            // gives a square.
            int height = w > 0 && h > 0 ? (int) ((long) columnWidth * h / w) : columnWidth;
            int left = getPaddingLeft() + column * (columnWidth + columnGap);
            childRects.add(new Rect(left, bottoms[column], left + columnWidth, bottoms[column] + height));
            bottoms[column] += height + rowGap;
        }
        // Each column bottom already includes a trailing rowGap, so that gap also separates the
        // last row from moreView.
        contentHeight = Math.max(bottoms[0], bottoms[1]);
        if (moreView.getVisibility() != GONE) {
            // moreView spans the full width, ignoring horizontal padding.
            childRects.add(new Rect(0, contentHeight, width, contentHeight + moreHeight));
            contentHeight += moreHeight;
        }
        contentHeight += getPaddingBottom();
    }

    /**
     * 子视图的位置；没有排过的缩略图为空，隐藏的"加载更多"为 null
     */
    private Rect rectFor(int index) {
        View child = getChildAt(index);
        if (child == moreView) {
            // When visible, the moreView rect is the last entry, matching the order in
            // computeLayout.
            return moreView.getVisibility() != GONE ? childRects.get(childRects.size() - 1) : null;
        }
        // Thumbnails without sizes get an empty rect and are laid out at zero size.
        return index < widths.size() ? childRects.get(index) : new Rect();
    }

    private void layoutChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = rectFor(i);
            if (rect != null) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width falls back to the screen width. resolveSize lets a parent that
        // leaves the height unspecified, such as a ScrollView, take the full contentHeight.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        computeLayout(width);
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = rectFor(i);
            if (rect != null) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed with the final width, because onMeasure may have computed with a different
        // one.
        computeLayout(r - l);
        layoutChildren();
    }
}

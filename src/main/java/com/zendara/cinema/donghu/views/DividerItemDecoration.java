/*
 * Draws flat dividers between RecyclerView items laid out by a LinearLayoutManager and reserves
 * room for them. getItemOffsets adds space below each item in a vertical list, or to its right in
 * a horizontal one, and onDraw paints a rectangle into that space with one shared Paint. A
 * vertical list uses the height, color and side offsets given to setDivider, all zero until then;
 * a horizontal list uses a width derived at construction.
 */
package com.zendara.cinema.donghu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 分割线，
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation = LinearLayoutManager.VERTICAL;//默认列表布局是竖直的
    private int dividerWidth = 1;//分割线默认是1dp的宽度，颜色也可以修改
    private float dividerHeight;

    private Paint paint;
    private float leftOffset;
    private float rightOffset;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // The field is assigned before the check, but an invalid orientation throws out of the
        // constructor, so no instance keeps it.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }

        // Converted once with the display metrics, and the float result is truncated to whole
        // pixels.
        dividerWidth = (int) TypedValue.applyDimension(dividerWidth,
                1, context.getResources()
                        .getDisplayMetrics());

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stays blue until setDivider sets a color, and setDivider only does that for vertical
        // lists.
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Has no effect on a horizontal list. Until it is called, a vertical list reserves and draws
     * zero height.
     */
    public void setDivider(float height, int color, float leftoffset, float rightOffset) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            this.dividerHeight = height;
            this.leftOffset = leftoffset;
            this.rightOffset = rightOffset;
            paint.setColor(color);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        // Stops one short of the child count, so the last visible child gets no line, though its
        // bottom offset is still reserved.
        for (int i = 0; i < childSize - 1; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = (int) (top + dividerHeight);
            // leftOffset moves the start right and rightOffset extends the end; for example,
            // leftOffset 16 with zero padding starts the line at x = 16.
            c.drawRect(left + leftOffset, top, right + rightOffset, bottom, paint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childSize = parent.getChildCount();
        // Unlike the vertical case, every visible child gets a divider, including the last one.
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerWidth;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //如果是竖直的列表，就只需要绘制水平分割线
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The height is truncated to int, so a height of 0.5 reserves no space.
            outRect.set(0, 0, 0, (int) dividerHeight);
        } else {
            //水平的列表就只需要绘制竖直的分割线
            outRect.set(0, 0, dividerWidth, 0);
        }
    }

}

/*
 * Holds one inflated row view and caches its child views by id, so list adapters avoid repeating
 * findViewById. The holder stores itself as the view's tag. get either inflates a fresh view or
 * takes the holder back from a recycled one and updates its position. The setters find views
 * through getView and return the holder for chaining.
 */
package com.zendara.cinema.donghu.selectImg;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.utils.GlideUtils;

public class ViewHolder {
    private final SparseArray<View> views;
    private int position;
    private View convertView;
    private Context context;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        // attachToRoot is false, so the parent only supplies layout parameters and the view is not
        // added to it here.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been created by this class, or this cast fails with
        // ClassCastException.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The first lookup of an id searches the view tree and later lookups hit the cache. The cast
     * is unchecked, so asking for the wrong view type fails with ClassCastException where the
     * result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 根据路径设置图片
     *
     * @param viewId
     * @param path
     * @return
     */
    public ViewHolder setImagePath(int viewId, String path) {
        ImageView view = getView(viewId);
        GlideUtils.showImage(context, path, view);
        return this;
    }


    public int getPosition() {
        return position;
    }
}

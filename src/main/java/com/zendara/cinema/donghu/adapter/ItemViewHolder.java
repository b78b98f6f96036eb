/*
 * Caches child-view lookups for one item view, so repeated binds do not search the hierarchy
 * again. from returns the holder stored as the view's tag, or creates and stores one. getView
 * checks a SparseArray and falls back to findViewById, and the typed getters and setText build on
 * it.
 */
package com.zendara.cinema.donghu.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {

	private View itemView;

	private SparseArray<View> views;

	public static ItemViewHolder from(View convertView) {
		ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ItemViewHolder(convertView);
			// The constructor tags the view with the lookup array; this line then replaces that
			// tag with the holder, which is what later from calls and getTag casts read.
			convertView.setTag(viewHolder);
		}
		return viewHolder;
	}

	private ItemViewHolder(View convertView) {
		itemView = convertView;
		views = new SparseArray<>();
		itemView.setTag(views);
	}

	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public View getItemView() {
		return itemView;
	}

	public TextView getTextView(int viewId){
		return getView(viewId);
	}

	public ImageView getImageView(int viewId){
		return getView(viewId);
	}

	public void setText(int viewId, CharSequence text){
		TextView view=getTextView(viewId);
		view.setText(text);
	}

}

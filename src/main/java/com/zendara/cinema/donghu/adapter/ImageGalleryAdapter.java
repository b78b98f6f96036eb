/*
 * Feeds a pager with one image page per URL in the list, reusing recycled pages through the
 * convertView pattern of RecyclingPagerAdapter. A new page is inflated from the item layout, and
 * its ImageView is kept in an ImageViewHolder stored as the view's tag; recycled pages recover the
 * holder from that tag. Each bind loads the URL through GlideUtils and tags the ImageView with its
 * position, so ImageClickListener can report which page was tapped.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.GlideUtils;

import java.util.List;

public class ImageGalleryAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<String> images;

	private ImageClickListener listener;
	private int columnCount;

	public ImageGalleryAdapter (Context context, List<String> images, ImageClickListener listener, int columnCount){
		this.context=context;
		this.images=images;
		this.listener=listener;
		this.columnCount=columnCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ImageViewHolder holder;
		if (convertView==null){
			convertView= LayoutInflater.from(context).inflate(R.layout.activity_tubatu_item,container,false);
			holder=new ImageViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_a);
			convertView.setTag(holder);
		}else{
			holder= (ImageViewHolder) convertView.getTag();
		}
		GlideUtils.showImage(context,images.get(position),holder.imageView);
		holder.imageView.setOnClickListener(listener);
		holder.imageView.setTag(position);
		return convertView;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	public static abstract class ImageClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// The cast relies on the Integer tag set in getView: a tag of another type throws
			// ClassCastException, and a null tag throws NullPointerException on unboxing.
			int position= (int) view.getTag();
			onItemClick(position,view);
		}

		public abstract void onItemClick(int position,View view);
	}

	public static class ImageViewHolder{
		private ImageView imageView;
	}
}

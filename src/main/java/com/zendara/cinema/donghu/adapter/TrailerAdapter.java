/*
 * Lists trailers with their cover, duration, description and play count, marking one row as
 * selected. setupItem gives each new holder a selector background. On each bind, the selected
 * row's container switches to a solid color and its title and play-count views are set pressed and
 * selected; other rows restore the selector and clear both states. setSelectedPosition moves the
 * mark by rebinding everything.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.TrailerBean;
import com.zendara.cinema.donghu.utils.GlideUtils;

import java.util.List;

public class TrailerAdapter extends BaseRecyclerAdapter {

	private Context context;
	private List<TrailerBean> trailers;
	private int selectedPosition;

	public TrailerAdapter(Context context, List<TrailerBean> trailers, int layoutResId, int selectedPosition){
		super(trailers,layoutResId);
		this.context=context;
		this.trailers=trailers;
		this.selectedPosition=selectedPosition;
	}

	/**
	 * Refreshes through notifyDataSetChanged so that the old and the new selected rows both redraw.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public void setupItem(ViewGroup parent, ItemViewHolder holder) {
		super.setupItem(parent, holder);
		// Each trailer row gets the selector background when its holder is created.
		holder.getItemView().setBackgroundResource(R.drawable.selector_item_bg);
	}

	@Override
	public void bindItem(ItemViewHolder holder, int position) {
		ImageView img_filmComment_videoIcon = holder.getImageView(R.id.img_filmComment_videoIcon);
		GlideUtils.showImage(context,trailers.get(position).getCover(),img_filmComment_videoIcon);
		Log.i("cover",trailers.get(position).getCover());
		holder.setText(R.id.tv_filmDetail_videoTime,trailers.get(position).getDuration());
		holder.setText(R.id.tv_filmDetail_videoTitle,trailers.get(position).getDesc());
		holder.setText(R.id.tv_filmDetail_videoPlayTimes,trailers.get(position).getPlay_count());

		// Both branches set the background and both view states, because a recycled holder keeps
		// those from whatever row it showed before.
		if (selectedPosition==position){
			holder.getView(R.id.ll_related_video).setBackgroundColor(context.getResources().getColor(R.color.icon_border));
			holder.getTextView(R.id.tv_filmDetail_videoTitle).setPressed(true);
			holder.getTextView(R.id.tv_filmDetail_videoTitle).setSelected(true);
			holder.getTextView(R.id.tv_filmDetail_videoPlayTimes).setPressed(true);
			holder.getTextView(R.id.tv_filmDetail_videoPlayTimes).setSelected(true);
		}else{
			// Replaces the solid color set in the selected branch with the same selector drawable
			// that setupItem puts on the item view.
			holder.getView(R.id.ll_related_video).setBackgroundResource(R.drawable.selector_item_bg);
			holder.getTextView(R.id.tv_filmDetail_videoTitle).setPressed(false);
			holder.getTextView(R.id.tv_filmDetail_videoTitle).setSelected(false);
			holder.getTextView(R.id.tv_filmDetail_videoPlayTimes).setPressed(false);
			holder.getTextView(R.id.tv_filmDetail_videoPlayTimes).setSelected(false);
		}

	}

}

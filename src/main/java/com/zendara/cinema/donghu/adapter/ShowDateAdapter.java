/*
 * Binds a row of show dates in which one position is marked as selected. Each cell's text and
 * indicator are sized to a quarter of the screen width. The selected cell shows the indicator in
 * the app text color, while the others hide it and use the text999 color. setSelectedPosition
 * moves the mark and rebinds every row.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.view.View;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.ShowsBean;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.List;

public class ShowDateAdapter extends BaseRecyclerAdapter {
	private List<ShowsBean> shows;
	private Context context;
	private int selectedPosition;

	public ShowDateAdapter(Context context,List<ShowsBean> shows,int layoutResId,int selectedPosition){
		super(shows,layoutResId);
		this.shows=shows;
		this.context=context;
		this.selectedPosition=selectedPosition;
	}

	/**
	 * Refreshes through notifyDataSetChanged so that both the previously selected and the newly
	 * selected dates redraw.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public void bindItem(ItemViewHolder holder, int position) {
		holder.setText(R.id.tv_selection_time,shows.get(position).getShowDate());
		// Sizes are recomputed on every bind: if getScreenWidth returns 1080, each cell and its
		// indicator are 270 wide.
		holder.getTextView(R.id.tv_selection_time).getLayoutParams().width= ViewUtils.getScreenWidth(context)/4;
		holder.getTextView(R.id.tv_selection_time).getLayoutParams().height= ViewUtils.dip2px(context,40);
		View v_index = holder.getView(R.id.v_index);
		v_index.getLayoutParams().width=ViewUtils.getScreenWidth(context)/4;
		if (position==selectedPosition){
			v_index.setVisibility(View.VISIBLE);
			holder.getTextView(R.id.tv_selection_time).setTextColor(context.getResources().getColor(R.color.app_text_color));
		}else{
			v_index.setVisibility(View.GONE);
			holder.getTextView(R.id.tv_selection_time).setTextColor(context.getResources().getColor(R.color.text999_color));
		}
	}
}

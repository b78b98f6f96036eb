/*
 * Binds history rows: for each HistoriesBean it loads the cover through GlideUtils and fills the
 * date, name, location, paid amount and screen-time text views of a row that BaseRecyclerAdapter
 * builds from the given layout. The divider under a row is hidden only for the last item. One
 * shared click listener is attached to each row's container, with the position stored as the
 * container's tag.
 */
package com.zendara.cinema.donghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.HistoriesBean;
import com.zendara.cinema.donghu.utils.GlideUtils;

import java.util.List;

public class HistoriesAdapter extends BaseRecyclerAdapter {
	private Activity activity;
	private Context context;
	private List<HistoriesBean> histories;
	private HistoryClickListener clickListener;

	public HistoriesAdapter(Activity activity, List<HistoriesBean> histories, int layoutResId){
		super(histories,layoutResId);
		this.activity = activity;
		this.context=activity.getApplicationContext();
		this.histories=histories;
	}

	@Override
	public void bindItem(ItemViewHolder holder, int position) {
		ImageView iv_cover = holder.getImageView(R.id.iv_cover);
		GlideUtils.showImage(context,histories.get(position).getCover(),iv_cover);
		View ll_histories = holder.getView(R.id.ll_histories);
		holder.setText(R.id.tv_date,histories.get(position).getDate());
		holder.setText(R.id.tv_name,histories.get(position).getName());
		holder.setText(R.id.tv_location,histories.get(position).getLocation());
		holder.setText(R.id.tv_pay_money,histories.get(position).getPay_money());
		holder.setText(R.id.tv_screen_time,histories.get(position).getScreen_time());
		View v_line = holder.getView(R.id.v_line);

		// Visibility is set in both branches because a recycled row keeps whatever its previous
		// binding left.
		if (position==histories.size()-1){
			v_line.setVisibility(View.GONE);
		}else {
			v_line.setVisibility(View.VISIBLE);
		}

		// The listener is created lazily on the first bind and then reused for every row.
		if (clickListener==null){
			clickListener=new HistoryClickListener();
		}
		ll_histories.setOnClickListener(clickListener);
		ll_histories.setTag(position);
	}

	private class HistoryClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			view.getId();
		}
	}
}

/*
 * Binds one showtime per row from a PlistBean: start and finish times, play type, hall, price and
 * VIP price. isShow_able picks between two styles. The first uses distinct colors, the buy label
 * and the app-colored VIP background; the second uses one uniform color, the cancel label and the
 * cancel background. Both branches set every view they touch, because holders are reused and would
 * otherwise keep the previous row's style.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.PlistBean;

import java.util.List;

public class ShowtimeAdapter extends BaseRecyclerAdapter {
	private Context context;
	private List<PlistBean> showtimes;

	public ShowtimeAdapter(Context context, List<PlistBean> showtimes, int layoutResId){
		super(showtimes,layoutResId);
		this.context=context;
		this.showtimes=showtimes;
	}

	@Override
	public void bindItem(ItemViewHolder holder, int position) {
		// Lookups go through ItemViewHolder's cache, so only a holder's first bind calls
		// findViewById.
		TextView tv_start_time = holder.getTextView(R.id.tv_start_time);
		TextView tv_finish_time = holder.getTextView(R.id.tv_finish_time);
		TextView tv_play_type = holder.getTextView(R.id.tv_play_type);
		TextView tv_hall = holder.getTextView(R.id.tv_hall);
		TextView tv_price = holder.getTextView(R.id.tv_price);
		TextView tv_vip_price = holder.getTextView(R.id.tv_vip_price);
		TextView tv_filmBuy = holder.getTextView(R.id.tv_filmBuy);
		TextView tv_filmBuy_cancel = holder.getTextView(R.id.tv_filmBuy_cancel);
		tv_start_time.setText(showtimes.get(position).getStart_time());
		tv_finish_time.setText(showtimes.get(position).getFinish_time());
		tv_play_type.setText(showtimes.get(position).getPlay_type());
		tv_hall.setText(showtimes.get(position).getHall());
		tv_price.setText(showtimes.get(position).getPrice());
		tv_vip_price.setText(showtimes.get(position).getVip_price());
		View ll_vip_item = holder.getView(R.id.ll_vip_item);

		if (showtimes.get(position).isShow_able()){
			tv_start_time.setTextColor(context.getResources().getColor(R.color.text333_color));
			tv_vip_price.setTextColor(context.getResources().getColor(R.color.app_text_color));
			tv_play_type.setTextColor(context.getResources().getColor(R.color.text666_color));
			tv_price.setTextColor(context.getResources().getColor(R.color.app_text_color));
			tv_filmBuy_cancel.setVisibility(View.GONE);
			tv_filmBuy.setVisibility(View.VISIBLE);
			ll_vip_item.setBackgroundResource(R.drawable.round_appcolor_bg);
		}else {
			// The color is read once and shared by the four text views.
			int color = context.getResources().getColor(R.color.text999_color);
			tv_start_time.setTextColor(color);
			tv_vip_price.setTextColor(color);
			tv_play_type.setTextColor(color);
			tv_price.setTextColor(color);
			tv_filmBuy_cancel.setVisibility(View.VISIBLE);
			tv_filmBuy.setVisibility(View.GONE);
			ll_vip_item.setBackgroundResource(R.drawable.round_appcolor_cancel);
		}
	}
}

/*
 * Adapts a list of screenings for a cinema's schedule. Each row shows the start and finish times,
 * play type, hall, price and member price. Rows marked show_able get active colours and a buy
 * button. Other rows are greyed out and show a cancel button instead. One shared listener reads
 * the row position from the view tag. It refuses unavailable rows or screenings too close to their
 * start, and otherwise opens SeatSelectActivity with the chosen schedule.
 */
package com.zendara.cinema.donghu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.SeatSelectActivity;
import com.zendara.cinema.donghu.modle.PlistBean;
import com.zendara.cinema.donghu.modle.SelectBean;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.views.TimeFontTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 影院详情/选座价格表
 */
public class ScheduleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<PlistBean> plists;
    private SelectBean selectBean;
    private ItemClickListener clickListener;

    /**
     * The inflater is made once here from the first context, and setData does not replace it.
     */
    public ScheduleAdapter(Context context, List<PlistBean> plists, SelectBean selectBean) {
        this.context = context;
        this.plists = plists;
        this.inflater = LayoutInflater.from(context);
        this.selectBean = selectBean;
    }

    /**
     * Replaces the context, list and selection and redraws. The list is kept by reference, not
     * copied.
     */
    public void setData(Context context, List<PlistBean> plists, SelectBean selectBean) {
        this.context = context;
        this.plists = plists;
        this.selectBean = selectBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return plists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PlistBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_selection_number_item, null);
            viewHolder = new ViewHolder();
            viewHolder.numberLayout = (LinearLayout) convertView.findViewById(R.id.ll_number_item);
            viewHolder.vipLayout = (LinearLayout) convertView.findViewById(R.id.ll_vip_item);
            viewHolder.startTimeView = (TimeFontTextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.finishTimeView = (TextView) convertView.findViewById(R.id.tv_finish_time);
            viewHolder.playTypeView = (TextView) convertView.findViewById(R.id.tv_play_type);
            viewHolder.hallView = (TextView) convertView.findViewById(R.id.tv_hall);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.vipPriceView = (TextView) convertView.findViewById(R.id.tv_vip_price);
            viewHolder.buyButton = (TextView) convertView.findViewById(R.id.tv_filmBuy);
            viewHolder.cancelButton = (TextView) convertView.findViewById(R.id.tv_filmBuy_cancel);
            // The holder is stored in the tag, so recycled rows skip the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.startTimeView.setText(plists.get(position).getStart_time());
        viewHolder.finishTimeView.setText(plists.get(position).getFinish_time());
        viewHolder.playTypeView.setText(plists.get(position).getPlay_type());
        viewHolder.hallView.setText(plists.get(position).getHall());
        viewHolder.priceView.setText(plists.get(position).getPrice());
        viewHolder.vipPriceView.setText(plists.get(position).getVip_price());

        // One listener serves every row, because the position travels in each clicked view's tag.
        if (clickListener == null) {
            clickListener = new ItemClickListener();
        }

        // show_able decides both the colours and which button shows. The buy button and the cancel
        // button are never visible together.
        if (plists.get(position).isShow_able()) {  //可以显示
            viewHolder.vipLayout.setBackgroundResource(R.drawable.round_appcolor_bg);
            viewHolder.startTimeView.setTextColor(context.getResources().getColor(R.color.text333_color));
            viewHolder.playTypeView.setTextColor(context.getResources().getColor(R.color.text666_color));
            viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.app_text_color));
            viewHolder.vipPriceView.setTextColor(context.getResources().getColor(R.color.app_text_color));
            viewHolder.buyButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setVisibility(View.GONE);
        } else {
            viewHolder.vipLayout.setBackgroundResource(R.drawable.round_appcolor_cancel);
            viewHolder.startTimeView.setTextColor(context.getResources().getColor(R.color.text999_color));
            viewHolder.playTypeView.setTextColor(context.getResources().getColor(R.color.text999_color));
            viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.text999_color));
            viewHolder.vipPriceView.setTextColor(context.getResources().getColor(R.color.text999_color));
            viewHolder.buyButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
        }


        viewHolder.buyButton.setOnClickListener(clickListener);
        // The tag is set on every bind because a recycled view may now stand for a different
        // position.
        viewHolder.buyButton.setTag(position);
        // The whole row also uses the listener, so tapping an unavailable row shows that row's
        // tips.
        viewHolder.numberLayout.setOnClickListener(clickListener);
        viewHolder.numberLayout.setTag(position);

        return convertView;
    }

    class ViewHolder {
        private TimeFontTextView startTimeView;
        TextView finishTimeView, playTypeView, hallView, priceView, vipPriceView, buyButton,cancelButton;
        LinearLayout numberLayout, vipLayout;
    }

    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_number_item:
                case R.id.tv_filmBuy:
                    int position = (int) v.getTag();
                    if (!plists.get(position).isShow_able()) {  //不可点击
                        ToastSingleton.getSingleton().showToast(plists.get(position).getTips());
                        break;
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // total_start_time is in seconds, so it is multiplied by 1000 to get
                    // milliseconds.
                    Date date = new Date(plists.get(position).getTotal_start_time() * 1000L);//开始时间
                    Date date1 = new Date(System.currentTimeMillis());//系统当前时间
                    String timedate1 = simpleDateFormat.format(date);//开始时间
                    String timedate2 = simpleDateFormat.format(date1);//当前时间

                    try {
                        // Both times are formatted to whole seconds and parsed back, so diff drops
                        // the milliseconds of the current time.
                        long diff = simpleDateFormat.parse(timedate1).getTime() - simpleDateFormat.parse(timedate2).getTime();//时间差值
                        // cha is the seconds left before the screening minus its distance_time.
                        // For a start 1200 s away with distance_time 900, cha is 300 and the
                        // purchase continues. At 600 s away, cha is -300 and the purchase is
                        // blocked.
                        int cha = (int) (diff / 1000)    //计算差多少秒  多少以后才能点击下一步
                                - plists.get(position).getDistance_time();
                        Log.i("时间差", cha + "");
                        if (cha <= 0) {
                            // The message text is fixed, while the actual cutoff comes from each
                            // row's distance_time.
                            ToastSingleton.getSingleton().showToast("为保证您的观影体验，影院在影片开始的15分钟前停止在线购票服务");
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The seat screen title joins the date, start time and play type, separated by
                    // three spaces.
                    String seatTitle = String.format(Locale.getDefault(), "%s   %s   %s",
                            selectBean.getShowDate(),
                            plists.get(position).getStart_time(),
                            plists.get(position).getPlay_type());
                    SeatSelectActivity.start(context, selectBean, seatTitle, plists.get(position).getSchedule_id());
                    break;
            }
        }

    }


}

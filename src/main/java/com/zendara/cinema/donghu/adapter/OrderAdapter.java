/*
 * Binds ticket orders into recycler rows and picks which blocks show from the order status. Status
 * 0 gets a live countdown and a pay button, statuses 1 to 3 a status label, and statuses 4 to 6 a
 * struck-through ticket code. One lazily made OrderClickListener serves every row and reads the
 * row position from each view's Integer tag. It opens the payment screen or, for status 2, a QR
 * dialog. At most one OrderCountdownTimer exists; it writes the remaining milliseconds into
 * overTime, which the listener sends as the over_time extra, and when it finishes it removes its
 * order and rebinds.
 */
package com.zendara.cinema.donghu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.SeatPayActivity;
import com.zendara.cinema.donghu.modle.OrderBean;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.views.CustomerWebView;

import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter {

    /**
     * Package-visible so OrderCountdownTimer can remove a finished order from it.
     */
    List<OrderBean> orders;
    /**
     * Milliseconds left on the single countdown, written by OrderCountdownTimer.onTick and sent
     * with the payment intent; it is shared by all rows, not tied to one order.
     */
    long overTime;
    private Activity activity;
    private Context context;
    private OrderCountdownTimer countdownTimer;
    private OrderClickListener clickListener;

    public OrderAdapter(Activity activity, List<OrderBean> orders, int layoutId) {
        super(orders, layoutId);
        this.activity = activity;
        this.context = activity.getApplicationContext();

        this.orders = orders;
    }

    /**
     * Rows are reused, so each status branch resets the visibility of the blocks it uses. A status
     * outside 0 to 6 matches no branch and leaves the row as its previous binding set it, apart
     * from the common texts above.
     */
    @Override
    public void bindItem(ItemViewHolder holder, final int pos) {
        ImageView iv_cover = holder.getImageView(R.id.iv_cover);
        GlideUtils.showImage(context, orders.get(pos).getCover(), iv_cover);
        TextView tv_qrCode = (TextView) holder.getView(R.id.tv_qrCode);

        View ll_item = holder.getView(R.id.ll_item);
        View ll_order_score = holder.getView(R.id.ll_order_score);

        View ll_orders_code = holder.getView(R.id.ll_orders_code);

        holder.setText(R.id.tv_film_name, orders.get(pos).getFilm_name());
        holder.setText(R.id.tv_created_at, orders.get(pos).getCreated_at());
        holder.setText(R.id.tv_location, orders.get(pos).getLocation());
        holder.setText(R.id.tv_pay_money, orders.get(pos).getPay_money());
        holder.setText(R.id.tv_ticket_code, orders.get(pos).getTicket_code());
        if (clickListener == null) clickListener = new OrderClickListener();

        // Status 0: the countdown row and the pay button are shown, and this is the only branch
        // that gives the whole row a click listener.
        if (orders.get(pos).getStatus() == 0) {
            ll_order_score.setVisibility(View.GONE);

            holder.getTextView(R.id.tv_status).setVisibility(View.GONE);

            holder.getView(R.id.ll_time_left).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_time_left).setTextColor(context.getResources().getColor(R.color.app_text_color));
            //剩余支付时间
            startCountdown(orders.get(pos).getTime_left(), holder.getTextView(R.id.tv_time_left), pos);

            ll_orders_code.setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setVisibility(View.GONE);
            tv_qrCode.setVisibility(View.VISIBLE);
            tv_qrCode.setText("去支付");

            // Tag and listener go together: OrderClickListener casts the tag to int, so a
            // clickable view without a position tag would throw.
            ll_item.setOnClickListener(clickListener);
            ll_item.setTag(pos);
        } else if (orders.get(pos).getStatus() == 1) {
            ll_order_score.setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_time_left).setVisibility(View.GONE);

            holder.getTextView(R.id.tv_status).setTextColor(context.getResources().getColor(R.color.text999_color));
            holder.getTextView(R.id.tv_status).setText("出票中");

            ll_orders_code.setVisibility(View.GONE);
            // Rows other than status 0 are made non-clickable, so a reused row that got the
            // status-0 listener does not react to taps.
            ll_item.setClickable(false);
        } else if (orders.get(pos).getStatus() == 2) {
            ll_order_score.setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_time_left).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setTextColor(context.getResources().getColor(R.color.text999_color));
            holder.getTextView(R.id.tv_status).setText("出票成功");

            ll_orders_code.setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setTextColor(context.getResources().getColor(R.color.app_text_color));
            holder.getTextView(R.id.tv_ticket_code).setText(orders.get(pos).getTicket_code());
            // 复用的行可能带着已消费/过期/退款的中间横线
            holder.getTextView(R.id.tv_ticket_code).getPaint().setFlags(holder.getTextView(R.id.tv_ticket_code).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            tv_qrCode.setVisibility(View.VISIBLE);
            tv_qrCode.setText("二维码");
            ll_item.setClickable(false);
        } else if (orders.get(pos).getStatus() == 3) {
            ll_order_score.setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_time_left).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setTextColor(context.getResources().getColor(R.color.text999_color));
            holder.getTextView(R.id.tv_status).setText("出票失败");
            ll_orders_code.setVisibility(View.GONE);
            ll_item.setClickable(false);
        } else if (orders.get(pos).getStatus() == 4) {
            holder.getView(R.id.ll_time_left).setVisibility(View.GONE);

            if (orders.get(pos).getScore() == 0) {
                ll_order_score.setVisibility(View.GONE);
                holder.getTextView(R.id.tv_status).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_status).setTextColor(context.getResources().getColor(R.color.text999_color));
                holder.getTextView(R.id.tv_status).setText("已消费");
            } else {
                ll_order_score.setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_status).setVisibility(View.GONE);

                RatingBar rb_order_score = (RatingBar) holder.getView(R.id.rb_order_score);
                rb_order_score.setRating(orders.get(pos).getScore() * 0.5f);
                holder.setText(R.id.tv_order_score, String.valueOf(orders.get(pos).getScore()));
            }


            // Statuses 4, 5 and 6 share this code block: the ticket code in the lighter colour,
            // struck through, with no QR button.
            ll_orders_code.setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setTextColor(context.getResources().getColor(R.color.text666_color));
            holder.getTextView(R.id.tv_ticket_code).setText(orders.get(pos).getTicket_code());
            holder.getTextView(R.id.tv_ticket_code).getPaint().setFlags(holder.getTextView(R.id.tv_ticket_code).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

            tv_qrCode.setVisibility(View.GONE);
            ll_item.setClickable(false);
        } else if (orders.get(pos).getStatus() == 5) {
            ll_order_score.setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_time_left).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setTextColor(context.getResources().getColor(R.color.text999_color));
            holder.getTextView(R.id.tv_status).setText("已过期");

            ll_orders_code.setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setTextColor(context.getResources().getColor(R.color.text666_color));
            holder.getTextView(R.id.tv_ticket_code).setText(orders.get(pos).getTicket_code());
            holder.getTextView(R.id.tv_ticket_code).getPaint().setFlags(holder.getTextView(R.id.tv_ticket_code).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

            tv_qrCode.setVisibility(View.GONE);
            ll_item.setClickable(false);
        } else if (orders.get(pos).getStatus() == 6) {
            ll_order_score.setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_time_left).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_status).setTextColor(context.getResources().getColor(R.color.text999_color));
            holder.getTextView(R.id.tv_status).setText("已退款");
            ll_orders_code.setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_ticket_code).setTextColor(context.getResources().getColor(R.color.text666_color));
            holder.getTextView(R.id.tv_ticket_code).setText(orders.get(pos).getTicket_code());
            holder.getTextView(R.id.tv_ticket_code).getPaint().setFlags(holder.getTextView(R.id.tv_ticket_code).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            tv_qrCode.setVisibility(View.GONE);
            ll_item.setClickable(false);
        }

        // The QR button gets the listener and tag for every status; OrderClickListener acts only
        // for statuses 0 and 2 and ignores a tap otherwise.
        tv_qrCode.setOnClickListener(clickListener);
        tv_qrCode.setTag(pos);

    }

    /**
     * Converts seconds to milliseconds and ticks once a second, so 900 gives 900000 ms. Only one
     * timer exists per adapter: while one runs, a later call for its order only moves it to the
     * row now showing that order.
     */
    private void startCountdown(int time_left, TextView textView, int pos) {
        if (countdownTimer == null) {
            countdownTimer = new OrderCountdownTimer(this, time_left * 1000, 1000, textView, pos);
            countdownTimer.start();
        } else if (countdownTimer.position == pos) {
            countdownTimer.textView = textView;
        }

    }

    /**
     * Stops and forgets the timer so the next bind of an unpaid order can start a fresh one; with
     * no timer it does nothing. OrderCountdownTimer.onFinish calls it too.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * One instance serves every row; the view id selects the action and the Integer tag set in
     * bindItem selects the order, read from the current orders list.
     */
    class OrderClickListener implements View.OnClickListener {

        /**
         * Only the enclosing adapter creates it, lazily in bindItem.
         */
        private OrderClickListener() {
        }

        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();

            switch (v.getId()) {
                case R.id.ll_item:
                    //未支付状态，默认进入支付页面
                {
                    // The order id goes as a String extra and overTime as a long, the remaining
                    // milliseconds of the single running countdown.
                    Intent intent = new Intent(context, SeatPayActivity.class);
                    intent.putExtra("order_id", String.valueOf(orders.get(pos).getID()));
                    intent.putExtra("over_time", overTime);
                    activity.startActivity(intent);
                }
                break;
                // Status 0 takes the same path as a row tap, status 2 opens the QR dialog, and any
                // other status does nothing.
                case R.id.tv_qrCode:
                    if (orders.get(pos).getStatus() == 0) {
                        Intent intent = new Intent(context, SeatPayActivity.class);
                        intent.putExtra("order_id", String.valueOf(orders.get(pos).getID()));
                        intent.putExtra("over_time", overTime);
                        activity.startActivity(intent);
                    } else if (orders.get(pos).getStatus() == 2) {
                        // The dialog is built by CommonUtil from dialog_webview; its web view is
                        // given the order's QR code HTML and its background image closes it on
                        // tap.
                        AlertDialog dialogRefunds = CommonUtil.createDialogRefunds(activity, R.layout.dialog_webview);

                        CustomerWebView view = (CustomerWebView) dialogRefunds.getWindow().findViewById(R.id.wv_order);
                        view.setHtml(orders.get(pos).getQrCode());

                        ImageView imageView = (ImageView) dialogRefunds.getWindow().findViewById(R.id.iv_bg);
                        imageView.setOnClickListener(new DialogDismissListener(this, dialogRefunds));
                    }

                    break;
            }
        }
    }
}

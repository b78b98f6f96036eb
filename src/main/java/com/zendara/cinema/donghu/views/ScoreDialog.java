/*
 * Shows one ticket's film cover, name, time and seat with a star rating, and posts the rating as a
 * score for that ticket's order. After onCreate inflates the layout, bindData fills the views from
 * the TicketScoreBean given to the constructor. The button click converts stars to a score, and
 * submitScore sends it with ScoreResponseCallBack handling the reply.
 */
package com.zendara.cinema.donghu.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.modle.TicketScoreBean;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;

import java.util.HashMap;

/**
 * 影票评分对话框
 */
public class ScoreDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Must be non-null by onCreate, because bindData and onClick both read it.
     */
    private TicketScoreBean ticket;

    /**
     * Recomputed on each button click before it is sent.
     */
    private int score = 1;

    private ImageView filmCover;

    private TextView filmName;

    private TextView timeInfo, seatInfo;

    private TextView buyButton;

    private RatingBar ratingBar;

    public ScoreDialog(Context context, TicketScoreBean ticket) {
        super(context, R.style.CommonDialogStyle);
        this.context = context;
        this.ticket = ticket;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_score);
        // Touching outside does not close the dialog; only outside cancel is turned off here.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        filmCover = (ImageView) findViewById(R.id.iv_film_cover);
        filmName = (TextView) findViewById(R.id.tv_film_name);
        timeInfo = (TextView) findViewById(R.id.tv_time_info);
        seatInfo = (TextView) findViewById(R.id.tv_seat_info);
        buyButton = (TextView) findViewById(R.id.tv_forthwith_buy);
        ratingBar = (RatingBar) findViewById(R.id.rb_score);

        bindData();
    }

    private void bindData() {
        GlideUtils.showImage(context, ticket.getFilm_cover(), filmCover);
        filmName.setText(ticket.getFilm_name());
        seatInfo.setText(ticket.getSeat_info());
        timeInfo.setText(ticket.getTime_info());

        buyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forthwith_buy:
                // Each star counts as two points, so 3.5 stars becomes 7 and 5 stars becomes 10,
                // and a rating of 0 is sent as 1.
                if (ratingBar.getRating() * 2 == 0) {//评分为0时按1分提交
                    score = 1;
                } else {
                    score = (int) (ratingBar.getRating() * 2);//星数乘2换算为分数
                }
                submitScore(ticket.getOrder_id(), score);
                break;
        }
    }

    private void submitScore(int order_id, int score) {
        HashMap<String, String> params = new HashMap<>();
        // Order id and score are both sent as string params.
        params.put("order_id", String.valueOf(order_id));
        params.put("score", String.valueOf(score));

        PostRequest api = HttpUtils.post("https://api.example/api/ticket-score");
        api.tag(context);
        api.params(params).loading(context)
                .execute(new ScoreResponseCallBack(this));

    }
}

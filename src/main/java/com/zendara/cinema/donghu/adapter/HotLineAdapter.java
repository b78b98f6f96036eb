/*
 * Shows film entries from a HotLineBean list in recycler rows and routes taps to other screens.
 * bindItem fills in the cover, stars, texts and price. It then gives the video area and the buy
 * button one shared HotLineClickListener, storing the row position as each view's tag. The first
 * bind also registers a HotLineItemClickListener, which uses activity, hotLines and
 * buildFilmDetail to open the detail screen when a whole row is tapped.
 */
package com.zendara.cinema.donghu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.SelectionNumberActivity;
import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;
import com.zendara.cinema.donghu.modle.HotLineBean;
import com.zendara.cinema.donghu.modle.VideoIntentBean;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.List;

public class HotLineAdapter extends BaseRecyclerAdapter {

    Activity activity;
    List<HotLineBean> hotLines;
    private Context context;
    private HotLineClickListener clickListener;

    public HotLineAdapter(Activity activity, List<HotLineBean> datas, int itemLayoutId) {
        super(datas, itemLayoutId);
        this.activity = activity;
        this.context = activity.getApplicationContext();

        this.hotLines = datas;
    }


    @Override
    public void bindItem(final ItemViewHolder holder, final int pos) {

        ImageView img_hotLine_filmIcon = holder.getImageView(R.id.img_hotLine_filmIcon);
        GlideUtils.showImage(context, hotLines.get(pos).getCover(), img_hotLine_filmIcon);
        RatingBar rb_hotLine_scoreStar = (RatingBar) holder.getView(R.id.rb_hotLine_scoreStar);
        // Scores are halved for the star bar, so a score of 8 shows 4 stars, while the score text
        // view shows the raw score.
        rb_hotLine_scoreStar.setRating(hotLines.get(pos).getScore() * 0.5f);

        View fl_hotLine_filmIcon = holder.getView(R.id.fl_hotLine_filmIcon);
        holder.getView(R.id.ll_hotLine_filmInfo);
        View tv_hotLine_filmBuy = holder.getView(R.id.tv_hotLine_filmBuy);
        View img_hotLine_videoTips = holder.getView(R.id.img_hotLine_videoTips);

        holder.setText(R.id.tv_hotLine_filmName, hotLines.get(pos).getName());
        holder.setText(R.id.tv_hotLine_score, String.valueOf(hotLines.get(pos).getScore()));
        holder.setText(R.id.tv_hotLine_filmInfo, hotLines.get(pos).getDesc());
        holder.setText(R.id.tv_hotLine_filmActors, hotLines.get(pos).getActors());
        TextView textView = holder.getTextView(R.id.tv_hotLine_filmPrice);
        // The index of the first 元 splits the price: "35元" gives 2, so start 0 and end 2 are
        // passed with an 18sp size converted to pixels. An index of -1 (no 元) or 0 falls back to
        // the plain price text.
        int price_len = hotLines.get(pos).getPrice().indexOf("元");
        if (price_len > 0) {
            textView.setText(ViewUtils.setDifferentTextSize(hotLines.get(pos).getPrice(), ViewUtils.sp2px(context, 18), 0, price_len));
        } else {
            textView.setText(hotLines.get(pos).getPrice());
        }

        // A play_obj_id of 0 marks an entry with no video; both the hint icon and the icon click
        // below follow it.
        img_hotLine_videoTips.setVisibility(hotLines.get(pos).getPlay_obj_id() == 0 ? View.GONE : View.VISIBLE);
        // The click listener is created on the first bind and the item click listener is
        // registered at the same moment, so this null check keeps both from being redone on every
        // bind.
        if (clickListener == null) {
            clickListener = new HotLineClickListener();

            //点击监听
            setOnItemClickListener(new HotLineItemClickListener(this));
        }

        if (hotLines.get(pos).getPlay_obj_id() != 0) {
            // The tag carries the row position that HotLineClickListener reads back with an int
            // cast.
            fl_hotLine_filmIcon.setOnClickListener(clickListener);
            fl_hotLine_filmIcon.setTag(pos);
        } else {
            fl_hotLine_filmIcon.setClickable(false);
        }

        tv_hotLine_filmBuy.setOnClickListener(clickListener);
        tv_hotLine_filmBuy.setTag(pos);

    }

    /**
     * Copies the header fields of the entry at pos into a new FilmDetailHeadBean for the detail
     * screen; pos must be a valid index into hotLines.
     */
    final FilmDetailHeadBean buildFilmDetail(int pos) {
        FilmDetailHeadBean filmDetailHeadBean = new FilmDetailHeadBean();
        filmDetailHeadBean.setCover(hotLines.get(pos).getCover());
        filmDetailHeadBean.setName(hotLines.get(pos).getName());
        filmDetailHeadBean.setEnglish_name(hotLines.get(pos).getEnglish_name());
        filmDetailHeadBean.setCategory(hotLines.get(pos).getCategory());
        filmDetailHeadBean.setRegion_duration(hotLines.get(pos).getRegion_duration());
        filmDetailHeadBean.setRelease_date_location(hotLines.get(pos).getRelease_date_location());
        filmDetailHeadBean.setScore(hotLines.get(pos).getScore());
        return filmDetailHeadBean;
    }

    /**
     * Shared by every row: the view id picks the action and the Integer tag picks the entry, so
     * each view it is set on must also get its tag in bindItem.
     */
    private class HotLineClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();

            switch (v.getId()) {
                case R.id.fl_hotLine_filmIcon:
                {
                    VideoIntentBean videoIntentBean = new VideoIntentBean();
                    videoIntentBean.setObj_id(hotLines.get(pos).getPlay_obj_id());
                    videoIntentBean.setPlay_key(hotLines.get(pos).getPlay_key());
                    videoIntentBean.setPlay_title(hotLines.get(pos).getPlay_title());
                    videoIntentBean.setPosition(0);
                    VideoActivity.start(activity, videoIntentBean, hotLines.get(pos).getID());
                    break;
                }
                case R.id.tv_hotLine_filmBuy:
                    SelectionNumberActivity.start(activity, hotLines.get(pos).getID());
                    break;
            }
        }
    }
}

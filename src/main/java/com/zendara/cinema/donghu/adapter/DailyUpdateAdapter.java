/*
 * Shows a daily update list that mixes date rows and film rows: getItemType returns type 1, using
 * the second layout, for entries with a time value and type 0 for film entries. Pixel sizes are
 * computed once in the constructor from screen width and density and reused for view layout and
 * image requests. Tapping a film row's video area opens VideoActivity; tapping its cover opens
 * FilmDetailActivity through DetailClickListener and toDetailHead.
 */
package com.zendara.cinema.donghu.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.modle.DailyUpdateBean;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;
import com.zendara.cinema.donghu.modle.VideoIntentBean;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.util.List;

public class DailyUpdateAdapter extends BaseRecyclerAdapter {

    List<DailyUpdateBean> updates;
    Activity activity;

    private int coverWidth;
    private int coverHeight;
    private int screenWidth;
    private int videoHeight;

    public DailyUpdateAdapter(Activity activity, List<DailyUpdateBean> updates, int... layIds) {
        super(updates, layIds);
        this.activity = activity;
        this.updates = updates;

//        封面大小
        coverWidth = ViewUtils.dip2px(activity, 74);
        coverHeight = ViewUtils.dip2px(activity, 103);
        screenWidth = ViewUtils.getScreenWidth(activity);
        videoHeight = screenWidth * 470 / 750;

    }

    @Override
    public void setupItem(ViewGroup layout, ItemViewHolder holder) {
        super.setupItem(layout, holder);

//        设置视图的控件（宽高）
        ImageView filmIcon = holder.getImageView(R.id.img_film_icon);
       ImageView filmContent = holder.getImageView(R.id.img_film_content);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        filmContent.setLayoutParams(contentParams);

        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) filmIcon.getLayoutParams();
        iconParams.topMargin = (int) (videoHeight - coverHeight * 0.382);
        filmIcon.setLayoutParams(iconParams);

    }

    @Override
    public void setupExtra(ViewGroup layout, ItemViewHolder holder) {
        super.setupExtra(layout, holder);

//        设置时间标题的字体样式
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "home_divid_title.otf");
        TextView footTime = holder.getTextView(R.id.tv_dailyUpdate_time);
        footTime.setTypeface(font);
    }

    @Override
    public void bindItem(ItemViewHolder holder, final int position) {

        final ImageView filmIcon = holder.getImageView(R.id.img_film_icon);
        final ImageView filmContent = holder.getImageView(R.id.img_film_content);
        View videoLayout = holder.getView(R.id.fl_video);

//        每个控件的数据
        GlideUtils.showImage(activity, updates.get(position).getCover(), filmIcon, coverWidth, coverHeight);
        GlideUtils.showImage(activity, updates.get(position).getVideo_cover(), filmContent, screenWidth, videoHeight);

        holder.getTextView(R.id.tv_film_name).setText(updates.get(position).getTitle());
        holder.getTextView(R.id.tv_film_info).setText(updates.get(position).getName_count_release());
        holder.getTextView(R.id.tv_film_videoTime).setText(updates.get(position).getDuration());

//   给视图设置监听器
        if (videoClickListener == null) {
            videoClickListener = new VideoClickListener();
        }

        videoLayout.setOnClickListener(videoClickListener);
        videoLayout.setTag(position);
        // Unlike the video area, the cover gets a new listener on each bind carrying the position
        // directly.
        filmIcon.setOnClickListener(new DetailClickListener(this, position));
    }


    private VideoClickListener videoClickListener;

    private class VideoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The tag holds the position bindItem received for this row.
            int position = (int) v.getTag();

            switch (v.getId()) {
                case R.id.fl_video:
                    VideoIntentBean video = new VideoIntentBean();
                    // The intent carries the entry's id, play key and title with position 0; the
                    // film id goes to VideoActivity as a separate argument.
                    video.setObj_id(updates.get(position).getID());
                    video.setPlay_key(updates.get(position).getPlay_key());
                    video.setPlay_title(updates.get(position).getTitle());
                    video.setPosition(0);
                    VideoActivity.start(activity, video, updates.get(position).getFilm_id());
                    break;
            }
        }
    }

//将用户选中的电影赋值给 detailHead
    final FilmDetailHeadBean toDetailHead(int position) {
        // Copies only the fields the detail screen header uses; DetailClickListener passes the
        // film id separately.
        FilmDetailHeadBean detailBean = new FilmDetailHeadBean();
        detailBean.setCover(updates.get(position).getCover());
        detailBean.setName(updates.get(position).getFilm_name());
        detailBean.setEnglish_name(updates.get(position).getEnglish_name());
        detailBean.setCategory(updates.get(position).getCategory());
        detailBean.setRegion_duration(updates.get(position).getRegion_duration());
        detailBean.setRelease_date_location(updates.get(position).getRelease_date_location());
        detailBean.setScore(updates.get(position).getScore());

        return detailBean;
    }



    @Override
    public void bindExtra(ItemViewHolder holder, int position) {
        holder.setText(R.id.tv_dailyUpdate_time, updates.get(position).getTime());
    }

    @Override
    public int getItemType(int position) {
        // Any entry with a non-null time is a date row; position is the raw adapter position, as
        // BaseRecyclerAdapter passes it.
        return updates.get(position).getTime() == null ? 0 : 1;
    }


}

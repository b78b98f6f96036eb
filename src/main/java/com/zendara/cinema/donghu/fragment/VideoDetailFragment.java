/*
 * Shows a trailer's detail page: a header with film info, a want-to-see toggle or buy button, an
 * expandable profile, and a list of related trailers that can be played. A refresh goes through
 * VideoDetailRefreshListener to loadDetail. VideoDetailCallback then writes filmInfo and
 * detailInfo and calls showRelatedVideos, which builds the adapter and header on the first result
 * and afterwards only rebinds the header texts. Picking another related trailer relaunches
 * VideoActivity and reloads the detail for that trailer. The want toggle changes its icon before
 * its request is sent, and WantCallback settles the outcome.
 */
package com.zendara.cinema.donghu.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.TrailerAdapter;
import com.zendara.cinema.donghu.activity.AuthActivity;
import com.zendara.cinema.donghu.activity.FilmDetailActivity;
import com.zendara.cinema.donghu.activity.SelectionNumberActivity;
import com.zendara.cinema.donghu.activity.VideoActivity;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;
import com.zendara.cinema.donghu.modle.TrailerBean;
import com.zendara.cinema.donghu.modle.VideoDetailBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;
import com.zendara.cinema.donghu.views.ZendaRaRecyclerView;
import com.zendara.cinema.donghu.views.CircleImageView;
import com.zendara.cinema.donghu.views.ElasticInterpolator;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailFragment extends LazyLoadFragment implements View.OnClickListener {

    private TrailerAdapter adapter;
    /**
     * This is the list given to TrailerAdapter, and showRelatedVideos refills it in place, so the
     * adapter keeps reading the same list object.
     */
    private List<TrailerBean> trailers = new ArrayList<>();
    /**
     * Index into trailers of the video now playing. It starts from the activity's filmIndex, or the
     * row of its objId once the list holds it, and nextIndex wraps it back to 0.
     */
    public int currentIndex = 0;

    ZendaRaRecyclerView recyclerView;
    private LinearLayout filmHeadLayout, filmInfoLayout, wantLayout;
    private CircleImageView coverImage;
    private ImageView wantImage;
    private TextView nameView, filmDescView, playCountView, buyView;
    TextView profileView;
    ImageView expandView;
    /**
     * Flips on each tap of the profile area and only chooses which arrow icon is shown.
     */
    private boolean expanded = false;

    /**
     * 0 means the film is not marked as wanted and any other value means it is. WantCallback
     * switches it between 0 and 1 when a request succeeds.
     */
    int interested = 0;

    @Override
    public void initView(ViewGroup container, Bundle savedInstanceState) {
        // The activity's filmIndex is only the starting value; showRelatedVideos may move it once
        // the list arrives.
        currentIndex = ((VideoActivity) getActivity()).filmIndex;
        recyclerView = new ZendaRaRecyclerView(getActivity());
        setRootView(recyclerView);

        // Each detail response brings the whole related list, so paging is turned off.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setRefreshListener(new VideoDetailRefreshListener(this));
        recyclerView.postRefresh();
    }

    /**
     * Tagging with this fragment lets onDestroy() cancel the request. The result lands in
     * VideoDetailCallback.
     */
    void loadDetail(int objId) {
        String url = "http://api.cinema.example/api/video-detail?obj_id=" + objId;
        HttpUtils.get(url).tag(this).execute(new VideoDetailCallback(this));
    }

    void showRelatedVideos(List<TrailerBean> items) {
        trailers.clear();
        trailers.addAll(items);
        // adapter is null only before the first result, so this branch builds the adapter and
        // header once. Later results skip it and only rebind the header texts.
        if (adapter == null) {
            // The trailer opened (the activity's objId) is the one playing, wherever it stands.
            int openedId = ((VideoActivity) getActivity()).objId;
            // The loop has no break, so if several rows share the id, the last one wins. If none
            // match, currentIndex keeps its earlier value. For example, with ids 7, 9 and 12 and
            // objId 9, currentIndex becomes 1.
            for (int i = 0; i < trailers.size(); i++) {
                if (trailers.get(i).getTrailer_id() == openedId) {
                    currentIndex = i;
                }
            }
            adapter = new TrailerAdapter(getActivity(), trailers, R.layout.item_related_video, currentIndex);
            recyclerView.setAdapter(adapter);
            initHeadView();
        } else {
            bindHeadData();
        }
    }

    private void initHeadView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated against recyclerView with attachToRoot false, so it takes layout params from
        // the parent while the adapter places it as the header.
        View headView = inflater.inflate(R.layout.video_detail_head, recyclerView, false);
        adapter.setHeaderView(headView);

        filmHeadLayout = (LinearLayout) headView.findViewById(R.id.ll_film_head);
        filmInfoLayout = (LinearLayout) headView.findViewById(R.id.ll_filmInfo_head);
        wantLayout = (LinearLayout) headView.findViewById(R.id.ll_video_want);

        filmDescView = (TextView) headView.findViewById(R.id.tv_film_desc_head);
        playCountView = (TextView) headView.findViewById(R.id.tv_play_count_head);
        profileView = (TextView) headView.findViewById(R.id.tv_profile_head);
        expandView = (ImageView) headView.findViewById(R.id.tv_infoExpand_head);
        coverImage = (CircleImageView) headView.findViewById(R.id.civ_img_head);
        wantImage = (ImageView) headView.findViewById(R.id.img_video_want);
        nameView = (TextView) headView.findViewById(R.id.tv_name_head);
        buyView = (TextView) headView.findViewById(R.id.tv_hotLine_filmBuy);
        filmHeadLayout.setOnClickListener(this);
        filmInfoLayout.setOnClickListener(this);
        buyView.setOnClickListener(this);
        wantLayout.setOnClickListener(this);

        // Films that sell tickets show the buy button. All other films show the want toggle, with
        // its icon chosen from interested.
        if (filmInfo.is_ticket()) {
            buyView.setVisibility(View.VISIBLE);
            wantLayout.setVisibility(View.GONE);
        } else {
            buyView.setVisibility(View.GONE);
            wantLayout.setVisibility(View.VISIBLE);
            interested = filmInfo.getInterested();
            if (interested == 0) {
                wantImage.setImageResource(R.mipmap.want_false);
            } else {
                wantImage.setImageResource(R.mipmap.want_true);
            }
        }
        GlideUtils.showImage(getActivity(), filmInfo.getImg(), coverImage);
        nameView.setText(filmInfo.getName());
        // Set only here, so the row click listener is attached once, together with the header.
        adapter.setOnItemClickListener(new RelatedVideoClickListener(this));
        bindHeadData();
    }

    private void bindHeadData() {
        filmDescView.setText(detailInfo.getFilm_desc());
        playCountView.setText(detailInfo.getPlay_count());
        profileView.setText(detailInfo.getProfile());

        // Posted because getLineCount is only meaningful after the text has been laid out.
        // ExpandCheckRunnable then shows the arrow only for profiles longer than three lines.
        profileView.post(new ExpandCheckRunnable(this));
    }

    /**
     * The count must be above one because the playing trailer is itself in the list.
     */
    public boolean hasRelatedVideos() {
        return trailers.size() > 1;
    }

    public String getDescAt(int index) {
        return trailers.get(index).getDesc();
    }

    public String getCoverAt(int index) {
        return trailers.get(index).getCover();
    }

    public int nextIndex() {
        // Wraps after the last row: with 5 trailers, index 2 gives 3 and index 4 gives 0.
        return currentIndex == trailers.size() - 1 ? 0 : (currentIndex + 1);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public String getPlayKeyAt(int index) {
        return trailers.get(index).getPlay_key();
    }

    public String getTitleAt(int index) {
        // Reads the same field as getDescAt, so the description also serves as the title.
        return trailers.get(index).getDesc();
    }

    public void playVideoAt(int index) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), VideoActivity.class);
        intent.putExtra("play_key", trailers.get(index).getPlay_key());
        intent.putExtra("play_title", trailers.get(index).getDesc());
        // With FLAG_ACTIVITY_SINGLE_TOP, a VideoActivity already on top receives the new play_key
        // and play_title through onNewIntent instead of a new instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The index is updated after the launch, and selectVideo then marks the row and loads that
        // trailer's detail.
        currentIndex = index;
        selectVideo(index);
    }

    public void selectVideo(int position) {
        // Pull-to-refresh is disabled after the first load, so this only shows the indicator while
        // the new detail loads. VideoDetailCallback ends it.
        recyclerView.getRefresh().setRefreshing(true);
        adapter.setSelectedPosition(position);
        loadDetail(trailers.get(position).getTrailer_id());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this fragment, which are the detail loads from loadDetail.
        HttpUtils.cancelRequest(this);
    }

    void disableRefresh() {
        recyclerView.finishLoading();
        // Turning refresh off after a detail has loaded stops the pull gesture, but selectVideo
        // can still show the indicator from code.
        recyclerView.getRefresh().setEnabled(false);
    }

    /**
     * Written by VideoDetailCallback before showRelatedVideos runs. initHeadView, bindHeadData,
     * onClick and requestWant all read these fields, so none of them can work before the first
     * successful load.
     */
    VideoDetailBean.FilmInfo filmInfo;
    VideoDetailBean.DetailInfo detailInfo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_film_head:
                FilmDetailActivity.start(getActivity(), buildFilmDetailHead(), filmInfo.getFilm_id());
                break;
            case R.id.ll_filmInfo_head:
                // The expanded flag flips on every tap, so the arrow icon alternates with each
                // press.
                ViewUtils.expandTextView(profileView);
                expanded = !expanded;
                if (expanded) {
                    expandView.setImageResource(R.mipmap.expand_true);
                } else {
                    expandView.setImageResource(R.mipmap.expand_false);
                }
                break;
            case R.id.tv_hotLine_filmBuy:
                SelectionNumberActivity.start(getActivity(), filmInfo.getFilm_id());
                break;
            case R.id.ll_video_want:
                // Logged-out users are sent to sign in, and the toggle is left unchanged.
                if (AuthUtils.isLogout()) {
                    AuthActivity.start(getActivity());
                    return;
                }
                // wantEnabled is false while a request is in flight, so repeated taps are ignored
                // until WantCallback sets it back.
                if (wantEnabled) {
                    updateWantIcon(true);
                    requestWant();
                }
                break;
        }
    }

    /**
     * Cleared by requestWant and set back to true by WantCallback, on success and on error alike.
     */
    boolean wantEnabled = true;

    private void requestWant() {
        wantEnabled = false;
        // Asks for the opposite of the current state: an interested value of 0 sends 1, and any
        // other value sends 0.
        int want = interested == 0 ? 1 : 0;
        String url = "http://api.cinema.example/api/index-want-see";
        PostRequest request = HttpUtils.post(url);
        request.param("interested", String.valueOf(want));
        request.param("film_id", String.valueOf(filmInfo.getFilm_id()));
        request.execute(new WantCallback(this));
    }

    // true shows the toggled state ahead of the request, false restores the current one
    void updateWantIcon(boolean selected) {
        if (selected) {
            if (interested == 0) {
                wantImage.setImageResource(R.mipmap.want_true);
            } else {
                wantImage.setImageResource(R.mipmap.want_false);
            }
        } else {
            if (interested == 0) {
                wantImage.setImageResource(R.mipmap.want_false);
            } else {
                wantImage.setImageResource(R.mipmap.want_true);
            }
        }
        // Both axes scale together from half to full size over 800 ms, with ElasticInterpolator as
        // the timing curve.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(wantImage, "ScaleX", .5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(wantImage, "ScaleY", .5f, 1f);
        animSet.playTogether(scaleX, scaleY);
        animSet.setDuration(800).setInterpolator(new ElasticInterpolator());
        animSet.start();
    }

    /**
     * Copies the filmInfo fields into the bean that FilmDetailActivity.start receives along with
     * the film id.
     */
    private FilmDetailHeadBean buildFilmDetailHead() {
        FilmDetailHeadBean headBean = new FilmDetailHeadBean();
        headBean.setCover(filmInfo.getPlay_cover());
        headBean.setName(filmInfo.getName());
        headBean.setEnglish_name(filmInfo.getEnglish_name());
        headBean.setCategory(filmInfo.getCategory());
        headBean.setRegion_duration(filmInfo.getRegion_duration());
        headBean.setRelease_date_location(filmInfo.getRelease_date_location());
        headBean.setScore(filmInfo.getScore());

        return headBean;
    }
}

/*
 * Shows the film schedule screen: a cover pager of films, a horizontal row of show dates, and a
 * list of sessions for the chosen date. initContent adds two header views to the list before it
 * fetches the schedule from the choose-screen endpoint, and that request is tagged with the
 * activity so onDestroy can cancel it. setupPager needs beanList filled first, and it picks the
 * film whose id matches the FilmId extra. showFilm then writes the title, score and dates into
 * both the fixed views and the header copies, and through showPlist it loads the sessions of the
 * first date.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.ImageGalleryAdapter;
import com.zendara.cinema.donghu.adapter.ScheduleAdapter;
import com.zendara.cinema.donghu.adapter.ShowDateAdapter;
import com.zendara.cinema.donghu.modle.ChooseScreenBean;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;
import com.zendara.cinema.donghu.modle.PlistBean;
import com.zendara.cinema.donghu.modle.SelectBean;
import com.zendara.cinema.donghu.modle.ShowsBean;
import com.zendara.cinema.donghu.utils.ScalePageTransformer;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ClipViewPager;

import java.util.ArrayList;
import java.util.List;

public class SelectionNumberActivity extends BaseActivity {

    ListView listView;
    private ScheduleAdapter plistAdapter;
    private ShowDateAdapter showDateAdapter;
    private RecyclerView timeList;
    List<ChooseScreenBean> beanList;
    LinearLayout invisLayout;
    LinearLayout noMovieLayout;
    private TextView filmNameText;
    private TextView scoreText;
    private TextView filmNameTextHead;
    private TextView scoreTextHead;
    private RatingBar scoreBar;
    private RatingBar scoreBarHead;
    private RecyclerView timeListHead;
    private List<String> imageUrls;
    private ImageGalleryAdapter galleryAdapter;
    private ImageView blurBackground;
    List<ShowsBean> showsBeanList;
    int currentIndex = 0;
    ClipViewPager viewPager;
    private int filmId;
    /**
     * A single callback object shared by every gallery adapter that setupPager builds.
     */
    private ImageGalleryAdapter.ImageClickListener listener = new FilmClickCallback(this);

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_selection_number);
        setTopBarTitle("选择场次");
        showLoading();
        Intent intent = getIntent();
        // If the extra is missing, the id is -1, no film matches in setupPager, and the pager
        // opens at index 0.
        filmId = intent.getIntExtra("FilmId", -1);
        listView = (ListView) findViewById(R.id.lv_selection_number);
        invisLayout = (LinearLayout) findViewById(R.id.ll_invis);
        timeList = (RecyclerView) findViewById(R.id.rv_selection_time);
        filmNameText = (TextView) findViewById(R.id.tv_selection_film);
        scoreText = (TextView) findViewById(R.id.tv_selection_score);
        noMovieLayout = (LinearLayout) findViewById(R.id.ll_no_movie);
        scoreBar = (RatingBar) findViewById(R.id.rb_selection_score);
        initLists();
        loadSchedule();
    }

    /**
     * Callers should use this helper so the film id always travels under the key that initContent
     * reads.
     */
    public static void start(Activity activity ,int filmId){
        Intent intent = new Intent(activity,SelectionNumberActivity.class);
        intent.putExtra("FilmId",filmId);
        activity.startActivity(intent);
    }

    private void initLists() {
        LinearLayoutManager manger = new LinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeList.setLayoutManager(manger);
        listView.setOnScrollListener(new ListScrollListener(this));
        // Must run before loadSchedule, since showFilm writes to the header views created here.
        addHeaderViews();
    }

    private void loadSchedule() {
        GetRequest request = HttpUtils.get("http://api.cinema.example/api/choose-screen").tag(this);
        request.execute(new SelectionNumberCallback(this));
    }

    /**
     * If several entries share filmId the last one wins, and if none match currentIndex keeps its
     * prior value. beanList must hold an entry at that index, because showFilm reads it straight
     * away.
     */
    final void setupPager() {
        imageUrls = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            imageUrls.add(beanList.get(i).getCover());
            if (filmId == beanList.get(i).getFilm_id()) {
                currentIndex = i;
            }
            Log.i("filmID", "第" + i + "个 = " + beanList.get(i).getFilm_id());
        }

        Log.i("position_index", "--" + beanList.size() + "--");
        // The info area is filled before the adapter is set, so the title and dates match the page
        // the pager opens on.
        showFilm(currentIndex);
        galleryAdapter = new ImageGalleryAdapter(this, imageUrls, listener, currentIndex);
        viewPager.setAdapter(galleryAdapter);
        refreshPager();
        viewPager.setCurrentItem(currentIndex);
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        viewPager.setOnPageChangeListener(new PagerChangeListener(this));
    }

    /**
     * Copies the display fields of one film into a new header bean, leaving beanList untouched.
     */
    FilmDetailHeadBean buildFilmDetail(int index) {
        FilmDetailHeadBean fb = new FilmDetailHeadBean();
        fb.setCover(beanList.get(index).getCover());
        fb.setName(beanList.get(index).getFilm_name());
        fb.setEnglish_name(beanList.get(index).getEnglish_name());
        fb.setCategory(beanList.get(index).getCategory());
        fb.setRegion_duration(beanList.get(index).getRegion_duration());
        fb.setRelease_date_location(beanList.get(index).getRelease_date_location());
        fb.setScore(beanList.get(index).getScore());
        return fb;
    }

    private void refreshPager() {
        // Keeps every page alive: with 6 covers the limit is 6, so no page is rebuilt while
        // swiping.
        viewPager.setOffscreenPageLimit(imageUrls.size());
        galleryAdapter.notifyDataSetChanged();
    }

    void showFilm(int index) {
        filmNameText.setText(beanList.get(index).getFilm_name());
        scoreText.setText(String.valueOf(beanList.get(index).getScore()));
        // The score is halved for the rating bar, so a score of 8.4 shows 4.2 stars.
        scoreBar.setRating(beanList.get(index).getScore() * 0.5f);
        filmNameTextHead.setText(beanList.get(index).getFilm_name());
        scoreTextHead.setText(String.valueOf(beanList.get(index).getScore()));
        scoreBarHead.setRating(beanList.get(index).getScore() * 0.5f);
        showsBeanList = beanList.get(index).getShows();
        showDateAdapter = new ShowDateAdapter(this, showsBeanList, R.layout.item_selection_time, 0);
        timeList.setAdapter(showDateAdapter);
        // Both rows share one adapter instance, so a date picked in one is the same adapter state
        // seen by the other.
        timeListHead.setAdapter(showDateAdapter);
        setTimeAdapterListener(showDateAdapter, beanList.get(index).getFilm_name());
        // With no dates, an empty list is passed, so the session list is cleared rather than
        // keeping the previous film's sessions.
        if(showsBeanList .size()!=0){
            showPlist(showsBeanList.get(0).getPlist(), beanList.get(index).getFilm_name(), 0);
        }else {
            showPlist(new ArrayList<PlistBean>(), beanList.get(index).getFilm_name(), 0);
        }
        // The "no movie" layout appears when there are no dates or the first date has no sessions.
        if(showsBeanList.size()!=0 && showsBeanList.get(0).getPlist().size()!=0){
            noMovieLayout.setVisibility(View.GONE);
        }else{
            noMovieLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads the showsBeanList field for the date label, so showFilm must set it first. index picks
     * the date, and the label is an empty string when the film has no dates. The adapter is made
     * once, and later calls only swap its data.
     */
    void showPlist(List<PlistBean> shows, String filmName, int index) {
        SelectBean bean = new SelectBean();
        if (null == plistAdapter) {
            bean.setName(filmName);
            bean.setmBeanList(showsBeanList);
            bean.setShowDate(showsBeanList.size() != 0 ? showsBeanList.get(index).getShowDate() : "");
            plistAdapter = new ScheduleAdapter(this, shows, bean);
            listView.setAdapter(plistAdapter);
        } else {
            bean.setName(filmName);
            bean.setmBeanList(showsBeanList);
            bean.setShowDate(showsBeanList.size() != 0 ? showsBeanList.get(index).getShowDate() : "");
            plistAdapter.setData(this, shows, bean);
        }
    }

    private void addHeaderViews() {
        View headView = View.inflate(this, R.layout.selection_number_head, null);
        // The pager header is added first, so it sits above the film action header in the list.
        listView.addHeaderView(headView);
        viewPager = (ClipViewPager) headView.findViewById(R.id.viewpager);
        blurBackground = (ImageView) headView.findViewById(R.id.iv_bg_blur);
        // On a 1080-pixel-wide screen the pager is 270 pixels wide and 378 high, a 5:7 ratio.
        int galleryWidth = ViewUtils.getScreenWidth(this) / 4;
        int galleryHeight = galleryWidth * 7 / 5;
        viewPager.getLayoutParams().width = galleryWidth;
        viewPager.getLayoutParams().height = galleryHeight;
        // The blurred background is 30 dp taller than the pager.
        blurBackground.getLayoutParams().height = galleryHeight + ViewUtils.dip2px(this, 30);
        headView.findViewById(R.id.page_container).setOnTouchListener(new TouchDispatchListener(this));

        View headerAction = View.inflate(this, R.layout.selection_number_action, null);
        // This second header holds the copies of the title, score and date row that showFilm keeps
        // in step with the fixed views.
        listView.addHeaderView(headerAction);
        timeListHead = (RecyclerView) headerAction.findViewById(R.id.rv_selection_time_head);
        filmNameTextHead = (TextView) headerAction.findViewById(R.id.tv_selection_film_head);
        scoreTextHead = (TextView) headerAction.findViewById(R.id.tv_selection_score_head);
        scoreBarHead = (RatingBar) headerAction.findViewById(R.id.rb_selection_score_head);
        LinearLayoutManager manger = new LinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeListHead.setLayoutManager(manger);

    }

    private void setTimeAdapterListener(ShowDateAdapter adapter, String filmName) {
        adapter.setOnItemClickListener(new ShowPlistItemClickListener(this, adapter, filmName));
    }

    @Override
    public void onRefreshCick(View view) {
        super.onRefreshCick(view);
        // A refresh click simply repeats the schedule request.
        loadSchedule();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, such as the one from loadSchedule.
        HttpUtils.cancelRequest(this);
    }

}

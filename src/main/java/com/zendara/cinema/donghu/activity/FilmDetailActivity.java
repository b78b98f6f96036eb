/*
 * Shows one film's detail screen in two stages. Extras written by start are read into fields and
 * shown at once on a loading overlay with a spinning loader, while a GET tagged with this activity
 * fetches the full detail for the FilmId extra. The header layout is inflated against the comment
 * fragment's list but stays detached until bindDetail hands it over, after which it heads the
 * comments list. The package-private methods (updateSectionVisibility, bindDetail,
 * stopLoadingAnimation, showLoadResult, updatePraiseState) and fields are what the separate
 * callback, task and listener classes can reach. Praise and dislike go through submitPraise, which
 * updates the icons before posting, and onDestroy cancels the tagged requests, the blur task and
 * running animations.
 */
package com.zendara.cinema.donghu.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.ActorAdapter;
import com.zendara.cinema.donghu.adapter.StagePhotoAdapter;
import com.zendara.cinema.donghu.fragment.CommentHeaderFragment;
import com.zendara.cinema.donghu.modle.FilmDetailBean;
import com.zendara.cinema.donghu.modle.FilmDetailHeadBean;
import com.zendara.cinema.donghu.modle.TrailerBean;
import com.zendara.cinema.donghu.modle.VideoIntentBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.BitmapUtils;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;
import com.zendara.cinema.donghu.views.ElasticInterpolator;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The activity is its own click listener, so a single switch on view id in onClick serves the top
 * bar, the loading error view and every header control registered in initContent.
 */
public class FilmDetailActivity extends BaseActivity implements View.OnClickListener {

    //------------------------------加载中视图-----------------------------------------------

    View includeView;                               //加载中视图布局
    /**
     * Activity-level copy of the header, under the loading overlay; bindBasicInfo posts a layout
     * task on it.
     */
    View filmHeaderRootView;                        //电影头部信息布局
    private View loadingProgressView;               //加载动画View
    private ImageView loadingSpinner;               //加载动画ImageView
    private ImageView loadingStatusImage;           //加载动画旁边的图片
    /**
     * Shares its id with normalBgImage but is found in the activity layout, so it is the overlay's
     * copy rather than the header's.
     */
    ImageView loadingNormalBgImage;                 //背景普通图片
    ImageView loadingBlurBgImage;                   //背景模糊图片
    View activityCoverView;                         //加载中动画背景半透明
    private View loadingErrorView;                  //加载失败View
    private TextView loadingTipText;                //加载动画旁边的文字描述
    private TextView loadingFilmCountryText;        //电影拍摄国家电影片长
    private TextView loadingFilmDateText;           //电影上映日期
    private TextView loadingEnglishNameText;        //电影English_name
    private TextView loadingFilmNameText;           //电影name
    private TextView loadingFilmTypeText;           //电影类型
    private ImageView loadingIconImage;             //电影头部海报
    private TextView loadingScoreText;              //电影评分描述
    private RatingBar loadingRatingBar;             //电影评分
    //顶部信息栏
    TextView filmTitleText;                   //标题
    View statusBarView;
    /**
     * Created once by startLoadingAnimation and reused on retry; it stays null until then, which
     * onClick, stopLoadingAnimation and onDestroy check.
     */
    Animation loadingAnimation;
    private String coverUrl;                        //封面图
    private String filmName;                        //电影名
    private String englishName;                     //电影英文名
    private String category;                        //电影类型
    private String regionDuration;                  //上映时间和国家地区
    private String releaseDate;                     //上映时间
    /**
     * Defaults to 0 when the extra is absent.
     */
    private float score;                        //评分



    //------------------------------头部信息视图-----------------------------------------------
    //头部
    View filmHeaderView;            //头部底图
    View headerCoverView;           //头部底图蒙层
    //头部内容

    private ImageView iconImage;                //头部正中间的图片
    ImageView normalBgImage;            //背景图
    ImageView blurBgImage;              //背景模糊图片
    private RecyclerView actorsRecycler;          //演员列表
    private RecyclerView pictureRecycler;         //剧照列表
    private TextView buyButton;                  //购票按钮
    private TextView videoExpandText;             //展开关联视讯
    private TextView dislikeText;               //踩的次数
    private View filmInfoView;                    //简介父控件
    TextView filmInfoText;         //简介
    ImageView infoExpandImage;          //简介展开按钮
    LinearLayout trailerContainer;      //关联视讯父控件
    private ImageView dislikeImage;             //踩的翻牌
    private ImageView praiseImage;              //赞的翻牌
    private TextView rankNameText;                //排名描述
    private TextView weekBoxOfficeNameText;       //周票房描述
    private TextView allBoxOfficeNameText;        //总票房描述
    private TextView rankText;                  //排名
    private TextView allBoxOfficeText;            //总票房
    private TextView weekBoxOfficeText;           //周票房
    private View boxOfficeView;                   //票房view
    private View stillsView;                    //剧照view
    private View trailerView;                   //关联视讯父容器
    private View commentView;                   //评论
    private TextView writerText;                  //编剧
    private TextView directorText;                //导演
    private View actorsView;                    //演员视图父容器
    private TextView filmNameText;                //电影名
    private TextView englishNameText;             //电影英文名
    private TextView filmTypeText;                //电影类型
    private TextView filmCountryText;             //电影拍摄国家和拍摄时长
    private TextView filmDateText;                //电影上映时间
    private RatingBar scoreRatingBar;               //电影评分星
    private TextView scoreText;                   //电影评分描述
    //头部三部分
    private TextView praiseCountText;             //好评度数字描述
    private View dislikeButton;                  //点踩按钮
    private View praiseButton;                  //点赞按钮
    private ImageView playingImage;             //正在播放图标

    //-------------------------------视图列表---------------------------------------------
    //----------数据部分--------------------
    int trailerItemHeight;                 //关联视讯每一项的高度
    int headerHeight;
    private int filmId;                   //电影ID
    /**
     * Owns the RecyclerView that later hosts headerView and the comment rows; it is fetched before
     * the header is inflated because the inflation uses its list as the parent.
     */
    CommentHeaderFragment commentFragment;
    /**
     * Dereferenced without a null check by the buy, icon and stills clicks, toggleTrailerExpand
     * and submitPraise, so it must hold the loaded detail before any of those run.
     */
    FilmDetailBean filmDetail;
    int scrollOffset;

    /**
     * Drives the fade-in of the blurred background; kept in a field so onDestroy can cancel it
     * while running.
     */
    private ValueAnimator blurAnimator;

    /**
     * onDestroy cancels it only while its status is RUNNING.
     */
    BlurTask blurTask;

    //---------------------------------------------------------------------------
    private View headerView;
    /**
     * Flipped on each click of the profile area and decides which expand icon is shown.
     */
    private boolean infoExpanded = false;
    /**
     * Flipped on each click of the trailer expand label.
     */
    private boolean trailersExpanded = false;
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The layout must be attached before any findViewById below, and readBasicInfo must run
        // before startRotateLoading because bindBasicInfo displays the fields it fills.
        attachContentLayout(R.layout.activity_film_detail);
        hideTopBar();
        readBasicInfo();
        //一系列初始化Headerview子View操作
        commentFragment = (CommentHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.filmDetail_fragment);
        // #00000000 has zero alpha, so the fragment draws no background of its own; load-more
        // paging is switched off for this list.
        commentFragment.setBackgroundColor("#00000000");
        commentFragment.setLoadMoreEnabled(false);
        // attachToRoot is false: the list only supplies layout params, and the header stays
        // detached until bindDetail hands it to the fragment, so activity-level findViewById calls
        // cannot reach it before then.
        headerView = LayoutInflater.from(this).inflate(R.layout.filmdetail_header, commentFragment.recyclerView, false);
        buyButton = (TextView) headerView.findViewById(R.id.tv_forthwith_buy);
        allBoxOfficeText = (TextView) headerView.findViewById(R.id.tv_filmDetail_allBoxOffice);
        weekBoxOfficeText = (TextView) headerView.findViewById(R.id.tv_filmDetail_weekBoxOffice);
        rankNameText = (TextView) headerView.findViewById(R.id.tv_filmDetail_rankName);
        weekBoxOfficeNameText = (TextView) headerView.findViewById(R.id.tv_filmDetail_weekBoxOfficeName);
        allBoxOfficeNameText = (TextView) headerView.findViewById(R.id.tv_filmDetail_allBoxOfficeName);
        normalBgImage = (ImageView) headerView.findViewById(R.id.img_filmDetail_normalBg);
        blurBgImage = (ImageView) headerView.findViewById(R.id.img_filmDetail_blurBg);
        playingImage = (ImageView) headerView.findViewById(R.id.iv_playing);
        rankText = (TextView) headerView.findViewById(R.id.tv_filmDetail_rank);
        pictureRecycler = (RecyclerView) headerView.findViewById(R.id.rv_filmDetail_picture);
        TextView scanAllImageText = (TextView) headerView.findViewById(R.id.tv_filmDetail_scanAllImage);
        videoExpandText = (TextView) headerView.findViewById(R.id.tv_filmDetail_videoExpand);
        trailerContainer = (LinearLayout) headerView.findViewById(R.id.ll_filmDetail_aboutVideo);
        writerText = (TextView) headerView.findViewById(R.id.rv_filmDetail_writer);
        directorText = (TextView) headerView.findViewById(R.id.rv_filmDetail_director);
        actorsRecycler = (RecyclerView) headerView.findViewById(R.id.rv_filmDetail_actors);
        infoExpandImage = (ImageView) headerView.findViewById(R.id.img_filmDetail_infoExpand);
        filmInfoText = (TextView) headerView.findViewById(R.id.tv_filmDetail_filmInfo);
        dislikeButton = headerView.findViewById(R.id.ll_filmDetail_dislike);
        dislikeText = (TextView) headerView.findViewById(R.id.tv_filmDetail_dislike);
        dislikeImage = (ImageView) headerView.findViewById(R.id.img_filmDetail_dislike);
        praiseButton = headerView.findViewById(R.id.ll_filmDetail_praise);
        praiseCountText = (TextView) headerView.findViewById(R.id.tv_filmDetail_praise);
        praiseImage = (ImageView) headerView.findViewById(R.id.img_filmDetail_praise);
        scoreText = (TextView) headerView.findViewById(R.id.tv_hotLine_score);
        scoreRatingBar = (RatingBar) headerView.findViewById(R.id.rb_hotLine_scoreStar);
        filmDateText = (TextView) headerView.findViewById(R.id.tv_filmDetail_filmDate);
        filmCountryText = (TextView) headerView.findViewById(R.id.tv_filmDetail_filmCountry);
        filmTypeText = (TextView) headerView.findViewById(R.id.tv_filmDetail_filmType);
        englishNameText = (TextView) headerView.findViewById(R.id.tv_filmDetail_filmEnglishName);
        filmNameText = (TextView) headerView.findViewById(R.id.tv_filmDetail_filmName);
        filmHeaderView = headerView.findViewById(R.id.rl_filmDetail_filmHeader);
        boxOfficeView = headerView.findViewById(R.id.ll_box_office);
        filmInfoView = headerView.findViewById(R.id.ll_filmInfo);
        stillsView = headerView.findViewById(R.id.ll_stills);
        trailerView = headerView.findViewById(R.id.ll_trailer);
        commentView = headerView.findViewById(R.id.ll_comment);
        actorsView = headerView.findViewById(R.id.ll_filmDetail_actors);
        View iconLayout = headerView.findViewById(R.id.fl_filmDetail_icon);
        View filmHeaderContent = headerView.findViewById(R.id.ll_filmDetail_filmHeaderContent);
        // Looked up on the activity, not on headerView, so this is the overlay's copy of the
        // header content that shares the same id.
        View activityFilmHeaderContent = findViewById(R.id.ll_filmDetail_filmHeaderContent);
        iconImage = (ImageView) headerView.findViewById(R.id.img_filmDetail_icon);
        headerCoverView = headerView.findViewById(R.id.v_filmDetail_cover);

        ImageView backButton = (ImageView) findViewById(R.id.img_filmDetail_back);
        filmTitleText = (TextView) findViewById(R.id.tv_filmDetail_title);
        ImageView shareButton = (ImageView) findViewById(R.id.img_filmDetail_share);
        statusBarView = findViewById(R.id.v_filmDetail_status);
        // applyStatusBarPadding returns the status bar height used for the padding below.
        int statusBarHeight = applyStatusBarPadding(statusBarView);
        // 头部
        int paddingTop = statusBarHeight + ViewUtils.dip2px(this, 50);
        filmHeaderContent.setPadding(0, paddingTop, 0, 0);

        // The same padding on the overlay copy keeps both header contents at the same vertical
        // offset.
        activityFilmHeaderContent.setPadding(0, paddingTop, 0, 0);

        // Runs before the listeners and before loadFilmDetail, so the overlay shows the intent
        // data and the spinner while the request is in flight.
        startRotateLoading();
        //监听器的设置
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        iconLayout.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        filmInfoView.setOnClickListener(this);
        videoExpandText.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        scanAllImageText.setOnClickListener(this);

        //演员列表的布局
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        actorsRecycler.setLayoutManager(lm);
        //剧照列表的布局
        lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        pictureRecycler.setLayoutManager(lm);

        // 220dp converted to px is the header height CommentScrollListener is given to work its
        // scroll effects against.
        int mHeaderHeight = ViewUtils.dip2px(getApplicationContext(), 220);
        commentFragment.setScrollListener(new CommentScrollListener(this, mHeaderHeight));
        // Sent last, once every view and listener exists for the callback to use.
        loadFilmDetail();

    }

    /**
     * 读取传入的电影基本信息
     */
    private void readBasicInfo() {
        // Any missing string extra leaves its field null, and setText(null) then shows empty text.
        coverUrl = getIntent().getStringExtra("cover");
        filmName = getIntent().getStringExtra("name");
        englishName = getIntent().getStringExtra("english_name");
        category = getIntent().getStringExtra("category");
        regionDuration = getIntent().getStringExtra("region_duration");
        releaseDate = getIntent().getStringExtra("release_date_location");
        score = getIntent().getFloatExtra("score", 0f);
    }

    /**
     * The extra keys here must match the ones readBasicInfo and loadFilmDetail read. A non-Activity
     * context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is required there or
     * startActivity throws.
     */
    public static void start(Context context, FilmDetailHeadBean detailHeadBean, int filmId) {
        Intent intent = new Intent(context, FilmDetailActivity.class);
        intent.putExtra("cover", detailHeadBean.getCover());
        intent.putExtra("name", detailHeadBean.getName());
        intent.putExtra("english_name", detailHeadBean.getEnglish_name());
        intent.putExtra("category", detailHeadBean.getCategory());
        intent.putExtra("region_duration", detailHeadBean.getRegion_duration());
        intent.putExtra("release_date_location", detailHeadBean.getRelease_date_location());
        intent.putExtra("score", detailHeadBean.getScore());
        // Read back by loadFilmDetail, which falls back to 0 when the key is absent.
        intent.putExtra("FilmId", filmId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 开始动画加载
     */
    private void startRotateLoading() {

        // Every lookup here goes through the activity layout: headerView is still detached, so ids
        // it shares (icon, name, score, backgrounds) resolve to the loading overlay's copies.
        includeView = findViewById(R.id.ll_include);
        filmHeaderRootView = findViewById(R.id.rl_filmDetail_filmHeader);
        loadingProgressView = findViewById(R.id.rl_loading);
        loadingSpinner = (ImageView) findViewById(R.id.img_loading);
        loadingStatusImage = (ImageView) findViewById(R.id.iv_loading);
        loadingNormalBgImage = (ImageView) findViewById(R.id.img_filmDetail_normalBg);
        loadingBlurBgImage = (ImageView) findViewById(R.id.img_filmDetail_blurBg);
        activityCoverView = findViewById(R.id.v_filmDetail_cover);
        loadingErrorView = findViewById(R.id.ll_Loading);
        loadingTipText = (TextView) findViewById(R.id.tv_loading);
        loadingFilmCountryText = (TextView) findViewById(R.id.tv_filmDetail_filmCountry);
        loadingFilmDateText = (TextView) findViewById(R.id.tv_filmDetail_filmDate);
        loadingEnglishNameText = (TextView) findViewById(R.id.tv_filmDetail_filmEnglishName);
        loadingFilmNameText = (TextView) findViewById(R.id.tv_filmDetail_filmName);
        loadingFilmTypeText = (TextView) findViewById(R.id.tv_filmDetail_filmType);
        loadingIconImage = (ImageView) findViewById(R.id.img_filmDetail_icon);
        loadingScoreText = (TextView) findViewById(R.id.tv_hotLine_score);
        loadingRatingBar = (RatingBar) findViewById(R.id.rb_hotLine_scoreStar);
        // 加载动画
        startLoadingAnimation();
        // 绑定基本信息
        bindBasicInfo();
        // The error view doubles as the retry button, handled by the ll_Loading case in onClick.
        loadingErrorView.setOnClickListener(this);
    }

    /**
     * 加载动画
     */
    private void startLoadingAnimation() {
        // The rotation comes from the anim_rotate resource; setInterpolator replaces whatever
        // easing it declares with a linear one, so the spin speed stays constant.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingSpinner.startAnimation(loadingAnimation);// 开始动画
    }

    /**
     * 结束加载动画，并隐藏加载控件
     */
    final void stopLoadingAnimation() {
        // Null only if startLoadingAnimation never ran; the spin is cancelled at once, and
        // HideViewTask runs 400ms later on the looper of the calling thread.
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        // 隐藏加载控件
        new Handler().postDelayed(new HideViewTask(this), 400);

    }

    //加载结果，并显示加载信息
    final void showLoadResult(String description) {
        // FilmDetailCancelTask is queued 350ms out, while the swap below happens at once: the
        // progress view is hidden and the error view, which is also the retry target, is shown.
        new Handler().postDelayed(new FilmDetailCancelTask(this), 350);
        loadingProgressView.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.VISIBLE);
        // A null description means no server message, so the text is chosen by connectivity:
        // online shows the empty-content image and message; offline shows the no-wifi image, the
        // refresh hint, and sets the tip's height to 40dp.
        if (description == null) {
            if (CommonUtil.isNetworkAvailable()) {
                loadingStatusImage.setImageResource(R.mipmap.ws_no_content_img);
                loadingTipText.setText("在这个星球中找不到");
            } else {
                loadingStatusImage.setImageResource(R.mipmap.ws_no_wifi_img);
                loadingTipText.setText("获取数据失败，请检查网络后刷新");
                loadingTipText.getLayoutParams().height = ViewUtils.dip2px(this, 40);
            }
        } else {
            loadingTipText.setText(description);
        }
    }

    /*
     * 绑定电影基本信息
     */
    private void bindBasicInfo() {
        // post defers FilmDetailLayoutTask to a later pass of the main loop, after the current
        // layout of the overlay header.
        filmHeaderRootView.post(new FilmDetailLayoutTask(this));

        // The cover is loaded twice: once straight into the overlay icon, and once as a Bitmap
        // delivered to FilmDetailImageTarget when decoding finishes.
        GlideUtils.showImage(this, coverUrl, loadingIconImage);
        Glide.with(this).load(coverUrl).asBitmap().into(new FilmDetailImageTarget(this));

        loadingFilmNameText.setText(filmName);
        loadingEnglishNameText.setText(englishName);
        loadingFilmTypeText.setText(category);
        loadingFilmCountryText.setText(regionDuration);
        loadingFilmDateText.setText(releaseDate);
        // The rating bar gets half the score: 8.4 becomes 4.2.
        loadingRatingBar.setRating(score / 2f);
        // The raw score is shown as text, so 8.4 reads "8.4" and a missing extra reads "0.0".
        loadingScoreText.setText(String.valueOf(score));
    }

    /**
     * 联网加载电影详情
     */
    private void loadFilmDetail() {
        // filmId is stored here rather than in readBasicInfo; submitPraise posts this same value,
        // and it is 0 if the extra is absent.
        filmId = getIntent().getIntExtra("FilmId", 0);
        String url = "http://api.cinema.example/api/film-detail?film_id=" + filmId;
        // Tagged with the activity so HttpUtils.cancelRequest(this) in onDestroy can drop it.
        GetRequest request = HttpUtils.get(url).tag(this);
        // The response arrives asynchronously through FilmDetailCallback, which is given this
        // activity.
        request.execute(new FilmDetailCallback(this));
    }

    /*
     * 根据数据返回的结果来判断是否显示模块
     */
    void updateSectionVisibility(FilmDetailBean filmDetailBean) {
        //演员
        if (filmDetailBean.getTeam().getActors().size() != 0) {
            // Every section here follows one rule, shown only when its list is non-empty; size()
            // is called directly, so each list getter must return non-null.
            actorsView.setVisibility(View.VISIBLE);
        } else {
            actorsView.setVisibility(View.GONE);
        }
        //票房
        if (filmDetailBean.getInfo().is_ticket()) {
            //有无值
            if (filmDetailBean.getTotal_price().getRanking().equals("")) {
                // Box office needs both is_ticket and a non-empty ranking, and
                // getTotal_price().getRanking() must be non-null when is_ticket is true. Example:
                // is_ticket true with ranking "" hides the box office but still shows the buy
                // button; is_ticket false hides both.
                boxOfficeView.setVisibility(View.GONE);
            } else {
                boxOfficeView.setVisibility(View.VISIBLE);
            }
            buyButton.setVisibility(View.VISIBLE);
        } else {
            boxOfficeView.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        }
        //评论
        if (filmDetailBean.getComments().size() != 0) {
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
        //预告片
        if (filmDetailBean.getTrailer().size() != 0) {
            trailerView.setVisibility(View.VISIBLE);
        } else {
            trailerView.setVisibility(View.GONE);
        }
        //剧照
        if (filmDetailBean.getStage_photo().size() != 0) {
            stillsView.setVisibility(View.VISIBLE);
        } else {
            stillsView.setVisibility(View.GONE);
        }
    }

    /*
     * 解析实体类数据并绑定到相应的控件上
     */
    void bindDetail(FilmDetailBean filmDetailBean) {
        // Posted so FilmDetailLayoutAdjuster runs after the header has been laid out.
        filmHeaderView.post(new FilmDetailLayoutAdjuster(this));
        //正在播放
        if (filmDetailBean.getInfo().getPlay_obj_id() != 0) {
            // The play icon shows only when play_obj_id is non-zero, the same test onClick applies
            // before starting VideoActivity.
            playingImage.setVisibility(View.VISIBLE);
        } else {
            playingImage.setVisibility(View.GONE);
        }
        //标题
        filmTitleText.setText(filmDetailBean.getInfo().getName());
        //电影信息
        filmNameText.setText(filmDetailBean.getInfo().getName());
        // The header copy gets server values here, while the overlay copy keeps the values read
        // from the intent.
        englishNameText.setText(filmDetailBean.getInfo().getEnglish_name());
        filmTypeText.setText(filmDetailBean.getInfo().getCategory());
        filmCountryText.setText(filmDetailBean.getInfo().getRegion_duration());
        filmDateText.setText(filmDetailBean.getInfo().getRelease_date_location());
        // Halved as in bindBasicInfo, so a server score of 7.0 fills 3.5 stars.
        scoreRatingBar.setRating(filmDetailBean.getInfo().getScore() / 2f);
        scoreText.setText(String.valueOf(filmDetailBean.getInfo().getScore()));

        //点赞，点踩状态
        if (filmDetailBean.getInfo().getPraise_status() == 0) {
            // Status 0 highlights the dislike side and 1 the praise side; any other value changes
            // neither icon.
            dislikeImage.setImageResource(R.mipmap.disloke_true);
            dislikeText.setTextColor(getResources().getColor(R.color.app_text_color));
        } else if (filmDetailBean.getInfo().getPraise_status() == 1) {
            praiseImage.setImageResource(R.mipmap.praise_true);
            praiseCountText.setTextColor(getResources().getColor(R.color.app_text_color));
        }
        // Any status but 2 locks both buttons, and 2 is also the only status for which
        // submitPraise sends a request.
        if (filmDetailBean.getInfo().getPraise_status() != 2) {
            praiseButton.setClickable(false);
            dislikeButton.setClickable(false);
        }
        //图片
        GlideUtils.showImage(getApplicationContext(), coverUrl, iconImage);
        // Like the load above, this uses coverUrl from the intent rather than a URL from the
        // response, and the application context, so Glide does not tie these loads to this
        // activity's lifecycle.
        Glide.with(getApplicationContext()).load(coverUrl).asBitmap().into(new FilmDetailPosterTarget(this));

        //简介
        filmInfoText.setText(filmDetailBean.getInfo().getProfile());
        //演员
        ActorAdapter adapter = new ActorAdapter(this, filmDetailBean.getTeam().getActors(), R.layout.item_acotrs);
        // Both adapters below get actors_rv_header as their header layout, each set after its
        // setAdapter call.
        actorsRecycler.setAdapter(adapter);
        adapter.setHeaderLayout(this, R.layout.actors_rv_header);
        //导演编剧
        directorText.setText(filmDetailBean.getTeam().getDirector());
        writerText.setText(filmDetailBean.getTeam().getScenarist());
        //关联视讯
        addTrailerViews(filmDetailBean.getTrailer());
        //剧照

        StagePhotoAdapter stagePhotoAdapter = new StagePhotoAdapter(this, filmDetailBean.getStage_photo(), R.layout.item_trailer);
        pictureRecycler.setAdapter(stagePhotoAdapter);
        stagePhotoAdapter.setHeaderLayout(this, R.layout.actors_rv_header);
        //票房
        rankText.setText(filmDetailBean.getTotal_price().getRanking());
        // All box-office strings are bound even when updateSectionVisibility has hidden the
        // section.
        rankNameText.setText(filmDetailBean.getTotal_price().getRank_info());
        weekBoxOfficeText.setText(filmDetailBean.getTotal_price().getWeek_tic_pri());
        weekBoxOfficeNameText.setText(filmDetailBean.getTotal_price().getWtp_info());
        allBoxOfficeText.setText(filmDetailBean.getTotal_price().getTotal_tic_pri());
        allBoxOfficeNameText.setText(filmDetailBean.getTotal_price().getTtp_info());
        //把评论列表显示添加到FragmennCommentHead里面的RecyclerView上
        commentFragment.showComments(filmDetailBean.getComments());
        // Only from this call is headerView part of the fragment's list; the film ID passed with
        // it is the same one the click handlers use.
        commentFragment.setHeaderView(headerView, filmDetailBean.getInfo().getID());
        // StagePhotoClickListener is given the same list the stills adapter shows.
        final List<FilmDetailBean.StagePhotoBean> stagePhoto = filmDetailBean.getStage_photo();
        //剧照点击跳转到全屏剧照界面
        stagePhotoAdapter.setOnItemClickListener(new StagePhotoClickListener(this, stagePhoto));
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // Ids not registered in initContent or startRotateLoading fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_Loading:
                // 加载动画
                if (loadingAnimation != null) {
                    // Retry reuses the rotation created earlier if there is one, otherwise builds
                    // it.
                    loadingSpinner.startAnimation(loadingAnimation);
                } else {
                    startLoadingAnimation();
                }
                // Swaps from the error view back to the progress view and shows the comment list
                // again before loadFilmDetail re-reads FilmId and sends the GET again.
                loadingErrorView.setVisibility(View.GONE);
                loadingProgressView.setVisibility(View.VISIBLE);
                commentFragment.recyclerView.setVisibility(View.VISIBLE);
                loadFilmDetail();
                break;
            // This case, the icon case and the stills case read filmDetail, so they rely on it
            // holding the loaded detail.
            case R.id.tv_forthwith_buy:
                //购票
                SelectionNumberActivity.start(this,filmDetail.getInfo().getID());
                break;
            case R.id.fl_filmDetail_icon:
                //播放正在播放视频
                if (filmDetail.getInfo().getPlay_obj_id() != 0) {
                    // The key, title and object id all come from the loaded detail; the position
                    // is fixed at 0.
                    VideoIntentBean videoIntentBean = new VideoIntentBean();
                    videoIntentBean.setObj_id(filmDetail.getInfo().getPlay_obj_id());
                    videoIntentBean.setPlay_key(filmDetail.getInfo().getPlay_key());
                    videoIntentBean.setPlay_title(filmDetail.getInfo().getPlay_title());
                    videoIntentBean.setPosition(0);
                    VideoActivity.start(this, videoIntentBean,filmDetail.getInfo().getID());
                }
                break;
            case R.id.img_filmDetail_back:
                // 返回
                FilmDetailActivity.this.finish();
                break;
            case R.id.ll_filmDetail_praise:
                //判断登录
                if (AuthUtils.isLogout()) {
                    // Logged-out users are sent to AuthActivity instead; nothing is submitted and
                    // no icon changes.
                    AuthActivity.start(this);
                } else {
                    // true marks praise and false dislike, the step flag submitPraise expects.
                    submitPraise(true);
                }
                break;
            case R.id.ll_filmDetail_dislike:
                //判断登录
                if (AuthUtils.isLogout()) {
                    AuthActivity.start(this);
                } else {
                    submitPraise(false);
                }
                break;
            case R.id.ll_filmInfo:
                //简介的展开
                ViewUtils.expandTextView(filmInfoText);
                // The flag flips after expandTextView and the icon follows the new value, so the
                // first click sets it true and shows expand_true.
                infoExpanded = !infoExpanded;
                if (infoExpanded) {
                    infoExpandImage.setImageResource(R.mipmap.expand_true);
                } else {
                    infoExpandImage.setImageResource(R.mipmap.expand_false);
                }
                break;
            case R.id.tv_filmDetail_videoExpand:
                //预告片的展开
                toggleTrailerExpand();
                // toggleTrailerExpand picks its direction from the measured height, not from this
                // flag; the first click sets the flag true and hides the label with GONE, and a
                // GONE view receives no clicks.
                trailersExpanded = !trailersExpanded;
                if (trailersExpanded) {
                    videoExpandText.setVisibility(View.GONE);
                } else {
                    videoExpandText.setText("查看全部");
                }
                break;
            case R.id.tv_filmDetail_scanAllImage:
                //查看所有剧照
                AllImageviewActivity.start(this,filmDetail.getInfo().getID());
                break;
            default:
                break;
        }
    }

    /**
     * 添加关联视讯
     *
     * @param trailer 电影预告片信息
     */
    private void addTrailerViews(final List<TrailerBean> trailer) {
        // One row per trailer, inflated with attachToRoot false and then added to trailerContainer
        // explicitly; an empty list adds no rows.
        for (int i = 0; i < trailer.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_related_video, trailerContainer, false);
            ImageView videoIcon = (ImageView) view.findViewById(R.id.img_filmComment_videoIcon);
            TextView videoTimeText = (TextView) view.findViewById(R.id.tv_filmDetail_videoTime);
            TextView videoTitleText = (TextView) view.findViewById(R.id.tv_filmDetail_videoTitle);
            TextView videoPlayTime = (TextView) view.findViewById(R.id.tv_filmDetail_videoPlayTimes);
            View lineView = view.findViewById(R.id.v_filmDetail_line);
            // Only the last row hides its divider. Example: with 4 trailers rows 0 to 2 keep the
            // line and row 3 does not.
            if (i == trailer.size() - 1) {
                lineView.setVisibility(View.GONE);
            }
            //设置图片信息
            GlideUtils.showImage(this, trailer.get(i).getCover(), videoIcon);
            videoTimeText.setText(trailer.get(i).getDuration());
            videoTitleText.setText(trailer.get(i).getDesc());
            videoPlayTime.setText(trailer.get(i).getPlay_count());
            trailerContainer.addView(view);
            // Each row's listener is given the full list and its own index i.
            view.setOnClickListener(new TrailerClickListener(this,trailer,i));
        }
        // With more than three rows, AboutVideoLayoutTask runs after the container has been laid
        // out and measured; with three or fewer, including none, the expand label is hidden.
        if (trailer.size() > 3) {
            trailerContainer.post(new AboutVideoLayoutTask(this,trailer));
        } else {
            videoExpandText.setVisibility(View.GONE);
        }
    }

    /**
     * 控制预告片的展开
     */
    private void toggleTrailerExpand() {
        final int oldHeight;
        final int nowHeight;
        ValueAnimator animator;
        // A measured height below the height of all rows counts as collapsed, so the animation
        // runs from three rows to all rows; otherwise it runs back to three. Example:
        // trailerItemHeight 200 and 7 trailers animate from 600 to 1400 plus dip2px(2).
        if (trailerContainer.getMeasuredHeight() < trailerItemHeight * filmDetail.getTrailer().size()) {
            oldHeight = trailerItemHeight * 3;
            // size()/3 is integer division, so the extra margin grows one dp per three trailers:
            // 2dp for 7, 4dp for 12.
            nowHeight = trailerItemHeight * filmDetail.getTrailer().size() + ViewUtils.dip2px(this, filmDetail.getTrailer().size() / 3);
        } else {
            oldHeight = trailerItemHeight * filmDetail.getTrailer().size() + ViewUtils.dip2px(this, filmDetail.getTrailer().size() / 3);
            nowHeight = trailerItemHeight * 3;
        }
        animator = ValueAnimator.ofInt(oldHeight, nowHeight);
        // Duration is 100ms under five trailers, otherwise size()/4*100 with integer division: 7
        // gives 100ms, 8 gives 200ms, 13 gives 300ms.
        if (filmDetail.getTrailer().size() < 5) {
            animator.setDuration(100);
        } else {
            animator.setDuration(filmDetail.getTrailer().size() / 4 * 100);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // HeightAnimationListener receives each interpolated int between oldHeight and nowHeight.
        animator.addUpdateListener(new HeightAnimationListener(this));
    }

    /**
     * 提交点赞/踩
     */
    private void submitPraise(final boolean step) {
        // Only status 2, the one for which bindDetail leaves the buttons enabled, sends anything;
        // any other status makes the call do nothing.
        if (filmDetail.getInfo().getPraise_status() == 2) {
            //请求数据
            updatePraiseState(step, false, false);
            // The UI is updated before the request is sent: both buttons are disabled and the
            // chosen icon animates, so further taps cannot send another request while this one is
            // pending.
            String url = "http://api.cinema.example/api/film-praise-step";
            PostRequest request = HttpUtils.post(url).tag(this)
                    .param("praise_status", step ? "1" : "0")
                    .param("film_id", String.valueOf(filmId));
            // praise_status is "1" for praise and "0" for dislike, the same codes bindDetail
            // reads; PraiseCallback is told which side was chosen.
            request.execute(new PraiseCallback(this,step));
        }
    }

    /**
     * 更新点赞或踩的状态
     */
    void updatePraiseState(boolean step, boolean addByOne, boolean clickable) {
        // Both buttons always receive the same clickable value.
        praiseButton.setClickable(clickable);
        dislikeButton.setClickable(clickable);
        // addByOne true sets the _false images and the praise_false color with no animation; false
        // sets the _true images and app_text_color and runs the scale animation. Example:
        // submitPraise passes (step, false, false), so the chosen icon turns _true and pops in.
        if (addByOne) {
            if (step) {
                praiseImage.setImageResource(R.mipmap.praise_false);
                praiseCountText.setTextColor(getResources().getColor(R.color.praise_false));
            } else {
                dislikeImage.setImageResource(R.mipmap.dislike_false);
                dislikeText.setTextColor(getResources().getColor(R.color.praise_false));

            }
        } else {
            if (step) {
                praiseImage.setImageResource(R.mipmap.praise_true);
                praiseCountText.setTextColor(getResources().getColor(R.color.app_text_color));
            } else {
                dislikeImage.setImageResource(R.mipmap.disloke_true);
                dislikeText.setTextColor(getResources().getColor(R.color.app_text_color));
            }
        }
        if (!addByOne) {
            // 点击效果
            final ImageView praiseIcon = step ? praiseImage : dislikeImage;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(praiseIcon, "ScaleX", 0.5f, 1),
                    ObjectAnimator.ofFloat(praiseIcon, "ScaleY", 0.5f, 1));
            animatorSet.setDuration(800).setInterpolator(new ElasticInterpolator());
            animatorSet.start();
        }
    }

    /**
     * 使背景变得模糊
     */
    class BlurTask extends AsyncTask<Bitmap, Integer, Bitmap> {
        /**
         * Refers to the enclosing activity; as an inner class the task also reaches its fields
         * directly.
         */
        final FilmDetailActivity activity = FilmDetailActivity.this;
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // Runs on AsyncTask's worker thread, which keeps the blur work off the main thread.
            return blur(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread, where the ImageView may be touched, and
            // AsyncTask skips it once the task is cancelled.
            applyBlurredBitmap(bitmap);
        }

        protected Bitmap blur(Bitmap... params) {
            // Only the first bitmap passed to execute is blurred, so at least one is required; 50
            // and false go to BitmapUtils.doBlur unchanged.
            return BitmapUtils.doBlur(params[0], 50, false);
        }

        protected void applyBlurredBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            blurBgImage.setImageBitmap(bitmap);
            // The blurred image fades in as alpha goes from 0 to 1 over 800ms;
            // FilmDetailAlphaListener is given this task rather than the activity.
            blurAnimator = ValueAnimator.ofFloat(0, 1);
            blurAnimator.setDuration(800).start();
            blurAnimator.addUpdateListener(new FilmDetailAlphaListener(this));
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every request tagged with this activity, both the detail GET and any praise POST.
        HttpUtils.cancelRequest(this);
        // cancel(true) may interrupt the worker; once cancelled, onPostExecute is not called, so
        // the blurred bitmap never reaches the destroyed views.
        if (blurTask != null && blurTask.getStatus() == AsyncTask.Status.RUNNING) {
            blurTask.cancel(true);
        }
        if (blurAnimator != null && blurAnimator.isRunning()) {
            blurAnimator.cancel();
        }
        // loadingSpinner is set in startRotateLoading before loadingAnimation is created, so it is
        // non-null here; clearAnimation also detaches the rotation from the view.
        if (loadingAnimation!=null){
            loadingAnimation.cancel();
            loadingSpinner.clearAnimation();
        }
    }

}

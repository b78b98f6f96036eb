/*
 * Video playback screen with a player above a tabbed pager holding the video details and the
 * comments. start packs a VideoIntentBean and a film id into the intent, and initContent reads
 * them back, sizes the player, sets the video, builds the tabs and the player listener, and posts
 * a start task 300 ms later. onNewIntent replaces only the video source. Rotation switches the
 * player between full screen and its portrait height. Back closes the screen only when canFinish
 * is true; otherwise it first leaves full screen.
 */
package com.zendara.cinema.donghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.fragment.CommentFragment;
import com.zendara.cinema.donghu.fragment.VideoDetailFragment;
import com.zendara.cinema.donghu.modle.VideoIntentBean;
import com.zendara.cinema.donghu.utils.ViewUtils;
import com.zendara.cinema.donghu.views.ZendaRaPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity {


    private int filmId;
    /**
     * Read from the OBJ_ID extra, and -1 when the extra is missing.
     */
    public int objId;
    public int filmIndex;
    boolean canFinish = true; // 是否可以直接关闭页面, 全屏状态下为false
    /**
     * Set back to true whenever onNewIntent loads a new video.
     */
    boolean nextFilmPromptOn = true;
    ZendaRaPlayer player;
    /**
     * Portrait player height computed once in initContent and reused when the device rotates back
     * to portrait.
     */
    private int playerHeight;
    /**
     * The player's own layout params object. It is changed in place on rotation and set again on
     * the player so the change applies.
     */
    private LinearLayout.LayoutParams playerParams;
    private ViewPager contentPager;
    private TabLayout tabLayout;
    VideoDetailFragment detailFragment;
    private CommentFragment commentFragment;
    String playKey;
    String playTitle;
    private View statusBarView;

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        ZendaRaPlayer.setVideoFullScreen(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        hideTopBar();
        attachContentLayout(R.layout.activity_video);
        statusBarView = findViewById(R.id.v_top);
        applyStatusBarPadding(statusBarView);
        statusBarView.setBackgroundColor(Color.parseColor("#000000"));
        player = (ZendaRaPlayer) findViewById(R.id.video_player);
        contentPager = (ViewPager) findViewById(R.id.viewpager_main);
        tabLayout = (TabLayout) findViewById(R.id.tab_main);
        int width = ViewUtils.getScreenWidth(this);
        int height = ViewUtils.getScreenHeight(this);
        if (width < height) {
            // The player height uses the shorter screen side at a 188:336 ratio, so it doesn't
            // depend on the starting orientation. A 1080 px wide portrait screen gives 1080 * 188
            // / 336 = 604 px, with integer division dropping the fraction.
            playerHeight = width * 188 / 336;
        } else {
            playerHeight = height * 188 / 336;
        }


        // The cast requires the player's parent to be a LinearLayout.
        playerParams = (LinearLayout.LayoutParams) player.getLayoutParams();
        playerParams.height = playerHeight;
        player.setLayoutParams(playerParams);
        Intent intent = getIntent();
        filmIndex = intent.getIntExtra("position", 0);
        playKey = intent.getStringExtra("play_key");
        playTitle = intent.getStringExtra("play_title");
        objId = intent.getIntExtra("OBJ_ID", -1);
        // Both ids default to -1 when the extra is missing.
        filmId = intent.getIntExtra("FilmId",-1);
        Log.i("url", playKey);
        player.setupVideo(playTitle, playKey);
        player.setNextFilmVisible(false);
        initPager();
        initPlayer();
        // Starting is posted 300 ms ahead rather than run inline, so it happens after this setup
        // method has returned.
        new Handler().postDelayed(new VideoPlayerStartTask(this), 300);
    }


    /**
     * Uses the same extra keys that initContent reads, so the keys must stay in step in both
     * places.
     */
    public static void start(Activity context, VideoIntentBean videoBean, int filmId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("position", videoBean.getPosition());
        intent.putExtra("play_key", videoBean.getPlay_key());
        intent.putExtra("play_title", videoBean.getPlay_title());
        intent.putExtra("OBJ_ID", videoBean.getObj_id());
        intent.putExtra("FilmId", filmId);
        context.startActivity(intent);
    }


    /**
     * Only the video source changes here. filmId, objId, filmIndex and the fragments keep their
     * earlier values, and nextFilmPromptOn is set again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        playKey = intent.getStringExtra("play_key");
        playTitle = intent.getStringExtra("play_title");
        player.changeVideo(playTitle, playKey);
        player.setNextFilmVisible(false);
        nextFilmPromptOn = true;
    }

    private void initPager() {

        // The order here fixes the tab order, with details at 0 and comments at 1, and it must
        // match the titles in VideoPagerAdapter. The comment fragment gets its film id before the
        // adapter is attached.
        detailFragment = new VideoDetailFragment();
        commentFragment = new CommentFragment();
        commentFragment.setFilmId(filmId);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(detailFragment);
        fragments.add(commentFragment);
        // The offscreen limit equals the fragment count, which keeps both tab fragments alive
        // while switching.
        contentPager.setOffscreenPageLimit(fragments.size());
        VideoPagerAdapter pagerAdapter = new VideoPagerAdapter(fragments);
        contentPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(contentPager);


    }

    private void initPlayer() {
        // The player starts out of full screen, has orientation switching enabled for this
        // activity, and reports playback events to VideoPlayerListener.
        player.setFullScreen(false);
        player.enableOrientationSwitch(this);
        player.setPlaybackListener(new VideoPlayerListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the saved height and the status bar padding. Landscape gives the
        // player the full screen height and collapses the status bar view to zero height. Any
        // other orientation leaves the params as they are but still sets them again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            player.setFullScreen(false);
            playerParams.height = playerHeight;
            applyStatusBarPadding(statusBarView);
            statusBarView.setBackgroundColor(Color.parseColor("#000000"));
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            player.setFullScreen(true);
            playerParams.height = ViewUtils.getScreenHeight(this);
            statusBarView.getLayoutParams().height = 0;
        }
        player.setLayoutParams(playerParams);
    }

    @Override
    public void onBackPressed() {
        // When canFinish is false, a back press only leaves full screen and sets canFinish, so the
        // next back press closes the screen.
        if (canFinish) {
            finish();
        } else {
            player.setFullScreen(false);
            canFinish = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player on every onResume, including the first one after creation.
        player.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base class's onDestroy has run.
        player.release();
    }

    /**
     * Fixed pager adapter: each position returns the fragment passed in at construction and its
     * matching title.
     */
    private class VideoPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        /**
         * titles must match fragments in order and length (detail first, comment second), since
         * getPageTitle(position) indexes it directly.
         */
        public VideoPagerAdapter(List<Fragment> fragments) {
            super(VideoActivity.this.getSupportFragmentManager());
            this.fragments = fragments;
            titles = new ArrayList<>();
            titles.add(getString(R.string.video_detail));
            titles.add(getString(R.string.video_comment));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

/*
 * Wraps an IjkMediaPlayer in a FrameLayout and adds an inflated control overlay: top and bottom
 * bars, a seek bar with time labels, a centre play mark and a spinning buffer icon. setupVideo
 * must come first; it creates the player, registers every callback, sets the data source and
 * requests audio focus. Player callbacks and user input report integer state codes to
 * setPlaybackState, which shows or hides the play mark and buffer icon, while animateControls
 * slides the bars. Horizontal swipes on the surface preview a seek in a dialog and seek when the
 * finger lifts; vertical swipes set the music stream volume. release frees everything and calls
 * disable on the orientation switcher, so enableOrientationSwitch must have run before it.
 */
package com.zendara.cinema.donghu.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.GlideUtils;
import com.zendara.cinema.donghu.utils.ScreenOrientationSwitcher;
import com.zendara.cinema.donghu.utils.ViewUtils;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 自定义播放器实现
 *
 */
public class ZendaRaPlayer extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * Shared by every player instance. It is raised once per initPlayer and lowered once per
     * release.
     */
    private static int instanceCount = 0;
    //SurfaceHolder.Callback
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;

    //IjkMediaPlayer
    IjkMediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    //View.OnTouchListener
    private float touchStartY, touchStartX;
    /**
     * lastDeltaX holds the horizontal offset from the previous move event; lastSeekDistance holds
     * the offset at which the forward/backward icon last changed.
     */
    private float lastDeltaX, lastSeekDistance;
    /**
     * Gesture mode locked on the first move past the slop and cleared on each ACTION_DOWN; onClick
     * reads these so the tap that ends a swipe does not toggle the bars.
     */
    private boolean isSeekingHorizontal, isAdjustingVolume;
    /**
     * Pixel size of 8dp, set in initPlayer; it stays 0 until then.
     */
    private float touchSlop;
    /**
     * originalVolume and maxVolume are read when the volume dialog opens, and every vertical move
     * is measured from them.
     */
    private int originalVolume;
    private int maxVolume;
    private ProgressBar volumeProgress;
    private Dialog volumeDialog;

    //SeekBar.OnSeekBarChangeListener
    SeekBar seekBar;
    private Dialog progressDialog;
    private ProgressBar seekProgressBar;
    /**
     * seekStartPosition and seekStartProgress are read when the seek dialog opens, and every
     * horizontal move is offset from them.
     */
    private long seekStartPosition;
    private int seekStartProgress;
    private ImageView progressTipsIcon;
    private TextView progressTimeText;

    //IMediaPlayer.OnBufferingUpdateListener
    //IMediaPlayer.OnErrorListener
    //IMediaPlayer.OnInfoListener
    private boolean isBuffering = false;

    //IMediaPlayer.OnPreparedListener
    ProgressBar tipsProgress;
    private ImageView bufferView;
    private View bottomBar;
    private View backButton;
    private View shareButton;
    private View closeButton;
    private TextView totalTimeView;
    TextView currentTimeView;
    /**
     * Runs progressUpdater, which is posted in onPrepared and removed in release.
     */
    Handler uiHandler = new Handler();
    Runnable progressUpdater;
    /**
     * Its value when a horizontal swipe starts is the base progress for the seek preview.
     */
    int currentProgress;
    private ImageView playMarkView;

    /**
     * Starts true because the bars begin in place; animateControls flips it as soon as it starts
     * an animation.
     */
    private boolean controlsVisible = true;
    private View topBar;
    private TextView titleView;
    private ImageView fillModeToggle;
    private Handler hideHandler = new Handler();
    private Runnable hideControlsTask;
    private ObjectAnimator loadingAnimator;
    private AnimatorSet controlsAnimator;
    /**
     * Cleared each time animateControls starts an animation; surface taps are ignored while it is
     * false.
     */
    boolean controlsTogglable = true;
    /**
     * Stored only when setVideoFillMode has nonzero sizes to work with; onPrepared and
     * onConfigurationChanged apply it again.
     */
    private int videoFillMode;
    /**
     * Set by onInfo when what is 10002 and cleared by changeVideo; touch, tap, startPlayback and
     * resume all check it.
     */
    private boolean isReadyToRender = false;
    /**
     * Set by changeVideo; while true, startPlayback does not schedule the three-second auto-hide.
     */
    private boolean isNewSource = false;

    private boolean isFullScreen = false;
    private PlaybackListener playerListener;
    private String url, title;
    private ScreenOrientationSwitcher orientationSwitcher;
    /**
     * When true, play on a non-Wi-Fi connection shows a dialog instead of starting playback.
     */
    boolean showNotWifiTips = true;
    /**
     * Used as the surface area's height in portrait; while it is 0, setVideoFillMode returns
     * without resizing in portrait.
     */
    int fullScreenHeight;

    private LinearLayout nextFilmLayout;
    private ImageView nextFilmImage;
    private TextView nextFilmText;

    /**
     * Each constructor builds only the overlay through initView; the media player does not exist
     * until setupVideo runs.
     */
    public ZendaRaPlayer(Context context) {
        super(context);
        initView();
    }

    public ZendaRaPlayer(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public ZendaRaPlayer(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false, so the views are looked up on the returned tree and
        // the tree is added as a child afterwards.
        View controller = inflater.inflate(R.layout.player_zendara, this, false);

        topBar = controller.findViewById(R.id.player_top);
        backButton = controller.findViewById(R.id.player_back);
        shareButton = controller.findViewById(R.id.player_share);
        bottomBar = controller.findViewById(R.id.player_bottom);
        closeButton = controller.findViewById(R.id.iv_close);
        titleView = (TextView) controller.findViewById(R.id.player_title);
        seekBar = (SeekBar) controller.findViewById(R.id.player_seekBar);
        bufferView = (ImageView) controller.findViewById(R.id.player_buffer);
        fillModeToggle = (ImageView) controller.findViewById(R.id.player_vChange);
        surfaceView = (SurfaceView) controller.findViewById(R.id.player_surface);
        playMarkView = (ImageView) controller.findViewById(R.id.player_playMark);
        totalTimeView = (TextView) controller.findViewById(R.id.player_totalTime);
        currentTimeView = (TextView) controller.findViewById(R.id.player_currentTime);
        tipsProgress = (ProgressBar) controller.findViewById(R.id.player_tipsProgress);
        nextFilmLayout = (LinearLayout) controller.findViewById(R.id.ll_next);
        nextFilmImage = (ImageView) controller.findViewById(R.id.iv_next_film);
        nextFilmText = (TextView) controller.findViewById(R.id.tv_next_film);

        this.addView(controller);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        // The surface gets both a click and a touch listener; onTouch returns false, so taps still
        // reach onClick.
        surfaceView.setOnTouchListener(this);
        fillModeToggle.setOnClickListener(this);
        playMarkView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        closeButton.setOnClickListener(this);

    }


    /**
     * The order matters: the surface callback is registered so surfaceCreated can attach the
     * display, and the player is created and reset before setSource passes it the URL stored by
     * setupVideo.
     */
    private void initPlayer() {

        // Swipes shorter than this are treated as taps.
        touchSlop = ViewUtils.dip2px(getContext(), 8);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);


        //初始化播放器
        mediaPlayer = new IjkMediaPlayer();
        instanceCount++;
        mediaPlayer.reset();
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        setSource(title, url);

        // Created here but only posted in onPrepared, once the duration is known.
        progressUpdater = new PlayerProgressTask(this);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new PlayerAudioFocusListener(this);
        // Focus is requested for the music stream, the same stream the vertical swipe changes;
        // release gives it back.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);


       // Queued on the view's message queue instead of run here, so it runs after this call
       // returns.
       post(new PlayerHeightUpdater(this));
    }

    /**
     * An IOException is printed and swallowed, so callers go on as if the source had been set.
     */
    private void setSource(String title, String url) {
        titleView.setText(title);
        Log.d("xxx", "url:  "+url);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //************************************************【视图点击监听】***************************************************************

    @Override
    public void onClick(View v) {

        // Every view registered in initView sends its clicks here, and the view id picks the
        // action.
        switch (v.getId()) {

            case R.id.player_surface:
                // Taps do nothing until the first frame is ready to render, nothing while a
                // show/hide animation is in progress, and nothing at the end of a seek or volume
                // swipe.
                if (isReadyToRender && controlsTogglable
                        && !isSeekingHorizontal && !isAdjustingVolume) {
                    // Hiding cancels the pending auto-hide and sends state 7, which also hides the
                    // play mark; showing sends state 0 and schedules a new auto-hide.
                    if (controlsVisible) {
                        hideHandler.removeCallbacks(hideControlsTask);
                        animateControls(true, true);
                        setPlaybackState(7);
                    } else {
                        animateControls(false, true);
                        setPlaybackState(0);
                    }
                }
                break;

            case R.id.player_playMark:

                // The play mark toggles between pause and play based on the player's current
                // state.
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
                break;

            case R.id.player_back:
                // The back, share, fill-mode and close buttons only forward to the listener;
                // nothing happens when no listener is set.
                if (playerListener != null)
                    playerListener.onBackClicked(backButton, isFullScreen);
                break;

            case R.id.player_share:
                if (playerListener != null)
                    playerListener.onShareClicked(shareButton);
                break;

            case R.id.player_vChange:
                if (playerListener != null)
                    playerListener.onFillModeClicked(fillModeToggle, isFullScreen);
                break;

            case R.id.iv_close:
                if (playerListener != null)
                    playerListener.onCloseClicked(closeButton);
                break;
        }
    }

    /**
     * Callbacks to the host. onPlaybackProgress receives duration and position in milliseconds and
     * fires only for seek bar changes that did not come from the user.
     */
    public interface PlaybackListener {

        void onPlayCompleted();

        void onPlaybackProgress(int total, int position);

        void onShareClicked(View view);

        void onBackClicked(View view, boolean isFullScreen);

        void onPlayError();

        void onCloseClicked(View view);

        void onFillModeClicked(View view, boolean isFullScreen);

    }

    //****************************************************【手势识别】***************************************************************

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored until the first frame is ready to render.
        if (isReadyToRender) {
            float currentX = event.getX(), currentY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = currentY;
                    touchStartX = currentX;
                    isSeekingHorizontal = false;
                    isAdjustingVolume = false;
                    break;
                // Both dialogs are dismissed first, then a horizontal swipe seeks to the previewed
                // fraction of the duration; for example, progress 25 of max 100 on a 200000 ms
                // video seeks to 50000 ms.
                case MotionEvent.ACTION_UP:
                    hideSeekProgress();
                    hideVolumeAdjust();
                    if (isSeekingHorizontal) {
                        int position = (int) ((seekProgressBar.getProgress() * 1.0f / seekProgressBar.getMax()) * mediaPlayer.getDuration());
                        mediaPlayer.seekTo(position);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = currentX - touchStartX;
                    float deltaY = currentY - touchStartY;
                    // The mode is chosen once per gesture, and horizontal wins when both axes pass
                    // the slop. With a slop of 24, deltaX 10 and deltaY 40 select volume; deltaX
                    // 30 and deltaY 40 select seeking.
                    if (!isSeekingHorizontal && !isAdjustingVolume
                            && (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop)) {
                        if (Math.abs(deltaX) > touchSlop) {
                            isSeekingHorizontal = true;
                        } else {
                            isAdjustingVolume = true;
                        }
                    }
                    if (isSeekingHorizontal) {
                        showSeekProgress(deltaX);
                        lastDeltaX=deltaX;
                    }
                    if (isAdjustingVolume) {
                        showVolumeAdjust(deltaY);
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the surface's click listener still sees
        // taps.
        return false;
    }

    //************************************************【SurfaceHolder】***********************************************************

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The display is attached only after the surface exists; the field holder is the one taken
        // from this surface view.
        mediaPlayer.setDisplay(this.surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Playback is paused whenever the surface goes away.
        pause();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The surface is resized for the new orientation, and both dialogs are dismissed because
        // their positions were computed from the old height.
        super.onConfigurationChanged(newConfig);
        setVideoFillMode(videoFillMode);
        hideSeekProgress();
        hideVolumeAdjust();
    }

    //***************************************************【 MediaPlayer.CompletionListener 】*******************************************************************

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // At the end the bars slide in without auto-hide, and state 3 shows the play icon.
        animateControls(false, false);
        setPlaybackState(3);
        if(playerListener!=null)
            playerListener.onPlayCompleted();
    }

    //***************************************************【错误回调】*******************************************************************

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int errorCode, int extra) {
        Log.e("xxx", "-----error-----   what: "  + errorCode + "\nurl:  "+url);
        // The play mark stays unclickable until changeVideo enables it again; state 6 is the only
        // code setPlaybackState accepts while buffering.
        playMarkView.setClickable(false);
        setPlaybackState(6);
        if(playerListener!=null)
            playerListener.onPlayError();
        return false;
    }

    //***************************************************【 MediaPlayer中onInfo时回调】*******************************************************************

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.d("xxx", "-----onInfo----    what:  "+what);
        switch (what) {
            //开始缓冲
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // State 4 is sent before isBuffering is set, so it gets past the buffering guard
                // in setPlaybackState.
                setPlaybackState(4);
                isBuffering = true;
                break;
            //结束缓冲
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                // The flag is cleared before state 5 is sent, otherwise the guard would drop it.
                isBuffering = false;
                setPlaybackState(5);
                break;
            //缓冲完成准备渲染
            case 10002:
                surfaceView.setBackgroundColor(Color.TRANSPARENT);
                isReadyToRender = true;
                isBuffering = false;
                setPlaybackState(1);
                break;
        }
        return false;
    }

    //***************************************************【 MediaPlayer.PreparedListener 】*******************************************************************

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The video size and duration are known at this point, so the surface is sized and the
        // total time is shown before progress updates start.
        setVideoFillMode(videoFillMode);
        totalTimeView.setText(formatTime((int) mediaPlayer.getDuration()));
        uiHandler.post(progressUpdater); // add callback to update playback progress
    }

    //***************************************************【视频进度条点击监听】*********************************************************************

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by the user's drag are not reported; seeking for those happens in
        // onStopTrackingTouch.
        if(playerListener!=null&&!fromUser){
            int total=(int)mediaPlayer.getDuration();
            int position=(int)mediaPlayer.getCurrentPosition();
            playerListener.onPlaybackProgress(total,position);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaPlayer != null) {
            // The seek bar fraction is mapped onto the duration; for example, 40 of 100 on a
            // 300000 ms video seeks to 120000 ms.
            int position = (int) ((seekBar.getProgress() * 1.0f / seekBar.getMax()) * mediaPlayer.getDuration());
            mediaPlayer.seekTo(position);
        }
    }


    //*************************************************【 MediaPlayer.OnBufferingUpdateListener 】*******************************************************************

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // percent is used as the secondary progress unchanged, so it matches the seek bar's scale
        // only when the bar's max is 100.
        seekBar.setSecondaryProgress(percent);
    }


    //********************************************************* UI 动画与更新 *******************************************************

    private void scheduleHideControls() {
        // The field keeps only the latest task, and that is the one the removeCallbacks calls
        // cancel. The task runs after 3000 ms.
        hideControlsTask = new PlayerDelayedShow(this);
        hideHandler.postDelayed(hideControlsTask, 3000);
    }

    /**
     * reverse true slides the top bar up and the bottom bar down by their heights, and false
     * slides them back; autoHide schedules a hide only when showing.
     */
    void animateControls(final boolean reverse, boolean autoHide) {
        // A finished set is replaced, so the animators of earlier calls never run again.
        if (controlsAnimator == null || !controlsAnimator.isRunning()) {
            controlsAnimator = new AnimatorSet();
            controlsAnimator.setDuration(300);
            controlsAnimator.setInterpolator(new DecelerateInterpolator());
            controlsAnimator.addListener(new PlayerAnimationEndListener(this));
        }
        // Calls made while an animation runs are dropped, and a request for the state the bars are
        // already in does nothing.
        if (!controlsAnimator.isRunning()) {
            if (reverse && controlsVisible) {
                controlsAnimator.playTogether(
                        ObjectAnimator.ofFloat(topBar, "translationY", 0f, -topBar.getHeight()),
                        ObjectAnimator.ofFloat(bottomBar, "translationY", 0f, bottomBar.getHeight()));
                controlsVisible = false;
                controlsTogglable = false;
                controlsAnimator.start();
            } else if (!reverse && !controlsVisible) {
                controlsAnimator.playTogether(
                        ObjectAnimator.ofFloat(topBar, "translationY", -topBar.getHeight(), 0f),
                        ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.getHeight(), 0f));
                controlsVisible = true;
                if (autoHide)
                    scheduleHideControls();
                controlsTogglable = false;
                controlsAnimator.start();
            }
        }
    }

    /**
     * State codes: 0 show controls, 1 rendering started, 2 playing, 3 paused or finished, 4
     * buffering, 5 buffering ended, 6 error, 7 hide controls.
     */
    void setPlaybackState(int state) {
        // While buffering, every code except 6 is dropped, not held back for later.
        if (!isBuffering || state == 6) { //确保在Buffering下不设置标记信息
            switch (state) {
                case 3: //暂停或播放完成
                    bufferView.setVisibility(GONE);
                    playMarkView.setImageResource(R.mipmap.play_normal);
                    playMarkView.setVisibility(VISIBLE);
                    break;
                case 0: //显示控制栏
                    bufferView.setVisibility(GONE);
                    playMarkView.setVisibility(VISIBLE);
                    break;
                case 2: //播放中
                    bufferView.setVisibility(GONE);
                    playMarkView.setImageResource(R.mipmap.pause_normal);
                    playMarkView.setVisibility(VISIBLE);
                    break;
                case 1: //开始渲染
                    bufferView.setVisibility(GONE);
                    playMarkView.setVisibility(GONE);
                    playMarkView.setImageResource(R.mipmap.pause_normal);
                    // Rendering start stops the spinner and hides the bars without a pending
                    // auto-hide.
                    hideLoading();
                    hideHandler.removeCallbacks(hideControlsTask);
                    animateControls(true, false);
                    break;
                case 7: //隐藏控制栏
                    bufferView.setVisibility(GONE);
                    playMarkView.setVisibility(GONE);
                    break;
                case 4: //缓冲中
                    playMarkView.setVisibility(GONE);
                    showLoading();
                    bufferView.setVisibility(VISIBLE);
                    break;
                case 5: //缓冲结束
                    playMarkView.setVisibility(GONE);
                    bufferView.setVisibility(GONE);
                    hideLoading();
                    break;
                case 6: //播放出错
                    hideLoading();
                    bufferView.setVisibility(GONE);
                    playMarkView.setImageResource(R.mipmap.error_normal);
                    playMarkView.setVisibility(VISIBLE);
                    hideHandler.removeCallbacks(hideControlsTask);
                    // On an error the bars slide in and stay shown so the error icon and back
                    // button can be reached.
                    animateControls(false, false);
                    break;
            }
        }
    }

    /**
     * The rotation animator is created once and loops every 1500 ms; it is started only when not
     * already running, so repeated buffering events do not restart the spin.
     */
    private void showLoading() {
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(bufferView, "rotation", 0f, 359f);
            loadingAnimator.setDuration(1500);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    /**
     * cancel leaves the icon at whatever angle it had reached.
     */
    private void hideLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * The preview dialog is built lazily at 190x100dp and reused for later swipes.
     */
    private void showSeekProgress(float deltaX) {
        if (progressDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View progress = inflater.inflate(R.layout.player_video_progress, this, false);
            seekProgressBar = (ProgressBar) progress.findViewById(R.id.player_progress_progress);
            progressTipsIcon = (ImageView) progress.findViewById(R.id.player_progress_tips);
            progressTimeText = (TextView) progress.findViewById(R.id.player_progress_time);

            progressDialog = new Dialog(getContext(), R.style.style_dialog_progress);
            progressDialog.setContentView(progress);
            Window window = progressDialog.getWindow();
            window.setLayout(dpToPx(190), dpToPx(100));
        }
        // Each time the dialog opens it is centred in this view's height, and the starting
        // progress and position are captured so later moves are offsets from them.
        if (progressDialog.isShowing() == false) {
            WindowManager.LayoutParams attributes = progressDialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            attributes.y = (getHeight() - dpToPx(100)) / 2;
            progressDialog.getWindow().setAttributes(attributes);
            progressDialog.show();
            seekStartProgress = currentProgress;
            seekStartPosition = mediaPlayer.getCurrentPosition();
        }

        // The first slop of movement is subtracted, and the rest is a fraction of the display
        // width. For example, with width 1080, slop 24 and deltaX 294 the fraction is 0.25:
        // progress rises by 25 and the previewed position by 150000 ms on a 600000 ms video.
        float percent = (deltaX - touchSlop) / getSWidth();
        int seekProgress = (int) (seekStartProgress + percent * 100);
        seekProgressBar.setProgress(seekProgress);
        int seekPosition = (int) (seekStartPosition + percent * mediaPlayer.getDuration());
        String time = String.format("%s/%s", formatTime(seekPosition), formatTime((int) mediaPlayer.getDuration()));
        progressTimeText.setText(time);
        // The forward/backward icon changes only after the finger moves more than the slop since
        // the last change; the direction comes from comparing with the previous event's offset.
        if (Math.abs(deltaX - lastSeekDistance) > touchSlop) {
            if (deltaX > lastDeltaX) {
                progressTipsIcon.setImageResource(R.mipmap.forward_icon);
            } else {
                progressTipsIcon.setImageResource(R.mipmap.backward_icon);
            }
            lastSeekDistance = deltaX;
        }
    }

    private void hideSeekProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * The volume dialog is built lazily at 40x130dp, placed 20dp from the start edge and centred
     * in this view's height.
     */
    private void showVolumeAdjust(float deltaY) {
        if (volumeDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View volume = inflater.inflate(R.layout.player_video_volume, this, false);
            volumeProgress = (ProgressBar) volume.findViewById(R.id.player_volume_progress);

            volumeDialog = new Dialog(getContext(), R.style.style_dialog_progress);
            volumeDialog.setContentView(volume);
            Window w = volumeDialog.getWindow();
            w.setLayout(dpToPx(40), dpToPx(130));
        }
        if (volumeDialog.isShowing() == false) {
            WindowManager.LayoutParams attributes = volumeDialog.getWindow().getAttributes();
            attributes.gravity = Gravity.START | Gravity.TOP;
            attributes.y = (getHeight() - dpToPx(130)) / 2;
            attributes.x = dpToPx(20);
            volumeDialog.getWindow().setAttributes(attributes);
            volumeDialog.show();
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        // Upward movement gives a negative deltaY, which raises the volume, and a swipe of half
        // the display height covers the full range. For example, with height 1920, slop 24 and
        // deltaY -456 the fraction is 0.5; with max 15 and an original of 5 the volume becomes 12
        // and the bar shows 80.
        float percent = (touchSlop - deltaY) / getSHeight() * 2;
        int volume = (int) (originalVolume + percent * maxVolume);
        volumeProgress.setProgress((int) ((volume * 1.0f / maxVolume) * 100));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    private void hideVolumeAdjust() {
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
    }

    //****************************************************【工具方法】***************************************************************

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 100dp at density 2.75 gives
        // 275.
        float res = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * res + 0.5f);
    }

    /**
     * Default display width and height swap with orientation; both the fill computation and the
     * swipe scaling use them.
     */
    private int getSWidth() {
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    private int getSHeight() {
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    String formatTime(int timeMs) {
        // Zero, negative and anything from 24 hours up show as 00:00.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // For example, 3725000 ms gives 1:02:05, and 125000 ms gives 02:05 because hours are shown
        // only when nonzero.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter
                .format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Once ready, play starts at once; before that, prepareAsync is called and state 4 is sent
     * before isBuffering is set, so the guard lets it through.
     */
    final void startPlayback() {
        if (isReadyToRender){
            mediaPlayer.start();
            setPlaybackState(2);
        }else {
            mediaPlayer.prepareAsync();
            setPlaybackState(4);
            isBuffering = true;
            if(isNewSource==false)
                scheduleHideControls(); //真实播放状态每3秒隐藏视图
        }
    }

    //****************************************************【外部可调用方法】***************************************************************

    //设置资源
    //初始化配置图标，进度条，和数据源url
    public void setupVideo(String title, String url) {
        // Must be called before play, pause or release, because mediaPlayer stays null until
        // initPlayer runs.
        this.title=title;
        this.url=url;
        initPlayer();
    }

    public void changeVideo(String title, String url) {///切换视频资源
        // Clearing readiness makes play take the prepareAsync path for the new source, and touches
        // are ignored until its first frame.
        isReadyToRender = false;
        isNewSource = true;
        // The play mark, unclickable after an error, works again for the new source.
        playMarkView.setClickable(true);
        mediaPlayer.reset();
        // The player is reset, then the display and the new source are set on it before play
        // prepares it.
        mediaPlayer.setDisplay(surfaceHolder);
        setSource(title, url);
        play();
    }

    public void play() {
        // On a mobile network with the tip enabled, play shows a confirmation dialog and returns
        // without starting.
        if (CommonUtil.isNetworkAvailable() && !CommonUtil.isWIFI()&&showNotWifiTips) {
            new ZendaRaDialog(getContext()).setMessage(getContext().getString(R.string.not_wifi_tips)).setConfirmListener(new PlayerDialogListener(this)).show();
            return;
        }
        startPlayback();
    }

    public void pause() {
        mediaPlayer.pause();
        // State 3 is dropped while buffering, so the play icon may not appear then.
        setPlaybackState(3);
    }

    public void release() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        instanceCount--;
        // Each view releases its own player. The shared count is reset to 0 so it can never go
        // negative.
        mediaPlayer.release();
        if (instanceCount <= 0) {
            instanceCount = 0;
        }
        uiHandler.removeCallbacks(progressUpdater);
        hideHandler.removeCallbacks(hideControlsTask);
        audioManager.abandonAudioFocus(audioFocusListener);
        // Throws if enableOrientationSwitch was never called, since the switcher is created only
        // there.
        orientationSwitcher.disable();
    }

    public void resume() {
        // Does nothing before the first frame is ready; otherwise it restarts playback and shows
        // the bars with auto-hide.
        if (isReadyToRender){
            mediaPlayer.start();
            setPlaybackState(2);
            animateControls(false, true);//恢复播放时显示控制栏并自动隐藏
        }
    }

    //切换视频填充模式
    public void setVideoFillMode(int mode) {
        // Orientation is inferred from the display: portrait uses fullScreenHeight and landscape
        // uses the display height; the title is shown only in landscape.
        int screenHeight;
        if (getSWidth()<getSHeight()) {
            isFullScreen=false;
            titleView.setVisibility(INVISIBLE);
            fillModeToggle.setImageResource(R.mipmap.enlarge);
            screenHeight = fullScreenHeight;
        } else {
            isFullScreen=true;
            titleView.setVisibility(VISIBLE);
            fillModeToggle.setImageResource(R.mipmap.shrink);
            screenHeight = getSHeight();
        }
        int mVideoWidth=mediaPlayer.getVideoWidth(),mVideoHeight=mediaPlayer.getVideoHeight();
        int screenWidth = getSWidth();
        // With any size unknown the call returns before storing the mode, so videoFillMode keeps
        // its earlier value.
        if (mVideoWidth == 0 || mVideoHeight == 0||screenWidth ==0||screenHeight==0)
            return;
        videoFillMode = mode;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        // Mode 0 fits the whole video, mode 1 fills the area and lets the excess overflow, and
        // mode 3 uses the video's own pixel size; any other value leaves the layout params
        // unchanged.
        switch (mode) {
            case 0: //完整显示在父布局内
                float sRatio = screenWidth * 1.0f / screenHeight;
                float vRatio = mVideoWidth * 1.0f / mVideoHeight;
                // Example: area 1080x608 and video 1920x1080 give ratios 1.776 and 1.778, so the
                // width is 1080 and the height is 1080*1080/1920 = 607.
                if (vRatio > sRatio) {
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenWidth * mVideoHeight / mVideoWidth;
                } else {
                    layoutParams.height = screenHeight;
                    layoutParams.width = mVideoWidth * screenHeight / mVideoHeight;
                }
                break;
            case 1: //铺满父布局
                float sRatio2 = screenWidth * 1.0f / screenHeight;
                float vRatio2 = mVideoWidth * 1.0f / mVideoHeight;
                // Example: area 1080x600 and video 640x480 give ratio 1.33, which is below 1.8, so
                // the width is 1080 and the height 810 overflows the 600-pixel area.
                if (vRatio2 > sRatio2) {
                    layoutParams.height = screenHeight;
                    layoutParams.width = mVideoWidth * screenHeight / mVideoHeight;
                } else {
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenWidth * mVideoHeight / mVideoWidth;
                }
                break;
            case 3: //保持视频原始尺寸
                layoutParams.width = mVideoWidth;
                layoutParams.height = mVideoHeight;
                break;
        }
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * requestWindowFeature must run before the activity sets its content view, so this belongs
     * early in onCreate.
     */
    public static void setVideoFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //启动旋转事件监听
    public void enableOrientationSwitch(Context context) {
        // Must be called before release, which disables this switcher.
        orientationSwitcher = new ScreenOrientationSwitcher(context);
        orientationSwitcher.enable();
    }

    //切换至全屏或小屏
    public void setFullScreen(boolean isFullScreen) {
        // The view's context must be an Activity, or the cast throws.
        Activity mActivity = (Activity) getContext();
        if (isFullScreen) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //下一集
    public void showNextFilm(Context context,String url,String text){
        GlideUtils.showImage(context,url,nextFilmImage);
        // The span covers the first five characters, the prefix before the title, and its colour
        // comes from a color resource.
        String s="即将播放:  "+text;
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_text_color));
        builder.setSpan(yellowSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        nextFilmText.setText(builder);
    }
    public void setNextFilmVisible(boolean visible){
        // GONE also frees the layout space, not just the drawing.
        if(visible)
            nextFilmLayout.setVisibility(VISIBLE);
        else
            nextFilmLayout.setVisibility(GONE);
    }
    //监听播放进程,设置监听器
    public void setPlaybackListener(PlaybackListener listener) {
        // null is accepted, because every call site checks for it before calling.
        this.playerListener = listener;
    }
}

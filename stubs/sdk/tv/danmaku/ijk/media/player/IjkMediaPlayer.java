/*
 * Stand-in for ijkplayer: its native decoder libraries can't be had here. It plays nothing: every
 * source is a 60 s, 1280x720 video of its own. Listeners are called on the main looper in a
 * player's order: prepareAsync -> onBufferingUpdate(100), onPrepared, playback starts by itself
 * (as after a prepare) -> onInfo(10002, rendering started); the position follows the main
 * looper's clock (SystemClock.uptimeMillis) while playing, and onCompletion comes when it reaches
 * the duration. pause/stop/release/reset stop it; reset keeps the listeners, release drops them.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    private static final long DURATION_MS = 60 * 1000;
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;
    /** info code: the first frame is rendered */
    private static final int INFO_RENDERING_START = 10002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnInfoListener onInfoListener;

    private boolean prepared;
    private boolean playing;
    /** position when playback last started, paused or sought */
    private long basePosition;
    /** uptime at which playback last started */
    private long startedAt;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
            start();
            handler.post(renderTask);
        }
    };

    private final Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            if (onInfoListener != null) {
                onInfoListener.onInfo(IjkMediaPlayer.this, INFO_RENDERING_START, 0);
            }
        }
    };

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            playing = false;
            basePosition = DURATION_MS;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    /** This stand-in never fails. */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * The source is ignored, so a URI that ijkplayer could not open, and that would end in onError
     * there, plays here like any other.
     */
    public void setDataSource(Context context, Uri uri) throws IOException {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void prepareAsync() {
        handler.removeCallbacks(prepareTask);
        handler.post(prepareTask);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (basePosition >= DURATION_MS) {
            basePosition = 0;
        }
        playing = true;
        runFromBasePosition();
    }

    /** While playing: the clock restarts at basePosition and completion is due at the end. */
    private void runFromBasePosition() {
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completionTask);
        handler.postDelayed(completionTask, DURATION_MS - basePosition);
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completionTask);
        }
    }

    public void stop() {
        pause();
        prepared = false;
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(renderTask);
    }

    public void reset() {
        stop();
        basePosition = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onInfoListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(DURATION_MS, basePosition + SystemClock.uptimeMillis() - startedAt);
    }

    /**
     * Seeks finish at once with no seek-complete or buffering callback, whereas ijkplayer seeks
     * asynchronously and reports through OnSeekCompleteListener.
     */
    public void seekTo(long position) {
        basePosition = Math.max(0, Math.min(DURATION_MS, position));
        if (playing) {
            runFromBasePosition();
        }
    }

    public int getVideoWidth() {
        return prepared ? VIDEO_WIDTH : 0;
    }

    public int getVideoHeight() {
        return prepared ? VIDEO_HEIGHT : 0;
    }
}

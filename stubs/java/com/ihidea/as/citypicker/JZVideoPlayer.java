/*
 * Plays through the system VideoView and moves straight from normal to playing on start, with none
 * of the library's preparing, buffering or error states; only the four states declared here are
 * ever set.
 */
package com.ihidea.as.citypicker;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Stand-in for the JZVideoPlayer library's player base (not served): a frame over the system
 * VideoView with a cover image, a title and a play/pause button, with only the members the app
 * calls and the state hooks its player overrides. It has no full-screen mode, so currentScreen
 * stays SCREEN_WINDOW_NORMAL and backPress() has nothing to leave.
 */
public class JZVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int SCREEN_WINDOW_NORMAL = 0;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public ImageView thumbImageView;
    public TextView startButton;
    protected TextView titleTextView;
    protected VideoView videoView;
    protected String url;
    private static boolean pausedOnPause;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(24, 16, 24, 16);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(18);
        startButton.setPadding(32, 16, 32, 16);
        startButton.setBackgroundColor(0x88000000);
        startButton.setText("播放");
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onAutoCompletion();
            }
        });
    }

    public void setUp(String url, String title) {
        this.url = url;
        titleTextView.setText(title);
        onStateNormal();
    }

    @Override
    public void onClick(View v) {
        if (currentState == CURRENT_STATE_PLAYING) {
            videoView.pause();
            onStatePause();
        } else if (currentState == CURRENT_STATE_PAUSE) {
            videoView.start();
            onStatePlaying();
        } else {
            startVideo();
        }
    }

    public void startVideo() {
        if (JZVideoPlayerManager.current != null && JZVideoPlayerManager.current != this) {
            releaseAllVideos();
        }
        JZVideoPlayerManager.current = this;
        thumbImageView.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        onStatePlaying();
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setText("播放");
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        startButton.setText("暂停");
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        startButton.setText("播放");
    }

    public void onAutoCompletion() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        startButton.setText("播放");
    }

    public int getCurrentPositionWhenPlaying() {
        return videoView.getCurrentPosition();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    /** Pauses the player that plays (the page goes to the background). */
    public static void goOnPlayOnPause() {
        JZVideoPlayer player = JZVideoPlayerManager.current;
        if (player != null && player.currentState == CURRENT_STATE_PLAYING) {
            player.videoView.pause();
            player.onStatePause();
            pausedOnPause = true;
        }
    }

    /** Plays on the player that goOnPlayOnPause paused. */
    public static void goOnPlayOnResume() {
        JZVideoPlayer player = JZVideoPlayerManager.current;
        if (player != null && pausedOnPause && player.currentState == CURRENT_STATE_PAUSE) {
            player.videoView.start();
            player.onStatePlaying();
        }
        pausedOnPause = false;
    }

    public static void releaseAllVideos() {
        JZVideoPlayer player = JZVideoPlayerManager.current;
        if (player != null) {
            player.videoView.stopPlayback();
            player.onStateNormal();
            JZVideoPlayerManager.current = null;
        }
    }

    /** Leaves full screen; there is none here, so nothing is left. */
    public static boolean backPress() {
        return false;
    }
}

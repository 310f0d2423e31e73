/*
 * Builds a small audio bar view and drives a MediaPlayer from it. The player is created on the
 * first play click and prepared asynchronously, and prepared gates every later player call. When
 * preparation finishes, playback starts and a Runnable refreshes the seekbar and time text every
 * second. The owner shows getView(), calls pausePlay when leaving and onFinish to stop the refresh
 * loop and release the player.
 */
package com.valletro.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valletro.building.R;

import java.io.IOException;

/**
 * @Description: 该类,课程音频播放条：播放/暂停、进度、时间
 */
public class KeChengMediaPlayUtils implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private Context context;
	private String url;
	private View view;
	private TextView play_tv, time_tv;
	private SeekBar seekbar;
	private MediaPlayer mediaPlayer;
	/**
	 * False until onPrepared runs; clicks made during preparation match none of the branches in
	 * onClick and do nothing.
	 */
	private boolean prepared;
	private Handler handler = new Handler();
	/**
	 * Runs on the main thread through handler, so it may update the views directly.
	 */
	private Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && prepared) {
				// Duration and position are in milliseconds, so the seekbar range and progress are
				// in milliseconds too.
				seekbar.setMax(mediaPlayer.getDuration());
				seekbar.setProgress(mediaPlayer.getCurrentPosition());
				time_tv.setText(time(mediaPlayer.getCurrentPosition()) + "/" + time(mediaPlayer.getDuration()));
			}
			// Reposts itself whatever the state, so the loop keeps running every second until
			// onFinish removes it.
			handler.postDelayed(this, 1000);
		}
	};

	public KeChengMediaPlayUtils(Context context, String url, String course_id) {
		this.context = context;
		this.url = url;
		view = LayoutInflater.from(context).inflate(R.layout.kecheng_media_play, null);
		play_tv = (TextView) view.findViewById(R.id.play_tv);
		play_tv.setOnClickListener(this);
		time_tv = (TextView) view.findViewById(R.id.time_tv);
		seekbar = (SeekBar) view.findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(this);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		if (mediaPlayer == null) {
			// 第一次播放时才加载音频
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Set before start so pause, resume and seeking become active from this point.
					prepared = true;
					mp.start();
					handler.post(progress);
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Only the label changes; prepared stays true, so the next click takes the
					// resume branch.
					play_tv.setText("播放");
				}
			});
			try {
				mediaPlayer.setDataSource(url);
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				ToastUtils.showShort(context, "音频加载失败");
				return;
			}
			// The label switches to pause at once, before preparation completes.
			play_tv.setText("暂停");
		} else if (prepared && mediaPlayer.isPlaying()) {
			pausePlay();
		} else if (prepared) {
			mediaPlayer.start();
			play_tv.setText("暂停");
		}
	}

	public void pausePlay() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			play_tv.setText("播放");
		}
	}

	/**
	 * Removes the refresh callback before releasing, so the Runnable never touches a released
	 * player.
	 */
	public void onFinish() {
		handler.removeCallbacks(progress);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Nulling the field means a later click builds a fresh player.
			mediaPlayer = null;
		}
	}

	private String time(int ms) {
		// Example: 125000 ms gives 125 s, shown as 02:05. Minutes are not capped, so 3725000 ms
		// shows 62:05.
		int s = ms / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser filters out the setProgress calls made by the refresh Runnable, so seeking
		// happens only when the user drags.
		if (fromUser && mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

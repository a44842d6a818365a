/*
 * Plays an audio URL through one reused MediaPlayer and forwards completion, error, info and
 * buffering events to an optional PlayerCallback. play resets or creates the player, attaches the
 * listeners and prepares asynchronously, so playback begins in onPrepared. playing tracks the
 * requested state. stop resets the player and tells the callback to restore the UI; release frees
 * the player, so the next play creates a new one.
 */
package com.yy.util;

import android.media.MediaPlayer;

import com.yy.media.PlayerCallback;

/**
 * 播放网络音频
 */
public class SoundPlayer {

	private MediaPlayer mediaPlayer;

	private PlayerCallback callback;

	private boolean playing;

	public void setCallback(PlayerCallback callback) {
		this.callback = callback;
	}

	/** 准备好后开始播放；出错回调 onError */
	public void play(String url) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				// reset returns a used player to the idle state, which setDataSource requires.
				mediaPlayer.reset();
			}
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playing = false;
					if (callback != null) {
						callback.onCompletion(mp);
					}
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					playing = false;
					// Returning false when there is no callback lets MediaPlayer go on to call the
					// completion listener after the error.
					return callback != null && callback.onError(mp, what, extra);
				}
			});
			mediaPlayer.setOnInfoListener(callback);
			mediaPlayer.setOnBufferingUpdateListener(callback);
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
			// Becomes true as soon as preparation is requested, before any sound starts.
			playing = true;
		} catch (Exception e) {
			playing = false;
			if (callback != null) {
				// Failures during setup reach the callback as MEDIA_ERROR_UNKNOWN with extra 0.
				callback.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		playing = false;
		if (callback != null) {
			callback.rebackDefaultStatus();
		}
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}
}

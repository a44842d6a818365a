/*
 * Combines four MediaPlayer listener interfaces with rebackDefaultStatus, so one object can
 * receive all playback events from a player.
 */
package com.yy.media;

import android.media.MediaPlayer;

/**
 * 播放器回调；rebackDefaultStatus 在停止播放时调用，用于界面还原
 */
public interface PlayerCallback extends MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

	void rebackDefaultStatus();
}

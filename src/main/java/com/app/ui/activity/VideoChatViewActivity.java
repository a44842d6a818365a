/*
 * Shows the call screen with the other party's avatar and nickname, and marks a call as active for
 * as long as the screen exists. It subscribes to StartPlayEvent on the event bus. A failed
 * download shows a toast, and a successful one hides the avatar and plays the local file. Call
 * state and bus registration are both undone in onDestroy.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.StartPlayEvent;
import com.app.service.PushIntentService;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.ToastUtil;
import com.yy.util.image.ImageDefaults;

/**
 * 视频/语音通话界面；打开期间为通话中状态。
 * 显示对方头像和昵称，收到 StartPlayEvent 后播放对方录好的视频，下载失败时提示。
 * 实时通话本身（channel、startVideoCall/startVoiceCall）属于通话 SDK，这里不重建。
 */
public class VideoChatViewActivity extends YYBaseActivity {

	private VideoView videoView;
	private ImageView headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so code checking getChatState sees a call as active.
		PushIntentService.setChatState(1);
		setContentView(R.layout.video_chat_view);
		videoView = (VideoView) findViewById(R.id.vv_video_chat);
		headView = (ImageView) findViewById(R.id.iv_video_chat_head);
		YYApplication.getInstance().getImageLoader().display(getIntent().getStringExtra("imageUrl"),
				ImageDefaults.getImageListener(headView), 0, 0, false, 0);
		((TextView) findViewById(R.id.tv_video_chat_name)).setText(getIntent().getStringExtra("nickName"));
		// Registered after the views are looked up, because the event handler uses videoView and
		// headView.
		EventBusHelper.getInstance().register(this);
	}

	/** 视频下载完毕：播放，失败时提示 */
	public void onEventMainThread(StartPlayEvent event) {
		// failFlag 1 means the download failed; the avatar stays visible.
		if (event.getFailFlag() == 1) {
			ToastUtil.showToast("视频加载失败");
			return;
		}
		// The avatar is hidden so the video view shows through.
		headView.setVisibility(View.GONE);
		videoView.setVideoPath(event.getLocalPath());
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		// Unregistering first means no event can reach this activity after it is torn down.
		EventBusHelper.getInstance().unregister(this);
		PushIntentService.setChatState(0);
		super.onDestroy();
	}
}

/*
 * Shows a top-of-screen popup for a message received in the background. onCreate reads the
 * sender's UserBase and call details from the launching Intent, binds them through setData, plays
 * the default notification sound and starts a ten-second auto-close timer. A "com.lbs.windowInfo"
 * broadcast received while the popup is open overwrites the same fields and binds them again, so
 * the fields describe the latest message. A tap on the card either answers the invitation with a
 * voice or video call or opens the app's entry screen. Every handled tap closes the popup, and
 * onDestroy unregisters the receiver and cancels the pending timer.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.service.PushIntentService;
import com.app.ui.YYBaseActivity;
import com.app.util.prefs.AppSettings;
import com.wbtech.ums.UmsAgent;
import com.yy.util.DisplayUtil;
import com.yy.util.LogUtil;
import com.yy.util.text.StringUtil;
import com.yy.util.image.ImageDefaults;

/**
 * <p>
 * Title: 顶部弹窗
 * </p>
 * <p>
 * Description: 展示后台消息的弹窗通知
 * </p>
 */
public class WindowTopActivity extends YYBaseActivity implements
		View.OnClickListener {
	// 后台弹窗消息体
	private LinearLayout ll_window_top_body;
	private RelativeLayout rv_window_top;
	private ImageView iv_window_top;
	private TextView tv_window_top_name;
	private TextView tv_window_top_age;
	private TextView tv_window_top_height;
	private TextView tv_window_top_close;
	private TextView tv_window_top_look;
	private TextView tv_window_content;

	/**
	 * 10000 ms, so the popup closes itself ten seconds after onCreate unless it is dismissed
	 * earlier.
	 */
	private final int AUTO_CLOSE_DELAY = 10000 * 1;// 弹窗自动关闭时间

	/**
	 * These fields hold the current message: onCreate sets them, mReceiver replaces them, and
	 * onClick reads them when the user answers.
	 */
	private UserBase userBase;
	private String content;
	private String channel;
	private String ownedId;
	private int noPwdState;
	private String continueBuyUrl;
	private boolean isVoiceChat = false;
	private Handler autoCloseHandler = null;
	/**
	 * Closing through onBackPressed takes the same path as the close button.
	 */
	private Runnable autoCloseRunnable = new Runnable() {
		@Override
		public void run() {
			onBackPressed();
		}
	};

	/** 默认用户头像 */
	private Bitmap defaultImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.window_top_activity);
		// 设置用户默认头像
		defaultImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_icon_default);
		// 获取传递参数
		userBase = (UserBase) getIntent().getSerializableExtra("user");
		content = getIntent().getStringExtra("content");
		channel = getIntent().getStringExtra("channel");
		ownedId = getIntent().getStringExtra("ownedId");
		// Missing extras become 0 and false; missing string extras stay null, which onClick treats
		// as having no call details.
		noPwdState = getIntent().getIntExtra("noPwdState", 0);
		continueBuyUrl = getIntent().getStringExtra("continueBuyUrl");
		isVoiceChat = getIntent().getBooleanExtra("isVoiceChat", false);

		// initView also binds userBase, so a null user closes the popup before the receiver or
		// timer is set up.
		initView();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lbs.windowInfo");
		// Only this app may replace the popup's user and call: not exported from Android 13 on,
		// before that only senders holding the app's signature permission.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter, getPackageName() + ".permission.WINDOW_INFO", null);
		}

		// The timer starts only here; a broadcast update does not restart it, so the popup still
		// closes ten seconds after it first appeared.
		scheduleAutoClose();
		DisplayUtil.showDelayed(YYApplication.getInstance(), 500);
		// Any failure while fetching or playing the sound is caught and printed, including
		// getRingtone returning null, so the popup still shows.
		try {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone ringtone = RingtoneManager.getRingtone(
					getApplicationContext(), notification);
			ringtone.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定时关闭弹窗
	 */
	private void scheduleAutoClose() {
		// new Handler() binds to the looper of the calling thread, which here is the UI thread
		// because onCreate runs on it.
		if (autoCloseHandler == null) {
			autoCloseHandler = new Handler();
		}
		autoCloseHandler.postDelayed(autoCloseRunnable, AUTO_CLOSE_DELAY);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		ll_window_top_body = (LinearLayout) this
				.findViewById(R.id.ll_window_top_body);
		rv_window_top = (RelativeLayout) this
				.findViewById(R.id.rv_window_top);
		iv_window_top = (ImageView) this.findViewById(R.id.iv_window_top);
		tv_window_top_name = (TextView) this
				.findViewById(R.id.tv_window_top_name);
		tv_window_top_age = (TextView) this
				.findViewById(R.id.tv_window_top_age);
		tv_window_top_height = (TextView) this
				.findViewById(R.id.tv_window_top_height);
		tv_window_top_look = (TextView) this
				.findViewById(R.id.tv_window_top_look);
		tv_window_top_close = (TextView) this
				.findViewById(R.id.tv_window_top_close);
		tv_window_content = (TextView) this
				.findViewById(R.id.tv_window_content);
		// 添加监听事件
		ll_window_top_body.setOnClickListener(this);
		rv_window_top.setOnClickListener(this);
		tv_window_top_look.setOnClickListener(this);
		tv_window_top_close.setOnClickListener(this);
		// 设置数据
		setData(userBase);
	}

	/**
	 * 设置数据
	 */
	private void setData(UserBase userBase) {
		// A null user closes the popup at once, so it is never shown without a name.
		if (userBase != null) {
			tv_window_top_name.setText(userBase.getNickName());
			int age = userBase.getAge();// 年龄
			// An age of 0 or below hides the label; an age of 25 shows "25岁".
			if (age > 0) {
				tv_window_top_age.setText(age + "岁");
				tv_window_top_age.setVisibility(View.VISIBLE);
			} else {
				tv_window_top_age.setVisibility(View.GONE);
			}
			String height = userBase.getHeight();// 身高
			// An empty height or the string "0" hides the label; "170" shows "170cm".
			if (StringUtil.isEmpty(height) || height.equals("0")) {
				tv_window_top_height.setVisibility(View.GONE);
			} else {
				tv_window_top_height.setText(height + "cm");
				tv_window_top_height.setVisibility(View.VISIBLE);
			}
			Image image = userBase.getImage();// 头像
			if (image != null) {
				int imageWidth = (int) getResources().getDimension(
						R.dimen.header_height);
				int imageHeight = (int) getResources().getDimension(
						R.dimen.header_height);
				String url = image.getThumbnailUrl();
				if (!StringUtil.isEmpty(url)) {
					// Only URLs starting with "http" are loaded, and the URL is stored as the
					// view's tag first. Any other non-empty value shows the bundled default
					// avatar, and an empty URL leaves the image unchanged.
					if (url.startsWith("http")) {
						iv_window_top.setTag(url);
						YYApplication.getInstance()
								.getImageLoader()
								.get(url,
										ImageDefaults.getImageListener(iv_window_top),
										imageWidth, imageHeight);
					} else {
						iv_window_top.setImageBitmap(defaultImage);
					}
				}
			}
			// Empty content keeps the previous text, so a broadcast without content leaves the
			// earlier message on screen.
			if(!StringUtil.isEmpty(content)){
				tv_window_content.setText(content);
			}
		} else {
			onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A tap on the background or on the close label only dismisses the popup.
		if (id == R.id.ll_window_top_body) {
			onBackPressed();
		} else if (id == R.id.tv_window_top_close) {
			onBackPressed();
		} else if (id == R.id.rv_window_top || id == R.id.tv_window_top_look) {
			// The popup answers in-app only when the stored gender is 0 and the message carried a
			// channel, an ownedId and a user; otherwise the tap opens the app instead.
			if (AppSettings.getInstance().getGender() == 0
					&& !StringUtil.isEmpty(channel) && !StringUtil.isEmpty(ownedId)
					&& userBase != null) {
				String url = null;
				Image image = userBase.getImage();
				if (image != null) {
					url = image.getThumbnailUrl();
				}
				// A non-zero chat state means a chat is already running, so the invitation is only
				// logged and the popup closes.
				if (PushIntentService.getChatState() == 0) {
					AppSettings.getInstance().putBoolean("videoInviteMsgBox",
							false);
					AppSettings.getInstance().putBoolean("voiceInviteMsgBox", false);
					UmsAgent.onEvent(YYApplication.getInstance(),
							"receiverInvite");
					// isVoiceChat from the message chooses a voice or a video call, and channel
					// and ownedId are passed through as the first two arguments.
					if(isVoiceChat){
						YYApplication.getInstance().startVoiceCall(channel,
								ownedId, userBase.getNickName(), url, AppSettings
								.getInstance().getGender(), -1, 1,
								noPwdState, continueBuyUrl, getSupportFragmentManager());
					}else{
						YYApplication.getInstance().startVideoCall(channel,
								ownedId, userBase.getNickName(), url, AppSettings
								.getInstance().getGender(), -1, false,
								0, 1, noPwdState, continueBuyUrl, getSupportFragmentManager());
					}
				} else {
					LogUtil.debug("后台收到视频邀请，正在聊天中，不在进行提示");
				}
			} else {
				Intent intent = null;
				// The "homeActivityOnDestroy" setting counts as true when unset and then picks
				// WelcomeActivity; false picks HomeActivity. Either screen gets the user and
				// "from" = "pushMsgBox".
				if (AppSettings.getInstance().getBoolean("homeActivityOnDestroy", true)) {
					intent = new Intent(YYApplication.getInstance(),
							WelcomeActivity.class);
				} else {
					intent = new Intent(YYApplication.getInstance(),
							HomeActivity.class);
				}
				intent.putExtra("from", "pushMsgBox");
				intent.putExtra("userBase", userBase);
				startActivity(intent);
			}
			// This runs after either branch, so the popup closes even when no call or screen was
			// started.
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregister errors are swallowed, and the field is nulled so a second pass skips this
		// step.
		if (mReceiver != null) {
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
			mReceiver = null;
		}
		// Removing the callback stops autoCloseRunnable from calling onBackPressed after the
		// activity is destroyed.
		if (autoCloseHandler != null) {
			if (autoCloseRunnable != null) {
				autoCloseHandler.removeCallbacks(autoCloseRunnable);
				autoCloseRunnable = null;
			}
			autoCloseHandler = null;
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every field is replaced, so values the new broadcast omits are cleared, and then the
			// views are bound again; a null user here closes the popup.
			if ("com.lbs.windowInfo".equals(intent.getAction())) {
				userBase = (UserBase) intent.getSerializableExtra("user");
				content = intent.getStringExtra("content");
				channel = intent.getStringExtra("channel");
				ownedId = intent.getStringExtra("ownedId");
				noPwdState = intent.getIntExtra("noPwdState", 0);
				continueBuyUrl = intent.getStringExtra("continueBuyUrl");
				isVoiceChat = intent.getBooleanExtra("isVoiceChat", false);
				setData(userBase);
			}
		}
	};
}

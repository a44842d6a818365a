/*
 * Process-wide application object: onCreate publishes the instance for static lookup, and the
 * object then holds session state (current user, location, config, login flag) and builds shared
 * helpers on first use. Location fixes from one lazily created client fan out to every registered
 * callback. setConfigInfo copies server switches into AppSettings, and the settings-backed getters
 * read them back, using fixed defaults until that happens. Video and voice calls share one intent
 * builder. refreshUser chains a RequestManager call into setCurrentUser and then a ChangeInfoEvent
 * post.
 */
package com.app;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.app.api.RequestManager;
import com.app.event.ChangeInfoEvent;
import com.app.model.LocationInfo;
import com.app.model.NiceGirlCfg;
import com.app.model.OtherCfg;
import com.app.model.PayDialogCfg;
import com.app.model.SeniorMemberCfg;
import com.app.model.User;
import com.app.ui.activity.VideoChatViewActivity;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.MyInfoResponse;
import com.app.util.EventBusHelper;
import com.app.util.prefs.AppSettings;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.yy.BaseApplication;
import com.yy.location.BDLocationCallback;
import com.yy.util.http.RequestCallback;
import com.yy.util.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：全局状态、定位、图片加载
 */
public class YYApplication extends BaseApplication {

	/**
	 * Assigned in onCreate, so getInstance returns null if it is called before the application has
	 * been created.
	 */
	private static YYApplication instance;

	private ImageFetcher imageLoader;

	private LocationClient locationClient;

	/**
	 * Listeners for location fixes. addLocationCallback keeps entries unique, and an entry stays
	 * until removeLocationCallback is called, so a caller must remove itself to stop getting
	 * updates.
	 */
	private final List<BDLocationCallback> locationCallbacks = new ArrayList<BDLocationCallback>();

	private LocationInfo locationInfo;

	/**
	 * Written only through setCurrentUser, which also mirrors the id and gender into AppSettings.
	 */
	private User currentUser;

	/** 本次运行中从会员空间打招呼的次数 */
	private int sayHelloCount;
	/** 配置信息 */
	private GetConfigInfoResponse configInfo;
	/** 第三方广告配置 */
	private String thirdAdConfig;
	/** 是否显示打招呼管家 */
	private int showSayHelloButlerDialog;
	/** 登录后取到的缘分列表 */
	private GetYuanfenResponse yuanfenResponse;
	/** 直销标识 */
	private int appDirectFlag;
	/**
	 * Held in memory only, so it starts as false each time the process starts.
	 */
	private boolean loggedIn;
	/** 上传头像开关 */
	private int uploadPhotoFlag;
	/** 注册返回的用户列表 */
	private List<User> listUser;
	/** 注册问答 */
	private GetRegisterQAResponse registerQAResponse;

	public static YYApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Published here so that static callers, such as RequestManager's config callback, can
		// reach this object.
		instance = this;
	}

	public ImageFetcher getImageLoader() {
		// Built on the first call over the base class's request queue and reused after that, so
		// every caller shares one loader and its tagged requests.
		if (imageLoader == null) {
			imageLoader = new ImageFetcher(getRequestQueue());
		}
		return imageLoader;
	}

	/** 定位设备 */
	public LocationClient getLocationClient() {
		// The listener is registered only when the client is created, so each fix goes to the
		// shared callback list once.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					// Iterates over a copy so that a callback can add or remove callbacks inside
					// update without a ConcurrentModificationException.
					for (BDLocationCallback callback : new ArrayList<BDLocationCallback>(locationCallbacks)) {
						callback.update(location);
					}
				}
			});
		}
		return locationClient;
	}

	public void addLocationCallback(BDLocationCallback callback) {
		// Duplicate registrations (by equals) are ignored, so one callback never gets the same fix
		// twice.
		if (!locationCallbacks.contains(callback)) {
			locationCallbacks.add(callback);
		}
	}

	public void removeLocationCallback(BDLocationCallback callback) {
		// Removing a callback that was never registered does nothing.
		locationCallbacks.remove(callback);
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
		// A null user clears only the field; the uid and gender already stored in AppSettings stay
		// as they were.
		if (currentUser != null) {
			AppSettings.getInstance().setUid(currentUser.getId());
			AppSettings.getInstance().setGender(currentUser.getGender());
		}
	}

	/** 漂流瓶入口：bottleShow 为 1 且 bottleType 为 2 时显示(设置中的配置) */
	public int getBottleShow() {
		// Reads the value that setConfigInfo stored, and is 0 until a config with otherCfg has
		// been applied.
		return AppSettings.getInstance().getInt("bottleShow", 0);
	}

	public int getBottleType() {
		return AppSettings.getInstance().getInt("bottleType", 0);
	}

	/** 会员功能是否开启(设置中的配置) */
	public boolean isMemberOn() {
		return AppSettings.getInstance().getBoolean("memberOn", false);
	}

	/** 视频通话：打开通话界面；isReceive 1 表示接听对方邀请 */
	public void startVideoCall(String channel, String userId, String nickName, String imageUrl, int gender,
			int usableTime, boolean showFace, int videoType, int isReceive, int noPwdState, String continueBuyUrl,
			FragmentManager fragmentManager) {
		// Reuses the common call extras and adds the face and video-type options, which only the
		// video path sends.
		Intent intent = callIntent(channel, userId, nickName, imageUrl, gender, usableTime, isReceive, noPwdState,
				continueBuyUrl);
		intent.putExtra("isShowFace", showFace);
		intent.putExtra("videoType", videoType);
		startActivity(intent);
	}

	/** 语音通话：打开通话界面；isReceive 1 表示接听对方邀请 */
	public void startVoiceCall(String channel, String userId, String nickName, String imageUrl, int gender,
			int usableTime, int isReceive, int noPwdState, String continueBuyUrl, FragmentManager fragmentManager) {
		Intent intent = callIntent(channel, userId, nickName, imageUrl, gender, usableTime, isReceive, noPwdState,
				continueBuyUrl);
		// Only this path puts isVoiceChat; on the video path the extra is absent.
		intent.putExtra("isVoiceChat", true);
		startActivity(intent);
	}

	private Intent callIntent(String channel, String userId, String nickName, String imageUrl, int gender,
			int usableTime, int isReceive, int noPwdState, String continueBuyUrl) {
		Intent intent = new Intent(this, VideoChatViewActivity.class);
		// Required because the activity is started from the application context, which has no task
		// of its own; Android refuses such a start without this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("channel", channel);
		intent.putExtra("userId", userId);
		intent.putExtra("nickName", nickName);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("gender", gender);
		intent.putExtra("usableTime", usableTime);
		intent.putExtra("isReceive", isReceive);
		intent.putExtra("noPwdState", noPwdState);
		intent.putExtra("continueBuyUrl", continueBuyUrl);
		return intent;
	}

	public GetConfigInfoResponse getConfigInfo() {
		return configInfo;
	}

	/** 存配置；其中的开关和短信打招呼参数存入设置，由各自的 getter 读取 */
	public void setConfigInfo(GetConfigInfoResponse configInfo) {
		// The field is replaced even by null, but the static configs and AppSettings are written
		// only when the response is not null.
		this.configInfo = configInfo;
		if (configInfo != null) {
			PayDialogCfg.setInstance(configInfo.getPayDialogCfg());
			SeniorMemberCfg.setInstance(configInfo.getSeniorMemberCfg());
			NiceGirlCfg.setInstance(configInfo.getNiceGirlCfg());
			AppSettings settings = AppSettings.getInstance();
			// Gson turns a null signInfo into the text "null", so a JSON string is stored in
			// either case.
			settings.putString("signInfo", new Gson().toJson(configInfo.getSignInfo()));
			OtherCfg other = configInfo.getOtherCfg();
			// When otherCfg is missing, the values saved by an earlier config stay in AppSettings
			// and the getters keep returning them.
			if (other != null) {
				settings.putInt("bottleShow", other.getBottleShow());
				settings.putInt("bottleType", other.getBottleType());
				settings.putBoolean("memberOn", other.isMemberOn());
				settings.putInt("phoneStatus", other.getPhoneStatus());
				settings.putString("defaultHeadUrl", other.getDefaultHeadUrl());
				settings.putInt("showContactFlag", other.getShowContactFlag());
				settings.putBoolean("showOnlineState", other.isShowOnlineState());
				settings.putString("senderId", other.getSenderId());
				settings.putString("senderSign", other.getSenderSign());
				settings.putString("addresseeId", other.getAddresseeId());
				settings.putString("persona", other.getPersona());
			}
		}
	}

	/** 初始化定位SDK */
	public void initSdk() {
		// Only forces creation of the location client and its listener.
		getLocationClient();
	}

	/** 启动网络请求服务 */
	public void initServices() {
		// Only forces the base class to create its request queue.
		getRequestQueue();
	}

	/** 从服务器取当前用户的资料，取到后通知资料变化 */
	public void refreshUser() {
		// There is no request body, so RequestManager takes the path from MyInfoResponse, which is
		// "/space/myInfo".
		RequestManager.getInstance().request(MyInfoResponse.class, new RequestCallback.Adapter() {
			@Override
			public void onSuccess(String url, Object data) {
				// The user and its AppSettings copies are updated before the event is posted, so
				// subscribers read the new data.
				setCurrentUser(((MyInfoResponse) data).getUser());
				// The flags mean: info changed, no avatar update, no profile completion.
				EventBusHelper.getInstance().post(new ChangeInfoEvent(true, false, false));
			}
		});
	}

	public void setThirdAdConfig(String thirdAdConfig) {
		this.thirdAdConfig = thirdAdConfig;
	}

	public void setShowSayHelloButlerDialog(int showSayHelloButlerDialog) {
		this.showSayHelloButlerDialog = showSayHelloButlerDialog;
	}

	public void setYuanfenResponse(GetYuanfenResponse yuanfenResponse) {
		this.yuanfenResponse = yuanfenResponse;
	}

	public void setAppDirectFlag(int appDirectFlag) {
		this.appDirectFlag = appDirectFlag;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setUploadPhotoFlag(int uploadPhotoFlag) {
		this.uploadPhotoFlag = uploadPhotoFlag;
	}

	public void setListUser(List<User> listUser) {
		this.listUser = listUser;
	}

	public void setRegisterQAResponse(GetRegisterQAResponse registerQAResponse) {
		this.registerQAResponse = registerQAResponse;
	}

	/** 进入首页：首页不再是已销毁状态 */
	public void onHomeEntered() {
		AppSettings.getInstance().putBoolean("homeActivityOnDestroy", false);
	}

	/** 协议页参数：应用包名 */
	public String getProtocolParam() {
		return getPackageName();
	}

	/** 1 显示会员的微信、QQ 查看入口 */
	public int getShowContactFlag() {
		return AppSettings.getInstance().getInt("showContactFlag", 0);
	}

	/** 会员空间是否显示对方在线状态 */
	public boolean isShowOnlineState() {
		// Defaults to true, unlike the other switches here, so online state is shown until a
		// config turns it off.
		return AppSettings.getInstance().getBoolean("showOnlineState", true);
	}

	/** 会员空间的左右滑动引导 */
	public boolean isShowSlideGuide() {
		// Kept only in AppSettings and never written by setConfigInfo; setShowSlideGuide writes
		// the same key.
		return AppSettings.getInstance().getBoolean("showSlideGuide", true);
	}

	public void setShowSlideGuide(boolean show) {
		AppSettings.getInstance().putBoolean("showSlideGuide", show);
	}

	public int getSayHelloCount() {
		// Counter held in memory; like any int field it starts again at 0 with the process.
		return sayHelloCount;
	}

	public void setSayHelloCount(int sayHelloCount) {
		this.sayHelloCount = sayHelloCount;
	}

	/** 短信打招呼：发送方、签名、收信方、人设(数字) */
	public String getSenderId() {
		// These read values that setConfigInfo stored from otherCfg, and return the defaults given
		// here until then.
		return AppSettings.getInstance().getString("senderId", "");
	}

	public String getSenderSign() {
		return AppSettings.getInstance().getString("senderSign", "");
	}

	public String getAddresseeId() {
		return AppSettings.getInstance().getString("addresseeId", "");
	}

	public String getPersona() {
		// Defaults to "0" rather than an empty string, so a caller parsing it as a number gets 0.
		return AppSettings.getInstance().getString("persona", "0");
	}

	/** 渠道号 */
	public String getChannel() {
		// Read from a string resource, not from the server config.
		return getString(R.string.app_channel);
	}

	/** 取消带标记的图片请求 */
	public void cancelImageRequests() {
		// Goes through getImageLoader, so it creates the loader if none exists yet.
		getImageLoader().cancelTaggedRequests();
	}
}

package com.app;

import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.util.prefs.AppSettings;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.yy.BaseApplication;
import com.yy.location.BDLocationCallback;
import com.yy.util.image.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：全局状态、定位、图片加载
 */
public class YYApplication extends BaseApplication {

	private static YYApplication instance;

	private ImageFetcher imageLoader;

	private LocationClient locationClient;

	private final List<BDLocationCallback> locationCallbacks = new ArrayList<BDLocationCallback>();

	private LocationInfo locationInfo;

	private User currentUser;

	/** 本次运行中从会员空间打招呼的次数 */
	private int sayHelloCount;

	public static YYApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public ImageFetcher getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new ImageFetcher(getRequestQueue());
		}
		return imageLoader;
	}

	/** 定位设备 */
	public LocationClient getLocationClient() {
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					for (BDLocationCallback callback : new ArrayList<BDLocationCallback>(locationCallbacks)) {
						callback.update(location);
					}
				}
			});
		}
		return locationClient;
	}

	public void addLocationCallback(BDLocationCallback callback) {
		if (!locationCallbacks.contains(callback)) {
			locationCallbacks.add(callback);
		}
	}

	public void removeLocationCallback(BDLocationCallback callback) {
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
	}

	/** 1 显示会员的微信、QQ 查看入口 */
	public int getShowContactFlag() {
		return AppSettings.getInstance().getInt("showContactFlag", 0);
	}

	/** 会员空间是否显示对方在线状态 */
	public boolean isShowOnlineState() {
		return AppSettings.getInstance().getBoolean("showOnlineState", true);
	}

	/** 会员空间的左右滑动引导 */
	public boolean isShowSlideGuide() {
		return AppSettings.getInstance().getBoolean("showSlideGuide", true);
	}

	public void setShowSlideGuide(boolean show) {
		AppSettings.getInstance().putBoolean("showSlideGuide", show);
	}

	public int getSayHelloCount() {
		return sayHelloCount;
	}

	public void setSayHelloCount(int sayHelloCount) {
		this.sayHelloCount = sayHelloCount;
	}

	/** 短信打招呼：发送方、签名、收信方、人设(数字) */
	public String getSenderId() {
		return AppSettings.getInstance().getString("senderId", "");
	}

	public String getSenderSign() {
		return AppSettings.getInstance().getString("senderSign", "");
	}

	public String getAddresseeId() {
		return AppSettings.getInstance().getString("addresseeId", "");
	}

	public String getPersona() {
		return AppSettings.getInstance().getString("persona", "0");
	}

	/** 渠道号 */
	public String getChannel() {
		return getString(R.string.app_channel);
	}

	/** 取消带标记的图片请求 */
	public void cancelImageRequests() {
		getImageLoader().cancelTaggedRequests();
	}
}

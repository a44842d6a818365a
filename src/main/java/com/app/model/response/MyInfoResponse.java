/*
 * Own-profile page data: the user's full profile, a reading entry's title and address, a rotating
 * ad list with its interval, and several single ads for fixed page positions.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.User;

import java.util.List;

/**
 * 我的资料 /space/myInfo：用户资料和我的页面的广告
 */
public class MyInfoResponse {

	private User user;
	/** 咪咕阅读标题、地址 */
	private String chuangYiReadTitle;
	private String chuangYiReadUrl;
	/** 轮播广告和轮播间隔(秒) */
	private List<Advert> listAdv;
	private int interval;
	/** 信息流广告 */
	private Advert infoAdv;
	/** 58 广告 */
	private List<Advert> spAdList;
	/** 中间配图广告 */
	private Advert advCenterMigu;
	/** 瀑布流上方特殊位置广告 */
	private Advert advSpecialDisplay;

	public User getUser() {
		return user;
	}

	public String getChuangYiReadTitle() {
		return chuangYiReadTitle;
	}

	public String getChuangYiReadUrl() {
		return chuangYiReadUrl;
	}

	public List<Advert> getListAdv() {
		return listAdv;
	}

	/**
	 * Seconds; for example, 5 means each rotating ad shows for five seconds before the next one.
	 */
	public int getInterval() {
		return interval;
	}

	public Advert getInfoAdv() {
		return infoAdv;
	}

	public List<Advert> getSpAdList() {
		return spAdList;
	}

	public Advert getAdvCenterMigu() {
		return advCenterMigu;
	}

	public Advert getAdvSpecialDisplay() {
		return advSpecialDisplay;
	}
}

/*
 * Full user profile that extends UserBase with account data, detailed attributes stored as id
 * strings, match criteria, media (photos, videos, voice intro), contact handles, display texts and
 * relation flags toward the viewer. Most fields are only read. Setters exist just for account,
 * password, follow count, photo list, blacklist and follow flags, which are the only values that
 * can be changed locally.
 */
package com.app.model;

import java.util.ArrayList;
import java.util.List;

import com.app.video.RecordVideoUser;

/**
 * 用户详细信息
 */
public class User extends UserBase {

	/**
	 * Separate from UserBase's serial version; serializing a User writes the fields of both
	 * classes.
	 */
	private static final long serialVersionUID = 1L;

	/** 账号 */
	private String account;
	/** 密码 */
	private String password;
	/** 审核中的昵称 */
	private String nameState;
	/** 生日 */
	private String birthday;
	/** 学历id */
	private String diploma;
	/** 职业id */
	private String work;
	/** 收入id */
	private String income;
	/** 性格id列表 */
	private List<String> listDisposition;
	/** 爱好id列表 */
	private List<String> listHobby;
	/** 征友条件 */
	private MatcherInfo matcherInfo;
	/** 在意的方面 */
	private CareAbout careAbout;
	/** 关注数 */
	private long followNum;
	/** 相册 */
	private List<Image> listImage;
	/** 录制视频列表 */
	private List<RecordVideoUser> recordVideoUserList;
	/** 录制视频 */
	private RecordVideoUser recordVideoUser;
	/** 微信号 */
	private String wechat;
	/** QQ号 */
	private String qq;
	/** 语音介绍url */
	private String audioUrl;
	/** 语音时长(秒) */
	private int audioTime;
	/** 资料文字 */
	private String infoText;
	/** 更多资料文字 */
	private String moreInfoText;
	/** 资料完整度 */
	private int infoLevel;
	/** 标签 */
	private ArrayList<String> listLable;
	/** 匹配说明(html) */
	private String matcherText;
	/** 匹配问答数 */
	private int matchQaNum;
	/** 书籍广告 */
	private List<Advert> advertBooks;
	/** 是否拉黑 1是 */
	private int isBlackList;
	/** 是否关注 1是 */
	private int isFollow;
	/** 视频在线状态 */
	private int videoOnLine;
	/** 在线状态 1在线 */
	private int onlineState;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNameState() {
		return nameState;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * The id is text here, while MatcherInfo holds its diploma and income ids as ints, so for
	 * example "3" here must be parsed before it is compared with 3 there.
	 */
	public String getDiploma() {
		return diploma;
	}

	public String getWork() {
		return work;
	}

	public String getIncome() {
		return income;
	}

	public List<String> getListDisposition() {
		return listDisposition;
	}

	public List<String> getListHobby() {
		return listHobby;
	}

	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}

	public CareAbout getCareAbout() {
		return careAbout;
	}

	public long getFollowNum() {
		return followNum;
	}

	/**
	 * Lets the count change locally, for example from 10 to 11, without fetching the profile
	 * again.
	 */
	public void setFollowNum(long followNum) {
		this.followNum = followNum;
	}

	/**
	 * Returns the field itself rather than a copy, so changes made by a caller show up in this
	 * User.
	 */
	public List<Image> getListImage() {
		return listImage;
	}

	public void setListImage(List<Image> listImage) {
		this.listImage = listImage;
	}

	/**
	 * The video list and the single recordVideoUser are independent fields, and neither is
	 * initialized here.
	 */
	public List<RecordVideoUser> getRecordVideoUserList() {
		return recordVideoUserList;
	}

	public RecordVideoUser getRecordVideoUser() {
		return recordVideoUser;
	}

	public String getWechat() {
		return wechat;
	}

	public String getQq() {
		return qq;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public int getAudioTime() {
		return audioTime;
	}

	public String getInfoText() {
		return infoText;
	}

	public String getMoreInfoText() {
		return moreInfoText;
	}

	public int getInfoLevel() {
		return infoLevel;
	}

	/**
	 * Typed as ArrayList, unlike the other list fields, which use List.
	 */
	public ArrayList<String> getListLable() {
		return listLable;
	}

	public String getMatcherText() {
		return matcherText;
	}

	public int getMatchQaNum() {
		return matchQaNum;
	}

	public List<Advert> getAdvertBooks() {
		return advertBooks;
	}

	/**
	 * A flag, not a boolean: 1 means blacklisted, and any other value, including the default 0,
	 * means not blacklisted.
	 */
	public int getIsBlackList() {
		return isBlackList;
	}

	public void setIsBlackList(int isBlackList) {
		this.isBlackList = isBlackList;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getVideoOnLine() {
		return videoOnLine;
	}

	/**
	 * Only 1 counts as online; videoOnLine is a separate field.
	 */
	public int getOnlineState() {
		return onlineState;
	}
}

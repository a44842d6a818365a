/*
 * Holds the user's activity summary. It has four counters for questions answered, tweets commented
 * on, tweets released, and people who viewed the user, plus the newest released and newest
 * commented tweet. Only getters are declared.
 */
package com.app.model.response;

import com.app.model.Tweet;

/**
 * 用户数据 /ugc2/userData
 */
public class UserDataResponse {

	/** 匹配问答数 */
	private long qaNum;
	/** 参与(评论)的新鲜事数 */
	private long commentTweetNum;
	/** 发布的新鲜事数 */
	private long releaseTweetNum;
	/** 看过我的人数 */
	private long seeMeNum;
	/** 最新发布的新鲜事 */
	private Tweet releaseTweet;
	/** 最新参与的新鲜事 */
	private Tweet commentTweet;

	public long getQaNum() {
		return qaNum;
	}

	public long getCommentTweetNum() {
		return commentTweetNum;
	}

	public long getReleaseTweetNum() {
		return releaseTweetNum;
	}

	public long getSeeMeNum() {
		return seeMeNum;
	}

	public Tweet getReleaseTweet() {
		return releaseTweet;
	}

	public Tweet getCommentTweet() {
		return commentTweet;
	}
}

/*
 * Immutable event whose one boolean, set at construction, reports whether the matching answers
 * succeeded.
 */
package com.app.event;

/**
 * 匹配问答回答完成
 */
public class MatchingQaEvent {

	private boolean matchingQaIsSuccess;

	public MatchingQaEvent(boolean matchingQaIsSuccess) {
		this.matchingQaIsSuccess = matchingQaIsSuccess;
	}

	public boolean isMatchingQaIsSuccess() {
		return matchingQaIsSuccess;
	}
}

/*
 * Wraps a NoPasswordStatus whose text flag reports success as "1" or "2".
 */
package com.app.model.response;

import com.app.model.NoPasswordStatus;

/**
 * 免密支付结果
 */
public class GoNoPasswordPayResponse {

	private NoPasswordStatus noPasswordStatus;

	public NoPasswordStatus getNoPasswordStatus() {
		return noPasswordStatus;
	}
}

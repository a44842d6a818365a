/*
 * A single-method callback that receives a Baidu location result through update.
 */
package com.yy.location;

import com.baidu.location.BDLocation;

/**
 * 定位回调
 */
public interface BDLocationCallback {
	void update(BDLocation bdLocation);
}

/*
 * A Layout58 whose setData only passes the adverts to setSpAdList, reusing its rows, click
 * forwarding and hide-when-empty handling.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;

import com.app.model.Advert;

import java.util.List;

/**
 * 会员空间的广告列表
 */
public class MemberAdLayout extends Layout58 {

	public MemberAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<Advert> adverts) {
		setSpAdList(adverts);
	}
}

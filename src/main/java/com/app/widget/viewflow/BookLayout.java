/*
 * A Layout58 whose setData only forwards the advert list to setSpAdList, so it reuses that class's
 * row building and hide-when-empty handling.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;

import com.app.model.Advert;

import java.util.List;

/**
 * 会员空间的书籍推荐广告
 */
public class BookLayout extends Layout58 {

	public BookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<Advert> adverts) {
		setSpAdList(adverts);
	}
}

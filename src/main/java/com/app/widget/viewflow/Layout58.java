/*
 * Builds a vertical list from adverts. setSpAdList clears the old rows, hides the view for a null
 * or empty list, and otherwise adds one padded title row per advert. Each row's click passes its
 * advert to the listener that is set at click time, so the listener can be set before or after the
 * list.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.Advert;

import java.util.List;

/**
 * 58 广告列表：每条广告一行标题，点击交给 OnItemClickListener
 */
public class Layout58 extends LinearLayout {

	public interface OnItemClickListener<T> {
		void onItemClick(T item, View view);
	}

	private OnItemClickListener<Advert> onItemClickListener;

	public Layout58(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnItemClickListener(OnItemClickListener<Advert> onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setSpAdList(List<Advert> spAdList) {
		// Clearing first makes repeated calls replace the rows instead of appending to them.
		removeAllViews();
		if (spAdList == null || spAdList.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		for (final Advert advert : spAdList) {
			TextView item = new TextView(getContext());
			item.setText(advert.getTitle());
			// Padding is in raw pixels, not dp.
			item.setPadding(20, 20, 20, 20);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(advert, v);
					}
				}
			});
			addView(item);
		}
	}
}

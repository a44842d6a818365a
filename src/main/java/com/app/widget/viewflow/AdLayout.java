/*
 * A vertical layout that shows one advert's image above its title. It stays hidden until
 * setInfoAdv receives a non-null advert. A click passes the current advert and the host Activity
 * to Advert.Tool.execAdvert, so the view's context has to be an Activity.
 */
package com.app.widget.viewflow;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.model.Advert;
import com.yy.util.image.ImageDefaults;
import com.yy.util.text.StringUtil;

/**
 * 信息流广告：图片和标题，点击打开广告；控件 id 固定为 43456
 */
public class AdLayout extends LinearLayout {

	private final ImageView imageView;
	private final TextView titleView;
	private Advert infoAdv;

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs after super has read the XML attributes, so it overrides any android:id given in
		// the layout.
		setId(43456);
		setOrientation(VERTICAL);
		// Starts hidden; only setInfoAdv with a non-null advert makes it visible.
		setVisibility(GONE);
		imageView = new ImageView(context);
		addView(imageView);
		titleView = new TextView(context);
		addView(titleView);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Advert.Tool.execAdvert(infoAdv, (Activity) getContext());
			}
		});
	}

	public void setInfoAdv(Advert infoAdv) {
		this.infoAdv = infoAdv;
		if (infoAdv == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		titleView.setText(infoAdv.getTitle());
		// With an empty image URL no load is started, and imageView keeps whatever it showed
		// before.
		if (!StringUtil.isEmpty(infoAdv.getImgUrl())) {
			YYApplication.getInstance().getImageLoader().get(infoAdv.getImgUrl(),
					ImageDefaults.getImageListener(imageView));
		}
	}
}

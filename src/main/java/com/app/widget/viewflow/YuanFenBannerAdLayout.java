/*
 * An ImageView that shows one advert from an AdResponse at a time and can rotate through them on a
 * timer. setAdResponse shows the first advert. start schedules the next Runnable, which moves
 * position forward modulo the list size and re-posts itself every interval seconds until stop
 * removes it. A click opens whichever advert position currently points to.
 */
package com.app.widget.viewflow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.YYApplication;
import com.app.model.Advert;
import com.yy.util.image.ImageDefaults;
import com.yy.util.text.StringUtil;

import java.util.List;

/**
 * 轮播广告：按间隔(秒)依次显示广告图片，点击打开当前广告
 */
public class YuanFenBannerAdLayout extends ImageView {

	public static class AdResponse {

		private List<Advert> listAdv;
		private int interval;

		public void setListAdv(List<Advert> listAdv) {
			this.listAdv = listAdv;
		}

		public void setInterval(int interval) {
			this.interval = interval;
		}
	}

	private final Handler handler = new Handler();
	private AdResponse adResponse;
	/**
	 * Index of the advert on screen; the modulo in show keeps it inside the list.
	 */
	private int position;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			show(position + 1);
			// Example: an interval of 5 re-posts after 5000 ms, and with 3 adverts the position
			// runs 0, 1, 2, 0.
			handler.postDelayed(this, adResponse.interval * 1000L);
		}
	};

	public YuanFenBannerAdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the current position; the context has to be an Activity.
				Advert.Tool.execAdvert(adResponse.listAdv.get(position), (Activity) getContext());
			}
		});
	}

	public void setAdResponse(AdResponse adResponse) {
		this.adResponse = adResponse;
		show(0);
	}

	private void show(int index) {
		if (adResponse.listAdv == null || adResponse.listAdv.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		// Wraps the index; for example, index 3 with 3 adverts becomes 0.
		position = index % adResponse.listAdv.size();
		Advert advert = adResponse.listAdv.get(position);
		setContentDescription(advert.getTitle());
		if (!StringUtil.isEmpty(advert.getImgUrl())) {
			YYApplication.getInstance().getImageLoader().get(advert.getImgUrl(), ImageDefaults.getImageListener(this));
		}
	}

	/** 开始轮播(多于一条广告时) */
	public void start() {
		// Removing any pending runnable first keeps a second call to start from running two chains
		// at once.
		stop();
		// A single advert or an interval of zero or less leaves rotation off.
		if (adResponse != null && adResponse.listAdv != null && adResponse.listAdv.size() > 1
				&& adResponse.interval > 0) {
			handler.postDelayed(next, adResponse.interval * 1000L);
		}
	}

	public void stop() {
		handler.removeCallbacks(next);
	}
}

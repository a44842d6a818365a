/*
 * A ListView that keeps a separate background image sized to its header row and moves it at half
 * the header's scroll speed, and lets a tap on the header enlarge it. setParallaxViews has to run
 * first: it binds the header and the image and records the base height that zooming and restoring
 * work from. Scroll callbacks, zoom and restore all end in refreshHeader, which copies the header
 * height onto the image and sets the image's translation. zoomed is the only switch between the
 * enlarged and normal states.
 */
package com.app.widget.autoscrollviewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.R;

/**
 * 视差列表：列表头(照片)后面垫一张同高的大图(main_bottom_image)，列表上滑时大图以一半的速度跟随；
 * 点按列表头放大到 setViewsBounds 给的倍数，再点一次或 restoreZoom 还原
 */
public class ParallaxScollListView extends ListView implements AbsListView.OnScrollListener {

	/** 头部菜单状态，-1 为关闭 */
	public int menuState = -1;

	private View header;

	private View bottomImage;

	/**
	 * Subtracted from the screen height to cap how far the header can grow when zoomed.
	 */
	private int statusBarHeight;

	/** 列表头原高度 */
	private int headerHeight;

	/** 放大倍数 */
	private double zoomRatio = 1;

	private boolean zoomed;

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list is its own scroll listener, so a later setOnScrollListener call would replace
		// it and the image would stop following.
		setOnScrollListener(this);
	}

	/** header 取 root 中大图的高度 */
	public void setParallaxViews(View header, View root, int statusBarHeight) {
		this.header = header;
		this.bottomImage = root.findViewById(R.id.main_bottom_image);
		this.statusBarHeight = statusBarHeight;
		// restoreZoom later returns the header to this height.
		headerHeight = bottomImage.getLayoutParams().height;
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
	}

	public void setViewsBounds(double zoomRatio) {
		this.zoomRatio = zoomRatio;
	}

	public void showHeaderImage() {
		bottomImage.setVisibility(View.VISIBLE);
	}

	/** 点按列表头：放大(不超过屏幕去掉状态栏的高度)或还原 */
	public void onHeaderTap() {
		if (zoomed) {
			restoreZoom();
		} else if (header != null) {
			int maxHeight = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
			// Example: a 400 px base, ratio 2.5, a 1920 px screen and a 60 px status bar give
			// min(1000, 1860) = 1000 px. A ratio of 5 would be capped at 1860.
			setHeaderHeight((int) Math.min(headerHeight * zoomRatio, maxHeight));
			zoomed = true;
			// Scrolls back to the first row so the enlarged header is in view.
			setSelection(0);
		}
	}

	public boolean isZoomed() {
		return zoomed;
	}

	public void restoreZoom() {
		// Before setParallaxViews, setHeaderHeight returns early on the null header, but zoomed is
		// still cleared.
		setHeaderHeight(headerHeight);
		zoomed = false;
	}

	/** 换会员时还原放大 */
	public void resetHeader() {
		restoreZoom();
	}

	/** 大图回到初始位置 */
	public void resetPosition() {
		if (bottomImage != null) {
			bottomImage.setTranslationY(0);
		}
	}

	/** 大图跟随列表头：同高，上移列表头上移距离的一半；列表头滑出后大图移出 */
	public void refreshHeader() {
		if (header == null) {
			return;
		}
		// Layout params are set only when the heights differ, which avoids a new layout pass on
		// every scroll callback.
		ViewGroup.LayoutParams params = bottomImage.getLayoutParams();
		if (params.height != header.getLayoutParams().height) {
			params.height = header.getLayoutParams().height;
			bottomImage.setLayoutParams(params);
		}
		// While the header is a child of this list, its top goes from 0 toward negative values as
		// it scrolls off, and the image moves half that distance; for example, a top of -200 gives
		// -100. Otherwise the image is shifted up by its own full height.
		bottomImage.setTranslationY(header.getParent() == this ? header.getTop() / 2 : -params.height);
		bottomImage.invalidate();
	}

	private void setHeaderHeight(int height) {
		if (header == null) {
			return;
		}
		// Changes the header's existing params in place; refreshHeader then reads the new height
		// from the same object and copies it to the image.
		header.getLayoutParams().height = height;
		header.requestLayout();
		refreshHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs on each scroll callback, keeping the image aligned with the header.
		refreshHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

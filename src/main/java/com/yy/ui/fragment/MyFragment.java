/*
 * A Fragment base class that calls onVisible(true) when it becomes the visible page while already
 * resumed.
 */
package com.yy.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 标签页 Fragment：切换到本页(且已显示)时调用 onVisible(true)
 */
public abstract class MyFragment extends Fragment {

	protected abstract void onVisible(boolean isTabChange);

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isResumed filters out visibility-hint changes that arrive before the fragment is
		// resumed.
		if (isVisibleToUser && isResumed()) {
			onVisible(true);
		}
	}
}

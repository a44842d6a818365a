/*
 * Callback for a click on a list item, given its view and adapter position.
 */
package com.app.ui.adapter.viewholder.listener;

import android.view.View;

public interface ItemListener {
	void onItemClick(View view, int position);
}

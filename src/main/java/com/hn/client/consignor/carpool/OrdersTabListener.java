/*
 * Reacts to a tab's checked change. It updates the fragment's CheckableGroup and moves the pager
 * to that tab's page on both checked and unchecked events. It then turns toggle-on-click off for a
 * checked tab and back on for an unchecked one.
 */
package com.hn.client.consignor.carpool;

import com.hn.app.widget.CheckableTextView;
import com.hn.app.widget.CheckableTextViewListener;

class OrdersTabListener implements CheckableTextViewListener {

	final SourceOfGoodsOrdersFragment fragment;

	OrdersTabListener(SourceOfGoodsOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CheckableTextView view, boolean checked) {
		this.fragment.tabSelector.setViewChecked(view, checked);
		if (view == this.fragment.firstTab) {
			this.fragment.viewPager.setCurrentItem(0, true);
		} else if (view == this.fragment.secondTab) {
			this.fragment.viewPager.setCurrentItem(1, true);
		}

		if (checked) {
			view.setToggleOnClick(false);
		} else {
			view.setToggleOnClick(true);
		}
	}

}

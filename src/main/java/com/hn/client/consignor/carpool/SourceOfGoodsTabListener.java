/*
 * Same tab handling as OrdersTabListener, but for OrdersPagerFragment. It updates that fragment's
 * CheckableGroup and moves its pager to page 0 or 1 for tabOne or tabTwo on every checked change.
 * It then switches toggle-on-click off for a checked tab and on for an unchecked one.
 */
package com.hn.client.consignor.carpool;

import com.hn.app.widget.CheckableTextView;
import com.hn.app.widget.CheckableTextViewListener;

class SourceOfGoodsTabListener implements CheckableTextViewListener {

	final OrdersPagerFragment fragment;

	SourceOfGoodsTabListener(OrdersPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CheckableTextView view, boolean checked) {
		this.fragment.tabSelector.setViewChecked(view, checked);
		if (view == this.fragment.tabOne) {
			this.fragment.viewPager.setCurrentItem(0, true);
		} else if (view == this.fragment.tabTwo) {
			this.fragment.viewPager.setCurrentItem(1, true);
		}

		if (checked) {
			view.setToggleOnClick(false);
		} else {
			view.setToggleOnClick(true);
		}
	}

}

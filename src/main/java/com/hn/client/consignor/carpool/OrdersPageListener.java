/*
 * Keeps the tab header in step with swipes. When the pager settles on page 0 or 1, the matching
 * tab is checked in the fragment's CheckableGroup and the underline layout moves to the same
 * index. Other positions fall through the switch, and scroll callbacks do nothing.
 */
package com.hn.client.consignor.carpool;

import android.support.v4.view.ViewPager;

class OrdersPageListener implements ViewPager.OnPageChangeListener {

	final SourceOfGoodsOrdersFragment fragment;

	OrdersPageListener(SourceOfGoodsOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
			case 0:
				this.fragment.tabSelector.setViewChecked(this.fragment.firstTab, true);
				this.fragment.tabLayout.setCurrentItem(0);
				break;
			case 1:
				this.fragment.tabSelector.setViewChecked(this.fragment.secondTab, true);
				this.fragment.tabLayout.setCurrentItem(1);
				break;
		}
	}

}

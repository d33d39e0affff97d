/*
 * Keeps the header in step whenever the pager changes page. Page 0 checks the first tab button and
 * page 1 checks the second, and the underline layout moves to the same index. Other indexes are
 * ignored, and the scroll callbacks do nothing.
 */
package com.hn.client.carowner.history;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener{
	final OrdersPagerFragment fragment;
	TabPageChangeListener(OrdersPagerFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onPageSelected(int index) {
		switch (index) {
			case 0:
				this.fragment.tabSwitcher.setViewChecked(this.fragment.firstTabButton, true);
				this.fragment.headTab.setCurrentItem(0);
				break;
			case 1:
				this.fragment.tabSwitcher.setViewChecked(this.fragment.secondTabButton, true);
				this.fragment.headTab.setCurrentItem(1);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float percentage, int offset) {
	}
}

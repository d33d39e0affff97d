/*
 * Feeds the fragment's two page views to its ViewPager. Each page is the root view of a child
 * fragment that getPageView builds on demand. The view itself serves as the page key, so
 * isViewFromObject is an identity check. destroyItem only removes the view from the container, and
 * the child stays stored in the fragment's pages array.
 */
package com.hn.client.consignor.carpool;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class OrdersPagerAdapter extends PagerAdapter {

	final SourceOfGoodsOrdersFragment fragment;

	OrdersPagerAdapter(SourceOfGoodsOrdersFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = this.fragment.getPageView(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}
}

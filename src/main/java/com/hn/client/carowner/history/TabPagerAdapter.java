/*
 * Supplies the two tab pages to the ViewPager and builds each one lazily through
 * OrdersPagerFragment.getTabView. Each page's key object is its view, which is why
 * isViewFromObject compares identity and destroyItem can remove the object directly.
 */
package com.hn.client.carowner.history;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends PagerAdapter {
	final OrdersPagerFragment fragment;
	TabPagerAdapter(OrdersPagerFragment fragment){
		this.fragment=fragment;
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
	public Object instantiateItem(ViewGroup parent, int position) {
		View view = this.fragment.getTabView(position);
		parent.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup parent, int index, Object object) {
		parent.removeView((View)object);
	}
}

/*
 * Pages exactly two views supplied by OrdersPagerFragment.getPageView. Each page view is added to
 * the container when created, serves as its own key object, and is removed when destroyed.
 */
package com.hn.client.consignor.carpool;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends PagerAdapter {

    final OrdersPagerFragment owner;

    TabPagerAdapter(OrdersPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough because instantiateItem returns the page view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = owner.getPageView(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

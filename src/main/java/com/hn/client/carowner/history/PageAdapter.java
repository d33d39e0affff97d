/*
 * Pager adapter with a fixed count of two pages, whose views come from
 * OrdersTabFragment.getTabView. instantiateItem adds the view to the container and returns that
 * same view as the page key. That is why isViewFromObject compares by identity and destroyItem
 * casts the key back to a View to remove it.
 */
package com.hn.client.carowner.history;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PageAdapter extends PagerAdapter {
    final OrdersTabFragment owner;

    PageAdapter(OrdersTabFragment owner) {
        this.owner = owner;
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
        View view = owner.getTabView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

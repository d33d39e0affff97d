/*
 * Supplies PublishHistoryFragment's two pages and uses each page's root view as its key object, so
 * isViewFromObject is an identity check.
 */
package com.hn.client.goods;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TabPagerAdapter extends PagerAdapter {

    final PublishHistoryFragment fragment;

    TabPagerAdapter(PublishHistoryFragment fragment) {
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
    public Object instantiateItem(ViewGroup container, int pos) {
        View view = fragment.getPageView(pos);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        // Only the view is removed here. The page fragment stays in the fragment's pages array, so
        // instantiating that position again re-adds the same root view.
        container.removeView((View) object);
    }

}

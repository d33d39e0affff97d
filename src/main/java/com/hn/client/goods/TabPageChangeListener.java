/*
 * Keeps the tabs in step when the pager changes page, for example after a swipe. Page 0 checks the
 * first tab and page 1 the second, and each also moves the underline layout to the same index.
 */
package com.hn.client.goods;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final PublishHistoryFragment fragment;

    TabPageChangeListener(PublishHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist, matching TabPagerAdapter's count of 2, and any other
        // position changes nothing.
        switch (position) {
            case 0:
                fragment.tabSwitcher.setChecked(fragment.carpoolTab, true);
                fragment.tabLayout.setCurrentItem(0);
                break;

            case 1:
                fragment.tabSwitcher.setChecked(fragment.sourceOfGoodsTab, true);
                fragment.tabLayout.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

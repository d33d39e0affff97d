/*
 * Keeps the tab header in step with a ViewPager. When page 0 or 1 is selected, it marks the
 * matching tab text as checked through the host's tab switcher and moves headTab to the same
 * index.
 */
package com.hn.client.carowner.history;

import android.support.v4.view.ViewPager;

class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {

    final OrdersTabFragment host;

    TabPageChangeListener2(OrdersTabFragment host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        // Any other position does nothing; the scroll callbacks below are empty.
        switch (position) {
            case 0:
                host.tabSwitcher.onCheckedChanged(host.tabText1, true);
                host.headTab.setCurrentItem(0);
                break;
            case 1:
                host.tabSwitcher.onCheckedChanged(host.tabText2, true);
                host.headTab.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Keeps the tab header of OrdersPagerFragment in step with the pager: when page 0 or page 1
 * becomes selected, the matching tab is selected and the head tab moves to that index.
 */
package com.hn.client.consignor.carpool;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener{
    OrdersPagerFragment owner;
    TabPageChangeListener(OrdersPagerFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onPageSelected(int index) {
        // Only indexes 0 and 1 are handled; any other page index leaves the tabs unchanged.
        switch (index) {
            case 0 :
                owner.tabSelector.select(owner.tabOne, true);
                owner.headTab.setCurrentItem(0);
                break;
            case 1 :
                owner.tabSelector.select(owner.tabTwo, true);
                owner.headTab.setCurrentItem(1);
                break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageScrollStateChanged(int state) {}
}

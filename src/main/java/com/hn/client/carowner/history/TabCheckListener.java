/*
 * Syncs the two order tabs of OrdersTabFragment with its ViewPager: each change is forwarded to
 * tabSwitcher, tabText1 and tabText2 scroll the pager to pages 0 and 1, and a checked tab stops
 * toggling on click while an unchecked one toggles again.
 */
package com.hn.client.carowner.history;

import com.hn.app.widget.CheckableTextView;
import com.hn.app.widget.CheckableTextViewListener;

class TabCheckListener implements CheckableTextViewListener {
    final OrdersTabFragment owner;

    TabCheckListener(OrdersTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CheckableTextView view, boolean isChecked) {
        owner.tabSwitcher.onCheckedChanged(view, isChecked);
        if (view == owner.tabText1) {
            owner.viewPager.setCurrentItem(0, true);
        } else if (view == owner.tabText2) {
            owner.viewPager.setCurrentItem(1, true);
        }

        if (isChecked) {
            view.setToggleOnClick(false);
        } else {
            view.setToggleOnClick(true);
        }
    }
}

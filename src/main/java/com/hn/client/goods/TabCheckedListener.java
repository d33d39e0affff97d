/*
 * Handles a tab's check change in three steps. It mirrors the change into the fragment's tab
 * group, moves the pager to that tab's page with animation, and turns toggle-on-click off for the
 * checked tab and back on for an unchecked one.
 */
package com.hn.client.goods;

import com.hn.app.widget.CheckableTextView;
import com.hn.app.widget.CheckableTextViewListener;

class TabCheckedListener implements CheckableTextViewListener {
    final PublishHistoryFragment fragment;

    TabCheckedListener(PublishHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CheckableTextView v, boolean checked) {
        fragment.tabSwitcher.setChecked(v, checked);

        if (v == fragment.carpoolTab)
            fragment.viewPager.setCurrentItem(0, true);
        else if (v == fragment.sourceOfGoodsTab)
            fragment.viewPager.setCurrentItem(1, true);

        if (checked)
            v.setToggleOnClick(false);
        else
            v.setToggleOnClick(true);
    }
}

/*
 * Reacts when a header tab button is checked or unchecked: it updates the shared checkable group
 * and moves the pager to that button's page. The page moves on every change, checked or not.
 * Toggle-on-click is turned off for a checked button and turned back on for an unchecked one.
 */
package com.hn.client.carowner.history;

import com.hn.app.widget.CheckableTextView;
import com.hn.app.widget.CheckableTextViewListener;

class TabCheckedListener implements CheckableTextViewListener{
	final OrdersPagerFragment fragment;
	TabCheckedListener(OrdersPagerFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onCheckedChanged(CheckableTextView view, boolean checked) {
		this.fragment.tabSwitcher.setViewChecked(view, checked);
		if (view == this.fragment.firstTabButton) {
			this.fragment.viewPager.setCurrentItem(0, true);
			
		} else if (view == this.fragment.secondTabButton) {
			this.fragment.viewPager.setCurrentItem(1, true);
		}
		if(checked){
			view.setToggleOnClick(false);
		}else{
			view.setToggleOnClick(true);
		}
	}
	

}

/*
 * Shows a two-tab screen whose pages are fragments that are created on demand and driven by hand
 * instead of through a fragment manager. After the view is created, views are injected, the pager
 * gets its listener and adapter, both tabs join one checkable group, and the tab named by the
 * to_index argument is checked. The host's lifecycle callbacks are passed on to every page created
 * so far. This fragment registers with ActivityResults on start and unregisters on destroy.
 */
package com.hn.client.carowner.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.hn.app.UIFragment;
import com.hn.app.checkable.CheckableGroup;
import com.hn.app.event.ActivityResults;
import com.hn.app.widget.CheckableTextView;
import com.hn.app.widget.UnderLineLinearLayout;
import com.hn.client.consignor.R;
import com.hn.client.main.BaseFragment;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class OrdersTabFragment extends UIFragment implements OnClickListener {

	@ViewInject(id = R.id.head_tab)
	UnderLineLinearLayout headTab;
	@ViewInject(id = R.id.viewpager)
	ViewPager viewPager;

	@ViewInject(id = R.id.btn_text1)
	CheckableTextView tabText1;
	@ViewInject(id = R.id.btn_text2)
	CheckableTextView tabText2;

	CheckableGroup tabSwitcher = new CheckableGroup();
	/**
	 * Pages by tab index: 0 is the order list, 1 is the history; a slot stays null until ensureTab
	 * fills it.
	 */
	private BaseFragment[] tabPages = new BaseFragment[2];

	@ViewInject(id = R.id.main_btn_back)
	private View backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_pcb_carowner_carpool_orders, null);
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Injection must come before initTabs, which uses the injected pager and tab views.
		new ViewInjector(this).inject(this);
		initTabs();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Existing pages get onResume when this fragment starts, not in its onResume; pages not
		// yet created get nothing.
		dispatchResume();
		ActivityResults.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		dispatchPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		dispatchStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dispatchDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		dispatchDestroy();
		
		ActivityResults.getInstance().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		dispatchDetach();
	}

	private void initTabs() {
		// The pager is set up first so it already has its adapter when the initial tab is checked.
		initPager();

		// Both tabs are registered with the same group before the initial tab is checked.
		tabSwitcher.getKeyFor(tabText1);
		tabSwitcher.getKeyFor(tabText2);
		TabCheckListener tabSwitcherListener = new TabCheckListener(this);
		tabText1.setOnCheckedChangeListener(tabSwitcherListener);
		tabText2.setOnCheckedChangeListener(tabSwitcherListener);
		
		Bundle bundle = getArguments();
		// Without arguments or a to_index entry the first tab is used; only the value 1 selects
		// the second tab, e.g. 2 falls back to the first.
		int toIndex = bundle != null ? bundle.getInt("to_index", 0) : 0;
		
		CheckableTextView checkedView = toIndex == 1 ? tabText2 : tabText1;
		tabSwitcher.setViewChecked(checkedView, true);
	}

	private void initPager() {
		viewPager.setOnPageChangeListener(new TabPageChangeListener2(this));
		viewPager.setAdapter(new PageAdapter(this));
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		}
	}

	private void dispatchResume() {
		for (int i = 0; i < tabPages.length; ++i) {
			if (tabPages[i] != null) {
				tabPages[i].onResume();
			}
		}
	}
	
	private void dispatchPause() {
		for (int i = 0; i < tabPages.length; ++i) {
			if (tabPages[i] != null) {
				tabPages[i].onPause();
			}
		}
	}
	
	private void dispatchStop() {
		for (int i = 0; i < tabPages.length; ++i) {
			if (tabPages[i] != null) {
				tabPages[i].onStop();
			}
		}
	}
	
	private void dispatchDestroyView() {
		for (int i = 0; i < tabPages.length; ++i) {
			if (tabPages[i] != null) {
				tabPages[i].onDestroyView();
			}
		}
	}
	
	private void dispatchDestroy() {
		for (int i = 0; i < tabPages.length; ++i) {
			if (tabPages[i] != null) {
				tabPages[i].onDestroy();
			}
		}
	}
	
	private void dispatchDetach() {
		for (int i = 0; i < tabPages.length; ++i) {
			if (tabPages[i] != null) {
				tabPages[i].onDetach();
			}
		}
	}
	
	// 标签页按需创建，并手动走一遍生命周期
	private void ensureTab(int index) {
		// A page is built once and then reused. It is given the activity and taken through create,
		// view creation with no container, state restore, start and resume in that order, because
		// no fragment manager does it.
		if (tabPages[index] == null) {
			BaseFragment page = null;

			if (index == 0) {
				page = new OrderListFragment();
			} else if (index == 1) {
				page = new CarpoolOrderHistoryFragment();
			}
			tabPages[index] = page;
			tabPages[index].setActivity(getActivity());
			tabPages[index].onCreate(null);
			tabPages[index].onCreateView(LayoutInflater.from(getActivity()), null, null);
			tabPages[index].onViewCreated(tabPages[index].getRootView(), null);
			tabPages[index].onViewStateRestored(null);
			tabPages[index].onStart();
			
			tabPages[index].onResume();
		}
	}
	
	View getTabView(int index) {
		// Asking for a tab's view creates its page first if needed, then returns that page's root
		// view.
		ensureTab(index);
		if (index < 0 && index >= tabPages.length)
			return null;
		return tabPages[index].getRootView();
	}
	
}

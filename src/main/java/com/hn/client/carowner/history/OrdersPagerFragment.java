/*
 * Hosts two history tabs, CarpoolOrderFragment and SourceOfGoodsListFragment, in a ViewPager
 * driven by two checkable header buttons. The tabs are not added through a fragment manager. When
 * the pager adapter asks for a tab's view, createTab builds that tab and calls its lifecycle
 * methods by hand. Afterwards this fragment forwards its own start, pause, stop, destroy and
 * detach callbacks to every tab that exists. TabCheckedListener and TabPageChangeListener keep the
 * header buttons and the pager in step by reaching into this fragment's package-visible fields.
 */
package com.hn.client.carowner.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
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

public  class OrdersPagerFragment extends UIFragment implements View.OnClickListener{
	@Override
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_pcb_carowner_source_of_goods_orders, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Injection must run before initTabs, because it fills the pager and tab button fields
		// that initTabs uses.
		ViewInjector injector = new ViewInjector(this);
		injector.inject(this);
		this.initTabs();
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart(){
		super.onStart();
		// Tabs that were built earlier restart along with this fragment, and tabs not yet built
		// are skipped because their slot is still null.
		this.resumeTabs();
		ActivityResults.getInstance().register(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		this.pauseTabs();
	}
	@Override
	public void onStop() {
		super.onStop();
		this.stopTabs();
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		this.destroyTabViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.destroyTabs();
		ActivityResults.getInstance().unregister(this);
	}

	@Override
	public void onDetach(){
		super.onDetach();
		this.detachTabs();
	}

	private void initTabs(){
		this.initViewPager();
		tabSwitcher.getKeyFor(firstTabButton);
		tabSwitcher.getKeyFor(secondTabButton);
		TabCheckedListener checkedListener = new TabCheckedListener(this);
		firstTabButton.setOnCheckedChangeListener(checkedListener);
		secondTabButton.setOnCheckedChangeListener(checkedListener);
		// The starting tab comes from the to_index argument: 1 picks the second tab, and any other
		// value, including a missing argument, picks the first.
		int index = 0;
		Bundle argument = this.getArguments();
		if (argument != null) {
			index = argument.getInt("to_index", 0);
		}
		CheckableTextView checkedView = firstTabButton;
		if (index == 1) {
			checkedView = secondTabButton;
		}
		tabSwitcher.setViewChecked(checkedView, true);
	}
	private void initViewPager(){
		// The page-change listener updates the header buttons when the page changes, for example
		// when the user swipes.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		viewPager.setAdapter(new TabPagerAdapter(this));
	}
	@Override
	public void onClick(View view) {
		if (view == backButton) {
			this.onBackPressed();
		}
	}

	private void resumeTabs() {
		for (int i = 0; i < TAB_COUNT; ++i) {
			if (tabs[i] != null) {
				tabs[i].onResume();
			}
		}
	}

	private void pauseTabs() {
		for (int i = 0; i < TAB_COUNT; ++i) {
			if (tabs[i] != null) {
				tabs[i].onPause();
			}
		}
	}

	private void stopTabs() {
		for (int i = 0; i < TAB_COUNT; ++i) {
			if (tabs[i] != null) {
				tabs[i].onStop();
			}
		}
	}

	private void destroyTabViews() {
		for (int i = 0; i < TAB_COUNT; ++i) {
			if (tabs[i] != null) {
				tabs[i].onDestroyView();
			}
		}
	}

	private void destroyTabs() {
		for (int i = 0; i < TAB_COUNT; ++i) {
			if (tabs[i] != null) {
				tabs[i].onDestroy();
			}
		}
	}

	private void detachTabs() {
		for (int i = 0; i < TAB_COUNT; ++i) {
			if (tabs[i] != null) {
				tabs[i].onDetach();
			}
		}
	}
	/**
	 * Builds the tab at this position on first request only, with position 0 or 1 as the valid
	 * choices. It passes this fragment's activity in first, then drives the tab through create,
	 * view creation, view-state restore, start and resume, all with null arguments.
	 */
	private void createTab(int position) {
		if (tabs[position] == null) {
			BaseFragment fragment = null;
			if (position == 0) {
				fragment = new CarpoolOrderFragment();
			} else if (position == 1) {
				fragment = new SourceOfGoodsListFragment();
			}
			tabs[position] = fragment;
			tabs[position].setActivity(this.getActivity());
			tabs[position].onCreate(null);
			tabs[position].onCreateView(LayoutInflater.from(this.getActivity()), null, null);
			// The return value of onCreateView is not used. The view is read back through
			// getRootView, which SourceOfGoodsListFragment sets in its own onCreateView.
			tabs[position].onViewCreated(tabs[position].getRootView(), null);
			tabs[position].onViewStateRestored(null);
			tabs[position].onStart();
			tabs[position].onResume();
		}
	}

	/**
	 * Called from TabPagerAdapter.instantiateItem; builds the tab when needed and returns its root
	 * view for the pager to add.
	 */
	View getTabView(int position) {
		this.createTab(position);
		View view = null;
		if (position >= 0 || position < TAB_COUNT) {
			view = tabs[position].getRootView();
		}
		return view;
	}

	@ViewInject(id=R.id.main_btn_back) private View backButton;
	@ViewInject(id=R.id.head_tab) UnderLineLinearLayout headTab;
	@ViewInject(id=R.id.viewpager) ViewPager viewPager;
	@ViewInject(id=R.id.btn_text1) CheckableTextView firstTabButton;
	@ViewInject(id=R.id.btn_text2) CheckableTextView secondTabButton;
	CheckableGroup tabSwitcher = new CheckableGroup();
	private static final int TAB_COUNT = 2;
	/**
	 * One slot per tab, filled lazily by createTab; every lifecycle forwarding loop skips null
	 * slots.
	 */
	private BaseFragment[] tabs = new BaseFragment[TAB_COUNT];
}

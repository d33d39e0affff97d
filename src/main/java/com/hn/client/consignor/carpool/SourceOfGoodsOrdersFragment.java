/*
 * Hosts two child pages behind a two-tab header and a ViewPager, creating the child fragments by
 * hand instead of through a FragmentManager. Each child is built the first time the pager asks for
 * its view and is kept in pages. From then on the host drives the child's lifecycle itself: its
 * onStart becomes the children's onResume, and pause, stop, view destruction, destroy and detach
 * are passed on to whichever children exist. OrdersTabListener and OrdersPageListener keep tab
 * checks and page swipes in step. The starting tab comes from the to_index argument.
 */
package com.hn.client.consignor.carpool;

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

public class SourceOfGoodsOrdersFragment extends UIFragment implements View.OnClickListener {

	@ViewInject(id = R.id.main_btn_back)
	private View backButton;

	@ViewInject(id = R.id.viewpager)
	ViewPager viewPager;

	@ViewInject(id = R.id.head_tab)
	UnderLineLinearLayout tabLayout;

	@ViewInject(id = R.id.btn_text1)
	CheckableTextView firstTab;

	@ViewInject(id = R.id.btn_text2)
	CheckableTextView secondTab;

	/**
	 * Shared with both listeners, which check tabs through it.
	 */
	CheckableGroup tabSelector = new CheckableGroup();

	/**
	 * Index 0 and 1 match pager positions; each slot stays null until createPage fills it, and
	 * every loop below skips null slots.
	 */
	private BaseFragment[] pages = new BaseFragment[2];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_pcb_consignor_source_of_goods_orders, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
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
	public void onStart() {
		super.onStart();
		resumePages();
		// Registered here and unregistered in onDestroy.
		ActivityResults.getInstance().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		pausePages();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopPages();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		destroyPageViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyPages();
		// Children are destroyed before this host unregisters from ActivityResults.
		ActivityResults.getInstance().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		detachPages();
	}

	private void initTabs() {
		initViewPager();
		this.tabSelector.getKeyFor(this.firstTab);
		this.tabSelector.getKeyFor(this.secondTab);
		OrdersTabListener tabListener = new OrdersTabListener(this);
		this.firstTab.setOnCheckedChangeListener(tabListener);
		this.secondTab.setOnCheckedChangeListener(tabListener);
		int toIndex = 0;
		Bundle args = getArguments();
		if (args != null) {
			toIndex = args.getInt("to_index", 0);
		}
		CheckableTextView activeTab = this.firstTab;
		// to_index 1 selects the second tab; any other value, or no arguments at all, keeps the
		// first.
		if (toIndex == 1) {
			activeTab = this.secondTab;
		}
		this.tabSelector.setViewChecked(activeTab, true);
	}

	private void initViewPager() {
		this.viewPager.setOnPageChangeListener(new OrdersPageListener(this));
		this.viewPager.setAdapter(new OrdersPagerAdapter(this));
	}

	@Override
	public void onClick(View v) {
		if (v == this.backButton) {
			onBackPressed();
		}
	}

	private void resumePages() {
		for (int i = 0; i < 2; i++) {
			if (pages[i] != null) {
				pages[i].onResume();
			}
		}
	}

	private void pausePages() {
		for (int i = 0; i < 2; i++) {
			if (pages[i] != null) {
				pages[i].onPause();
			}
		}
	}

	private void stopPages() {
		for (int i = 0; i < 2; i++) {
			if (pages[i] != null) {
				pages[i].onStop();
			}
		}
	}

	private void destroyPageViews() {
		for (int i = 0; i < 2; i++) {
			if (pages[i] != null) {
				pages[i].onDestroyView();
			}
		}
	}

	private void destroyPages() {
		for (int i = 0; i < 2; i++) {
			if (pages[i] != null) {
				pages[i].onDestroy();
			}
		}
	}

	private void detachPages() {
		for (int i = 0; i < 2; i++) {
			if (pages[i] != null) {
				pages[i].onDetach();
			}
		}
	}

	/**
	 * Runs only once per slot. It replays the creation lifecycle by hand with null bundles, from
	 * setActivity through onResume, so the child's root view exists before the pager adds it.
	 * Position 0 builds SourceOfGoodsOrdersFragment2 and position 1 builds
	 * SourceOfGoodsOrderFragment.
	 */
	private void createPage(int position) {
		if (pages[position] == null) {
			BaseFragment fragment = null;
			switch (position) {
				case 0:
					fragment = new SourceOfGoodsOrdersFragment2();
					break;
				case 1:
					fragment = new SourceOfGoodsOrderFragment();
			}
			pages[position] = fragment;
			pages[position].setActivity(getActivity());
			pages[position].onCreate(null);
			pages[position].onCreateView(LayoutInflater.from(getActivity()), null, null);
			pages[position].onViewCreated(pages[position].getRootView(), null);
			pages[position].onViewStateRestored(null);
			pages[position].onStart();
			pages[position].onResume();
		}
	}

	View getPageView(int position) {
		// createPage must run first, because getRootView is only available after the manual
		// onCreateView.
		createPage(position);
		return position < 0 && position >= 2 ? null : pages[position].getRootView();
	}

}

/*
 * Hosts two pages in one content frame and switches between them with a pair of radio buttons: the
 * left radio shows the LogisticsMapFragment page and the right radio the NearbyMapFragment list.
 * Neither page goes through a fragment manager; each is created on first use, driven through its
 * lifecycle calls by hand, and its root view is added to contentFrame. This fragment's own
 * callbacks forward resume, pause, stop, view destruction, destruction and detach to whichever
 * pages exist, and onStart posts ShowMapPageTask so the map page is created first. The right
 * button opens search on the page of the checked radio.
 */
package com.hn.client.logistics.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.hn.app.UIFragment;
import com.hn.app.event.ActivityResults;
import com.hn.client.consignor.R;
import com.hn.client.main.BaseFragment;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class MapTabFragment extends UIFragment implements 
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	@ViewInject(id = R.id.main_btn_back)
	private View backButton;

	@ViewInject(id = R.id.main_btn_right)
	private View rightButton;

	@ViewInject(id = R.id.fl_content, required = false)
	private FrameLayout contentFrame;
	
	@ViewInject(id = R.id.rb_left, required = false)
	private RadioButton leftRadio;

	@ViewInject(id = R.id.rb_right, required = false)
	private RadioButton rightRadio;

	/**
	 * Each is null until first shown and is then kept for the life of this fragment.
	 */
	private NearbyMapFragment listPage;
	private LogisticsMapFragment mapPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_logistics_map, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewInjector injector = new ViewInjector(this);
		injector.inject(this);
		
		// 默认选择左侧的
		leftRadio.setChecked(true);
		// The listeners are attached after the default check, so that check shows no page; the
		// task posted in onStart creates the map page instead.
		leftRadio.setOnCheckedChangeListener(this);
		rightRadio.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also fires this callback; only the newly checked radio acts.
		if(isChecked) {
			if(buttonView == this.leftRadio) {
				this.showMapPage();
				this.showPage(this.mapPage);
			} else if(buttonView == this.rightRadio) {
				this.showListPage();
				this.showPage(this.listPage);
			}
		}
	}

	/**
	 * Makes the given page visible and hides the other one with GONE; a null page changes nothing,
	 * and the other page may still be null if it was never shown.
	 */
	private void showPage(BaseFragment page) {
		if(page != null) {
			page.getRootView().setVisibility(View.VISIBLE);
			BaseFragment oldPage = (page == this.mapPage) ? this.listPage : this.mapPage;
			if(oldPage != null) {
				oldPage.getRootView().setVisibility(View.GONE);
			}
		}
	}

	private void showListPage() {
		NearbyMapFragment page = this.listPage;
		if(this.listPage == null) {
			// The page is driven by hand and its view is added to the content frame.
			page = new NearbyMapFragment();
			// The page gets the activity before onCreate, and the calls follow the framework's
			// order through onResume, since onViewCreated is given the root view that onCreateView
			// produced.
			page.setActivity(getActivity());
			page.onCreate(null);
			
			page.onCreateView(LayoutInflater.from(getActivity()), null, null);
			
			page.onViewCreated(page.getRootView(), null);
			page.onActivityCreated(null);
			
			page.onStart();
			page.onResume();
			
			listPage = page;
			
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			// The page fills the frame in both dimensions; later calls skip all of this and only
			// refocus and raise the existing view.
			contentFrame.addView(page.getRootView(), param);
		}
		// bringToFront moves the view to the top of the frame, so it draws over the other page.
		page.getRootView().requestFocus();
		page.getRootView().bringToFront();
	}
	
	/**
	 * Uses the same creation sequence as showListPage, for the map page; it has package access so
	 * ShowMapPageTask can call it.
	 */
	final void showMapPage() {
		if(this.mapPage == null) {
			// The page is driven by hand and its view is added to the content frame.
			LogisticsMapFragment fragment = new LogisticsMapFragment();
			fragment.setActivity(getActivity());
			fragment.onCreate(null);
			
			fragment.onCreateView(LayoutInflater.from(getActivity()), null, null);
			
			fragment.onViewCreated(fragment.getRootView(), null);
			fragment.onActivityCreated(null);
			
			fragment.onStart();
			fragment.onResume();
			
			mapPage = fragment;
			
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			contentFrame.addView(fragment.getRootView(), param);
		}
		this.mapPage.getRootView().requestFocus();
		this.mapPage.getRootView().bringToFront();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish2();
		} else if(v == rightButton) {
			BaseFragment currentPage = null;
			// Search goes to the page of the checked radio; if that page was never created,
			// nothing happens.
			if(leftRadio.isChecked() && this.mapPage != null) {
				currentPage = mapPage;
			} else if(rightRadio.isChecked() && this.listPage != null) {
				currentPage = listPage;
			}
			if(currentPage == mapPage && mapPage != null) {
				mapPage.openSearch();
			} else if(currentPage == listPage && listPage != null) {
				listPage.openSearch();
			}
		}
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
		// Pages that already exist get onResume here, not onStart.
		this.resumePages();
		
		ActivityResults.getInstance().register(this);
		
		// Defaulty, we need show left-radio first.
		if(mapPage == null) {
			// Posting the task puts the first creation of the map page after onStart has returned;
			// the task does not call showPage.
			getHandler().post(new ShowMapPageTask(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		this.pausePages();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.stopPages();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.destroyViewPages();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pages are destroyed before this fragment unregisters from ActivityResults, which it
		// registered with in onStart.
		this.destroyPages();
		
		ActivityResults.getInstance().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.detachPages();
	}
	
	private void resumePages() {
		if(mapPage != null) {
			mapPage.onResume();
		}
		if(listPage != null) {
			listPage.onResume();
		}
	}
	
	private void pausePages() {
		if(mapPage != null) {
			mapPage.onPause();
		}
		if(listPage != null) {
			listPage.onPause();
		}
	}
	
	private void stopPages() {
		if(mapPage != null) {
			mapPage.onStop();
		}
		if(listPage != null) {
			listPage.onStop();
		}
	}
	
	private void destroyViewPages() {
		if(mapPage != null) {
			mapPage.onDestroyView();
		}
		if(listPage != null) {
			listPage.onDestroyView();
		}
	}
	
	private void destroyPages() {
		if(mapPage != null) {
			mapPage.onDestroy();
		}
		if(listPage != null) {
			listPage.onDestroy();
		}
	}
	
	private void detachPages() {
		if(mapPage != null) {
			mapPage.onDetach();
		}
		if(listPage != null) {
			listPage.onDetach();
		}
	}
	
}

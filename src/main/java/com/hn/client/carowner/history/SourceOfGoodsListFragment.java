/*
 * Shows history source-of-goods orders in a pull-to-refresh list and switches between loading,
 * content and error layouts. Each load makes a CarOwnerApi request with a fresh OrderListCallback,
 * which posts the outcome to the main thread. There handleResponse passes the page to
 * OrderListAdapter3 through showOrders, or falls through to showErrorState. Pulling down reloads
 * from index 0, and pulling up asks for a start index computed from the adapter's current page.
 * Tapping the error or empty layout shows the loading state and reloads.
 */
package com.hn.client.carowner.history;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.CarOwnerApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.main.BaseFragment;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoOrderDetail;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class SourceOfGoodsListFragment  extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_pcb_carowner_history_source_of_goods_orders, null);
		setRootView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views are searched under the root view saved in onCreateView, because
		// OrdersPagerFragment may drive this fragment by hand instead of attaching it.
		ViewInjector injector = new ViewInjector(this, new ViewFinder3(getRootView()));
		injector.inject(this);
		// The adapter reads its highlight color from this activity's resources when it is
		// constructed.
		this.adapter = new OrderListAdapter3(this, this.getActivity());
		listView = this.pullRefreshList.getRefreshableView();
		// With an empty view set, the ListView shows emptyLayout whenever the adapter count is
		// zero.
		listView.setEmptyView(emptyLayout);
		listView.setDividerHeight(0);
		listView.setDivider(new ColorDrawable(0xffffff));
		listView.setSelector(new ColorDrawable(0xffffff));
		listView.setAdapter(adapter);
		setupPullToRefresh();
		// The loading state also disables pulling, so the user can't start a pull refresh while
		// the first page loads.
		showLoadingState();
		loadFirstPage();
	}
	private void setupPullToRefresh() {
		// BOTH enables pulling down to refresh and pulling up for the next page. The proxies below
		// set labels for the top layout (true, false) and the bottom layout (false, true).
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshList.getLoadingLayoutProxy(true, false).setPullLabel(this.getActivity().getString(R.string.pull_to_refresh_pull_label));// 刚下拉时，显示的提示
		pullRefreshList.getLoadingLayoutProxy(true, false).
				setRefreshingLabel(this.getActivity().getString(R.string.pull_to_refresh_refreshing_label));// 刷新时
		pullRefreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(this.getActivity().getString(R.string.pull_to_refresh_release_label));// 下拉达到一定距离时，显示的提示
		pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(this.getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));// 刚上拉时，显示的提示
		pullRefreshList.getLoadingLayoutProxy(false, true).
				setRefreshingLabel(this.getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));// 刷新时
		pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(this.getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));// 上拉达到一定距离时，显示的提示
		pullRefreshList.setOnRefreshListener(this);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		String label = DateUtils.formatDateTime(this.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Only the top loading layout gets the last-refresh time, and it is set before the reload
		// starts.
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
		loadPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestNextPage();
	}
	private void requestNextPage() {
		PageResult<CargoOrderDetail> pageResult = adapter.getData();
		int startIndex = 0;
		if (pageResult != null) {
			// The start index is currentPage times pageSize plus 20. For example, page 1 with size
			// 20 gives 40, and with no page loaded yet the index stays 0.
			startIndex = pageResult.getCurrentPage() * pageResult.getPageSize() + 20;
		}
		loadPage(startIndex);
	}
	@Override
	public void onClick(View view) {
		// A tap on either the error layout or the empty layout starts a full reload from the first
		// page.
		if (view == unavailableLayout || view == emptyLayout) {
			reload();
		}
	}
	private void reload() {
		showLoadingState();
		loadFirstPage();
	}
	private void loadFirstPage() {
		loadPage(0);
	}
	/**
	 * Each call builds a new CarOwnerApi and OrderListCallback; the reply later arrives on the
	 * main thread in handleResponse or handleError.
	 */
	private void loadPage(int startIndex) {
		CarOwnerApi api = new CarOwnerApi(null);
		OrderListCallback callback = new OrderListCallback(this);
		api.getHistorySourceOfGoodsOrders(startIndex, callback);
	}

	/**
	 * Data is used only when the response code equals the expected success value. Any other code
	 * is first given to ApiErrorHandler. A success code with null data also ends in the error
	 * state, through handleError(null).
	 */
	void handleResponse(ApiResult<PageResult<CargoOrderDetail>> response) {
		PageResult<CargoOrderDetail> pageResult = null;
		if (response.code == 200000) {
			pageResult = response.data;
		} else {
			ApiErrorHandler.handle(response.code);
		}
		if (pageResult != null) {
			showOrders(pageResult);
		} else {
			this.handleError(null);
		}
	}

	/**
	 * The error object is never read, so the null passed from handleResponse is accepted, and
	 * every failure shows the same retry state.
	 */
	void handleError(ApiException error) {
		showErrorState();
	}

	/**
	 * setData replaces the list with this page, and onRefreshComplete ends any pull in progress
	 * before the mode is chosen. An empty page disables pulling, which leaves a tap on the empty
	 * view as the way to reload.
	 */
	private void showOrders(PageResult<CargoOrderDetail> pageResult) {
		contentLayout.setVisibility(View.VISIBLE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		adapter.setData(pageResult);
		pullRefreshList.onRefreshComplete();
		if (adapter.isEmpty()) {
			pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	/**
	 * Hides the content, shows the retry message and disables pulling, so a tap on the unavailable
	 * layout is what starts a new load.
	 */
	private void showErrorState() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		unavailableMessage.setText("请点击重新加载");
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	private void showLoadingState() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingMessage.setText("玩命加载中...");
		pullRefreshList.onRefreshComplete();
		pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreatedHook() {
		super.onViewCreatedHook();
	}

	@ViewInject(id=R.id.pull_refresh_list, required=false) private PullToRefreshListView pullRefreshList;
	@ViewInject(id=R.id.layout_empty) private View emptyLayout;
	@ViewInject(id=R.id.content_layout, required=false) private View contentLayout;
	@ViewInject(id=R.id.loading_layout, required=false) private View loadingLayout;
	@ViewInject(id=R.id.loading_message, required=false) private TextView loadingMessage;
	@ViewInject(id=R.id.unavailable_layout) private View unavailableLayout;
	@ViewInject(id=R.id.unavailable_message, required=false) private TextView unavailableMessage;
	private ListView listView;
	private OrderListAdapter3 adapter;
	private LoadingDialog request = null;
}

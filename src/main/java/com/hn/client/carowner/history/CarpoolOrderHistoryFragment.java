/*
 * Shows the car owner's history of carpool orders in a pull-to-refresh list, with loading, content
 * and retry screens. After the view is created, the fields are injected, the adapter is attached,
 * the loading screen is shown and page index 0 is requested. Each request gets its own
 * HistoryLoadCallback, which posts the result back through runOnMainThread to handleResponse or
 * handleError. Those two switch to the content or the error screen. Pulling down asks for index 0
 * again, pulling up asks for a later index, and tapping the empty or error layout restarts from
 * the loading screen.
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
import com.hn.client.home.order.CargoSourceItem;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class CarpoolOrderHistoryFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * emptyLayout and unavailableLayout are the only injected views not marked click = false, and
	 * they are the two views onClick reacts to.
	 */
	@ViewInject(id = R.id.layout_empty)
	private View emptyLayout;

	@ViewInject(id = R.id.pull_refresh_list, click = false)
	private PullToRefreshListView refreshLayout;

	@ViewInject(id = R.id.content_layout, click = false)
	private View contentLayout;

	@ViewInject(id = R.id.loading_layout, click = false)
	private View loadingLayout;

	@ViewInject(id = R.id.loading_message, click = false)
	private TextView loadingText;

	@ViewInject(id = R.id.unavailable_layout)
	private View unavailableLayout;

	@ViewInject(id = R.id.unavailable_message, click = false)
	private TextView unavailableText;

	private LoadingDialog pendingRequest = null;

	// ---> 内部成员
	/**
	 * 列表
	 */
	private ListView listView;
	/**
	 * 数据适配器
	 */
	private OrderListAdapter2 adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.activity_pcb_carowner_history_carpool_orders, null);
		// The inflated root is stored so onViewCreated can hand getRootView() to ViewFinder2;
		// injection must happen before any injected field is used.
		setRootView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewInjector injector = new ViewInjector(this, new ViewFinder2(getRootView()));
		injector.inject(this);

		adapter = new OrderListAdapter2(this, getActivity());
		listView = refreshLayout.getRefreshableView();
		// 设置空数据布局
		listView.setEmptyView(emptyLayout);
		listView.setDividerHeight(0);

		// An alpha of 0x00 makes the divider and selector fully transparent, so rows show no
		// separator line and no press highlight.
		listView.setDivider(new ColorDrawable(0x00ffffff));
		listView.setSelector(new ColorDrawable(0x00ffffff));

		listView.setAdapter(adapter);

		// 初始化刷新细节
		initRefreshLabels();
		// showLoading disables pulling until the first response arrives; showContent turns it back
		// on.
		showLoading();
		loadFirstPage();
	}

	/**
	 * 初始化下刷新标签内容
	 */
	private void initRefreshLabels() {
		// 两头刷新模式
		refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);

		// Proxy (true, false) addresses the top header and (false, true) the bottom footer, so
		// pull-down and pull-up each get their own labels.
		refreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
		refreshLayout.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_refreshing_label));
		refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_release_label));

		refreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
		refreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		refreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The timestamp is taken when the pull fires, so the label records when this refresh
		// started.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
		// 对外发起数据请求
		requestPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 发起加载下一页的请求
		loadMore();
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		PageResult<CargoSourceItem> data = adapter.getData();
		// Example: currentPage 1 and pageSize 20 give 1 * 20 + 20 = 40. With no page loaded yet,
		// the index is 0.
		int index = data != null ? data.getCurrentPage() * data.getPageSize() + 20 : 0;
		requestPage(index);
	}

	@Override
	public void onClick(View v) {
		if (v == unavailableLayout || v == emptyLayout) {
			// 重新加载
			retry();
		}
	}

	/**
	 * 重试
	 */
	private void retry() {
		showLoading();
		loadFirstPage();
	}

	/**
	 * 加载第一页数据
	 */
	private void loadFirstPage() {
		requestPage(0);
	}

	// ---> 数据加载调用

	/**
	 * API发起请求
	 * 
	 * @param index
	 */
	private void requestPage(int index) {
		CarOwnerApi api = new CarOwnerApi(null);
		// A fresh callback is made for each request. Requests can overlap, and whichever response
		// is delivered last is what the list shows, because showContent replaces the adapter's
		// data.
		HistoryLoadCallback callback=new HistoryLoadCallback(this);
		
		api.getHistoryCarpoolOrders(index,callback );
	}

	// <----

	// ---> 数据派送代码

	/**
	 * 处理接口响应
	 * 
	 * @param result
	 */
	void handleResponse(ApiResult<PageResult<CargoSourceItem>> result) {
		PageResult<CargoSourceItem> data = null;
		// Only code 200000 with non-null data reaches showContent. Any other code goes to
		// ApiErrorHandler first. A 200000 with null data goes to the error screen without calling
		// it.
		if (result.code == 200000) {
			data = result.data;
		} else {
			ApiErrorHandler.handle(result.code);
		}
	
		if(data!=null){
			showContent(data);
		}else{
			handleError(null);
		}
	}

	/**
	 * 处理接口错误
	 * 
	 * @param e
	 */
	void handleError(ApiException e) {
		// The exception is not inspected, so every failure ends on the same retry screen.
		showError();
	}

	// <----

	// ---> 变化UI

	/**
	 * 显示内容层
	 * 
	 * @param data
	 */
	private void showContent(PageResult<CargoSourceItem> data) {
		contentLayout.setVisibility(View.VISIBLE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	
		// The new page replaces the previous data rather than adding to it, so the list holds only
		// the latest response.
		adapter.setData(data);
		refreshLayout.onRefreshComplete();
		// An empty result disables both pull directions, leaving a tap on the empty view as the
		// only way to reload.
		if (adapter.isEmpty()) {
			// 显示空
			refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	private void showError() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		unavailableText.setText("请点击重新加载");

		// onRefreshComplete hides any header or footer still spinning. Pulling is disabled, so
		// only a tap on the error layout retries.
		refreshLayout.onRefreshComplete();
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	private void showLoading() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("玩命加载中...");

		refreshLayout.onRefreshComplete();
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	// <----



	@Override
	public void onDestroy() {

		super.onDestroy();
	}


	@Override
	public void onViewCreatedHook() {
	
		super.onViewCreatedHook();
	}
}

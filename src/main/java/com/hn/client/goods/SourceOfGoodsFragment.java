/*
 * Lists the user's goods listings page by page in a pull-to-refresh list and lets one be taken off
 * the shelf. Every load goes through loadPage with a start offset, and the callback brings the
 * result back to handleResponse. That method switches between the list, the full-screen loading
 * state and the error state, and each of these also sets the pull mode. Unshelving runs a confirm
 * dialog, a blocking progress dialog and a request, then handleUnshelveResult or
 * handleUnshelveError, and a success reloads the list. Tapping the error or empty view retries
 * from the first page.
 */
package com.hn.client.goods;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.ConsignorApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.main.BaseFragment;
import com.hn.client.main.LoginFragment;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsDetail;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

/**
 * <p>Title: 货源列表界面 </p>
 */
public class SourceOfGoodsFragment extends BaseFragment implements OnClickListener, OnRefreshListener2<ListView> {
	@ViewInject(id=R.id.pull_refresh_list, clickable=false)
	private PullToRefreshListView pullRefresh;
	/**
	 * Inner list of the pull-to-refresh view; it shows emptyView when the adapter has no rows.
	 */
	private ListView listView;
	private SourceOfGoodsAdapter adapter;
	
	// 暂无可用数据时显示的界面
	@ViewInject(id=R.id.layout_empty)
	private View emptyView;

		@ViewInject(id = R.id.content_layout, clickable = false)
		private View contentLayout;
		@ViewInject(id = R.id.loading_layout, clickable = false)
		private View loadingLayout;
		@ViewInject(id = R.id.loading_message, clickable = false)
		private TextView loadingMessage;
		@ViewInject(id = R.id.unavailable_layout)
		private View unavailableLayout;
		@ViewInject(id = R.id.unavailable_message, clickable = false)
		private TextView unavailableMessage;
	/**
	 * Created lazily by getProgressDialog and reused for every submit.
	 */
	private LoadingDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View rootView=inflater.inflate(R.layout.activity_pcb_my_source_of_goods_infos2, null);
		setRootView(rootView);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views are looked up from the root view saved in onCreateView, so setRootView must have
		// run first.
		ViewInjector injector = new ViewInjector(this, new ViewFinderOfView(getRootView()));
		injector.inject(this);

		adapter = new SourceOfGoodsAdapter(this, getActivity());

		listView = pullRefresh.getRefreshableView();
		listView.setEmptyView(emptyView);

		listView.setDividerHeight(0);
		listView.setDivider(new ColorDrawable(0xFFFFFF));
		listView.setSelector(new ColorDrawable(0xFFFFFF));

		listView.setAdapter(adapter);
		
		setupPullRefresh();
		
		// The first load starts in the full-screen loading state, which also disables pulling
		// until a result arrives.
		showLoadingState();
		loadFirstPage();
	};

	// 设置下拉刷新
	private void setupPullRefresh() {
		// BOTH lets a pull from the top reload from offset 0 and a pull from the bottom request
		// the next page; each end gets its own labels.
		pullRefresh.setMode(Mode.BOTH);
		pullRefresh.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
		pullRefresh.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_refreshing_label));
		pullRefresh.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_release_label));

		pullRefresh.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
		pullRefresh.getLoadingLayoutProxy(false, true).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		pullRefresh.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));
		
		pullRefresh.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label=DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL| DateUtils.FORMAT_SHOW_TIME);
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:"+label);
		// A pull from the top always restarts at offset 0.
		loadPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNextPage();
	}
	
	private void reloadList() {
		// Pulling is limited to the top end while the refresh indicator is shown for the reload.
		pullRefresh.setMode(Mode.PULL_FROM_START);
		pullRefresh.setRefreshing(false);
		String label=DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL| DateUtils.FORMAT_SHOW_TIME);
		pullRefresh.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:"+label);
		reloadLastPage();
	}
	
	private void reloadLastPage() {
		PageResult<GoodsDetail> orders = adapter.getOrders();
		// The offset is current page times page size, e.g. page 2 with size 20 gives 40; with no
		// data yet it is 0.
		int loaded = orders != null ? orders.getCurrentPage() * orders.getPageSize() : 0;
		loadPage(loaded);
	}
	
	private void loadNextPage() {
		PageResult<GoodsDetail> orders = adapter.getOrders();
		// Adds 20 to the same product, e.g. page 2 with size 20 gives 60; with no data yet it
		// falls back to 0.
		int loaded = orders != null ? orders.getCurrentPage() * orders.getPageSize() + 20 : 0;
		loadPage(loaded);
	}
	
	@Override
	public void onClick(View view) {
		if (view == unavailableLayout || view == emptyView) {
			retry();
		}
	}
	
	private void retry() {
		showLoadingState();
		loadFirstPage();
	}
	
	private void loadFirstPage() {
		loadPage(0);
	}
	
	private void loadPage(int start) {
		// A new API object is made for each request, and the callback keeps a reference to this
		// fragment.
		ConsignorApi api = new ConsignorApi(null);
		api.getMySourceOfGoodsInfos(start, new SourceOfGoodsCallback(this));
	}

	void handleResponse(ApiResult<PageResult<GoodsDetail>> result) {
		PageResult<GoodsDetail> orders = null;

		// Only code 200000 counts as success; any other code goes to ApiErrorHandler and then to
		// the error state, and a success with null data also ends in the error state.
		if (result.code == 200000) {
			orders = result.data;
		} else {
			ApiErrorHandler.handle(result.code);
		}

		if (orders != null) {
			showList(orders);
		} else {
			showError((ApiException) null);
		}
	}
	
	void showError(ApiException ex) {
		// The exception is not used; every failure shows the same retry message.
		showErrorState();
	}
	
	private void showList(PageResult<GoodsDetail> orders) {
		contentLayout.setVisibility(View.VISIBLE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		
		// The received page replaces what the adapter holds, and pulling is turned off when there
		// are no rows.
		adapter.setOrders(orders);
		pullRefresh.onRefreshComplete();
		if (adapter.isEmpty()) {
			pullRefresh.setMode(Mode.DISABLED);
		} else {
			pullRefresh.setMode(Mode.BOTH);
		}
	}
	
	private void showErrorState() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		unavailableMessage.setText("请点击重新加载");
		
		// Both the error and loading states end any running refresh and disable pulling; only
		// showList turns pulling back on.
		pullRefresh.onRefreshComplete();
		pullRefresh.setMode(Mode.DISABLED);
	}
	
	private void showLoadingState() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingMessage.setText("玩命加载中...");
		
		pullRefresh.onRefreshComplete();
		pullRefresh.setMode(Mode.DISABLED);
	}

	void confirmUnshelve(GoodsDetail goods) {
		// The dialog is not shown while pullRefresh.isRefreshing() is true or the full-screen loading state
		// is visible.
		if (pullRefresh.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		new AlertDialogBuilder(getActivity()).setPositiveButton("确定", 
				new OrderDialogClickListener(this, goods)).setNegativeButton("取消").setCancelable(true)
		.setTitle("温馨提示").setMessage("确定下架该条货源信息?").create().show();
	}
	
	void submitUnshelve(GoodsDetail goods) {
		// The dialog cannot be cancelled, so it stays until handleUnshelveResult or
		// handleUnshelveError dismisses it.
		LoadingDialog progressDialog = getProgressDialog();
		progressDialog.setMessage("玩命提交中...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		requestUnshelve(goods);
	}

	private void requestUnshelve(GoodsDetail goods) {
		ConsignorApi api = new ConsignorApi(null);
		api.unshelveSourceOfGoodsInfo(goods.getId(), new BooleanResultCallback(this));
	}
	
	void handleUnshelveResult(ApiResult<Boolean> result) {
		dismissProgressDialog();
		// Success reloads the list, an expired session opens the login screen, and any other code
		// only shows a failure toast.
		if (result.code == 200000) {
			ToastUtil.show(getActivity(), "提交成功!");
			reloadList();
		} else 	if (ApiErrorHandler.isSessionExpired(result.code)) {
			ToastUtil.show(getActivity(), "您的登录信息已过期，请重新登录!");
			Navigator.openFragment(getActivity(), LoginFragment.class);
		} else {
			ToastUtil.show(getActivity(), "提交失败，请重试!");
		}
	}
	
	void handleUnshelveError(ApiException ex) {
		dismissProgressDialog();
		ErrorHandler.handle(getActivity(), ex);
	}

	@Override
	public void onDestroy() {
		// A progress dialog still showing for a pending unshelve is dismissed before the fragment
		// is destroyed.
		dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onViewCreatedHook() {
		super.onViewCreatedHook();
	}
	
	private LoadingDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity());
		}
		return progressDialog;
	}
	
	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}

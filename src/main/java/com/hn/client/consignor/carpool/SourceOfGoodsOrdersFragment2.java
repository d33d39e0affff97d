/*
 * Shows a pull-to-refresh list of goods orders loaded page by page through ConsignorApi, and lets
 * the user accept or reject an order. Each request creates a fresh callback object, which posts a
 * runnable back through runOnMainThread into one of this fragment's handle or error methods. The
 * screen switches among three states, loading, content and unavailable, with the pull modes set to
 * match. Accept and reject each go from a confirmation dialog to a non-dismissible progress
 * dialog, then the request, then a reload of the current page on success. Every action entry point
 * returns early while the list is refreshing or the loading layout is visible.
 */
package com.hn.client.consignor.carpool;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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
import com.hn.client.order.model.GoodsOrder;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class SourceOfGoodsOrdersFragment2 extends BaseFragment implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private ListView listView;
	/**
	 * The adapter also keeps the last loaded PageResult, which the offset calculations read back.
	 */
	private OrderListAdapter adapter;

	@ViewInject(id = R.id.pull_refresh_list, required = false)
	private PullToRefreshListView refreshListView;
	@ViewInject(id = R.id.layout_empty)
	private View emptyLayout;
	@ViewInject(id = R.id.content_layout, required = false)
	private View contentLayout;
	@ViewInject(id = R.id.loading_layout, required = false)
	private View loadingLayout;
	@ViewInject(id = R.id.loading_message, required = false)
	private TextView loadingMessageView;

	@ViewInject(id = R.id.unavailable_layout)
	private View unavailableLayout;
	@ViewInject(id = R.id.unavailable_message, required = false)
	private TextView unavailableMessageView;

	/**
	 * Created lazily by getProgressDialog and shared by the accept and reject flows.
	 */
	private LoadingDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(
						R.layout.activity_pcb_consignor_handling_source_of_goods_orders,
						null);
		// Stored so that onViewCreated can resolve the injected views through a RootViewFinder.
		setRootView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewInjector injector = new ViewInjector(this, new RootViewFinder(
				getRootView()));
		// Injection must run before anything below, since refreshListView and the layout fields
		// are only set here.
		injector.inject(this);

		adapter = new OrderListAdapter(this, getActivity());

		listView = refreshListView.getRefreshableView();

		listView.setEmptyView(emptyLayout);
		listView.setDividerHeight(0);
		// 0xffffff has zero alpha, so the divider and the selector both draw as transparent.
		listView.setDivider(new ColorDrawable(0xffffff));
		listView.setSelector(new ColorDrawable(0xffffff));
		listView.setAdapter(adapter);

		initPullToRefresh();

		// Starts in the loading state, which also disables pulling until the first page arrives.
		showLoading();
		loadFirstPage();
	}

	private void initPullToRefresh() {
		// Headers use proxy (true, false) and footers use (false, true), so each gets its own
		// labels.
		refreshListView.setMode(Mode.BOTH);
		refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(
				getActivity().getString(R.string.pull_to_refresh_pull_label));
		refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				getActivity().getString(
						R.string.pull_to_refresh_refreshing_label));
		refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getActivity().getString(R.string.pull_to_refresh_release_label));
		refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getActivity().getString(
						R.string.pull_to_refresh_from_bottom_pull_label));
		refreshListView
				.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getActivity()
								.getString(
										R.string.pull_to_refresh_from_bottom_refreshing_label));
		refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getActivity()
						.getString(
								R.string.pull_to_refresh_from_bottom_release_label));
		refreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String text = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The timestamp is written before the request, so it marks when the refresh started.
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"上次刷新:" + text);
		// A pull-down always restarts from offset 0, whatever page is currently shown.
		requestPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNextPage();
	}

	private void reloadFromTop() {
		// Limits the mode to pull-from-start so the indicator appears in the header; showPage or
		// showUnavailable later ends it and resets the mode.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setRefreshing(false);

		String text = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + text);

		// Reloads the page already shown rather than the first one, so an accepted or rejected
		// order disappears in place.
		loadCurrentPage();
	}

	private void loadCurrentPage() {
		PageResult<GoodsOrder> page = adapter.getOrders();

		int startOffset = 0;
		if (page != null) {
			// Example: with currentPage 3 and pageSize 20 the offset is 60. If nothing has been
			// loaded yet, the page is null and the offset stays 0.
			startOffset = page.getCurrentPage() * page.getPageSize();
		}

		requestPage(startOffset);
	}

	private void loadNextPage() {
		PageResult<GoodsOrder> page = adapter.getOrders();

		int startOffset = 0;
		if (page != null) {
			// Adds 20 to the current page's offset; for example, currentPage 2 and pageSize 10
			// give 2*10+20 = 40.
			startOffset = page.getCurrentPage() * page.getPageSize()
					+ 20;
		}

		requestPage(startOffset);
	}

	@Override
	public void onClick(View v) {
		// The unavailable and empty layouts both lead to the same retry from offset 0.
		if (v == unavailableLayout) {
			retry();
		} else if (v == emptyLayout) {
			retry();
		}
	}

	private void retry() {
		showLoading();
		loadFirstPage();
	}

	private void loadFirstPage() {
		requestPage(0);
	}

	private void requestPage(int startOffset) {
		// A new API object and a new PageCallback2 are created for every request; results return
		// through handlePageResponse or onPageError.
		new ConsignorApi(null).getHandlingSourceOfGoodsOrders(startOffset,
				new PageCallback2(this));
	}

	void handlePageResponse(ApiResult<PageResult<GoodsOrder>> data) {
		PageResult<GoodsOrder> page = null;
		// 200000 is the server's success code
		if (data.code == 200000) {
			page = data.data;
		} else {
			// After the error code is handled, page is still null, so the branch below also shows
			// the unavailable layout.
			ApiErrorHandler.handleErrorCode(data.code);
		}
		if (page != null) {
			this.showPage(page);
		} else {
			this.onPageError(null);
		}
	}

	void onPageError(ApiException ex) {
		showUnavailable();
	}

	void confirmReject(GoodsOrder order) {
		// Ignored while isRefreshing() returns true or the loading layout is visible, so no action starts
		// during a load.
		if (refreshListView.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		// Only the positive button triggers the reject; the negative button just closes the
		// dialog.
		new AlertDialogBuilder(this.getActivity())
				.setPositiveButton("确定", new RejectConfirmListener(this, order))
				.setNegativeButton("取消").setCancelable(true).setTitle("温馨提示")
				.setMessage("确定拒绝该订单吗?").create().show();
	}

	private LoadingDialog getProgressDialog() {
		// Created on first use and reused afterwards, so accept and reject share one dialog
		// instance.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity());
		}
		return progressDialog;
	}
	
	private void dismissProgressDialog() {
		// Does nothing if no dialog was ever created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	void submitReject(GoodsOrder order) {
		// The guard is checked again because a load may have started while the confirmation dialog
		// was open.
		if (refreshListView.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) 
			return;
		
		LoadingDialog loadingDialog = getProgressDialog();
		loadingDialog.setMessage("玩命提交中...");
		// The dialog cannot be dismissed by the user; only handleRejectResponse or onRejectError
		// closes it.
		loadingDialog.setDismissible(false);
		loadingDialog.showDialog();
		requestReject(order);
	}

	private void requestReject(GoodsOrder order) {
		new ConsignorApi(null).refuseSourceOfGoodsOrder(order.getId(),
				new RejectCallback(this));
	}

	void handleRejectResponse(ApiResult<Boolean> data) {
		// The dialog is dismissed first so it closes on every outcome, including the login
		// redirect.
		dismissProgressDialog();
		
		if (data.code == 200000) {
			ToastUtil.show(getActivity(), "提交成功!");
			// On success, the current page is reloaded so the list reflects the server state.
			reloadFromTop();
		} else if (ApiErrorHandler.isLoginExpired(data.code)) {
			ToastUtil.show(getActivity(), "您的登录信息已过期，请重新登录!");
			//重新进入到登录界面
			Navigator.openFragment(getActivity(), LoginFragment.class);
		} else {
			ToastUtil.show(getActivity(), "提交失败，请重试!");
		}
	}

	void onRejectError(ApiException ex) {
		dismissProgressDialog();
		ErrorHandler.handle(getActivity(), ex);
	}

	void confirmAccept(GoodsOrder order) {
		// Same guard as confirmReject, so no dialog opens while a load is in progress.
		if (refreshListView.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE)
			return;
		new AlertDialogBuilder(this.getActivity()).setPositiveButton("是",
				new AcceptConfirmListener(this, order)).setNegativeButton("否")
				.setCancelable(true).setTitle("温馨提示").setMessage("确认该订单吗?").create().show();
	}

	void submitAccept(GoodsOrder order) {
		if (refreshListView.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE)
			return;
		LoadingDialog loadingDialog = getProgressDialog();
		loadingDialog.setMessage("玩命提交中...");
		// Not dismissible, for the same reason as in submitReject; handleAcceptResponse closes it.
		loadingDialog.setDismissible(false);
		loadingDialog.showDialog();
		requestAccept(order);
	}

	private void requestAccept(GoodsOrder order) {
			new ConsignorApi(null).confirmSourceOfGoodsOrder(
					order.getId(), new AcceptCallback(this));
	}

	/**
	 * Follows the same three outcomes as handleRejectResponse: success reloads, an expired login
	 * opens the login screen, and anything else shows a retry toast.
	 */
	void handleAcceptResponse(ApiResult<Boolean> data) {
		dismissProgressDialog();
		
		if (data.code == 200000) {
			ToastUtil.show(getActivity(), "提交成功!");
			reloadFromTop();
		} else if (ApiErrorHandler.isLoginExpired(data.code)) {
			ToastUtil.show(getActivity(), "您的登录信息已过期，请重新登录!");
			//重新进入到登录界面
			Navigator.openFragment(getActivity(), LoginFragment.class);
		} else {
			ToastUtil.show(getActivity(), "提交失败，请重试!");
		}
	}

	/**
	 * Closes the progress dialog before reporting, so the UI is not left blocked by it.
	 */
	void onAcceptError(ApiException ex) {
		dismissProgressDialog();
		
		ErrorHandler.handle(getActivity(), ex);
	}

	private void showPage(PageResult<GoodsOrder> page) {
		this.contentLayout.setVisibility(View.VISIBLE);
		this.unavailableLayout.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.GONE);
		adapter.setOrders(page);
		// Ends any header or footer refresh indicator, including the one started by reloadFromTop.
		refreshListView.onRefreshComplete();

		// An empty result disables both pulls; otherwise the mode returns to BOTH, undoing the
		// pull-from-start limit set in reloadFromTop.
		if (adapter.isEmpty()) {
			refreshListView.setMode(Mode.DISABLED);
		} else {
			refreshListView.setMode(Mode.BOTH);
		}
	}

	private void showUnavailable() {
		this.contentLayout.setVisibility(View.GONE);
		this.unavailableLayout.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.GONE);
		unavailableMessageView.setText("请点击重新加载");
		refreshListView.onRefreshComplete();
		// Pulling stays disabled here, so recovery relies on onClick's retry.
		refreshListView.setMode(Mode.DISABLED);
	}

	private void showLoading() {
		contentLayout.setVisibility(View.GONE);
		this.unavailableLayout.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		loadingMessageView.setText("玩命加载中...");
		refreshListView.onRefreshComplete();
		// With pulling disabled and the loading layout visible, the action guards reject accept
		// and reject requests until showPage or showUnavailable runs.
		refreshListView.setMode(Mode.DISABLED);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreatedHook() {
		super.onViewCreatedHook();
	}

}

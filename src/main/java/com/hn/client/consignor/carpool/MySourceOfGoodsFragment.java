/*
 * Shows the consignor's own list of goods offers with pull-to-refresh, and lets the user take an
 * entry down. List loads go through requestOrders. Its OrdersCallback moves back to the UI thread
 * and ends in handleOrdersResponse or showLoadError. Those methods, together with showLoading,
 * switch among three mutually exclusive layouts (content, unavailable, loading) and set the pull
 * mode. Taking an entry down starts with a confirmation dialog in confirmTakeDown. beginTakeDown
 * then shows a blocking progress dialog and sends the unshelve request, and a successful result
 * reloads from the current page offset. The page object held by the adapter is the shared state
 * that both offset helpers read.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.ConsignorApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.main.LoginFragment;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.GoodsDetail;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class MySourceOfGoodsFragment extends UIFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(id = R.id.main_btn_back)
	private View backButton;

	@ViewInject(id = R.id.pull_refresh_list, click = false)
	private PullToRefreshListView pullToRefreshList;
	/**
	 * Not injected; it is taken from pullToRefreshList in onViewCreated and is null until then.
	 */
	private ListView listView;
	/**
	 * The ListView shows this view in place of rows while the adapter is empty; tapping it reloads
	 * from the first page.
	 */
	@ViewInject(id = R.id.layout_empty)
	private View emptyView;

	@ViewInject(id = R.id.content_layout, click = false)
	private View contentLayout;

	@ViewInject(id = R.id.loading_layout, click = false)
	private View loadingLayout;

	@ViewInject(id = R.id.loading_message, click = false)
	private TextView loadingMessage;

	@ViewInject(id = R.id.unavailable_layout)
	private View unavailableLayout;

	@ViewInject(id = R.id.unavailable_message, click = false)
	private TextView unavailableMessage;

	private GoodsListAdapter adapter;
	/**
	 * Created on first use by getProgressDialog and reused for every later take-down.
	 */
	private LoadingDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_pcb_my_source_of_goods_infos, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Every annotated field is null until this runs, so it must come first; the views declared
		// without click = false are exactly the ones onClick handles.
		new ViewInjector(this).inject(this);
		this.adapter = new GoodsListAdapter(this, getActivity());
		this.listView = this.pullToRefreshList.getRefreshableView();
		this.listView.setEmptyView(this.emptyView);
		this.listView.setDividerHeight(0);
		// Both colors have zero alpha, so rows get no visible separator and no pressed highlight.
		this.listView.setDivider(new ColorDrawable(0x00ffffff));
		this.listView.setSelector(new ColorDrawable(0x00ffffff));

		this.listView.setAdapter(this.adapter);

		setupPullToRefresh();
		// The full-screen loading state also disables pulling until the first response arrives.
		showLoading();
		loadFirstPage();
	}

	private void setupPullToRefresh() {
		// BOTH lets a pull from the top reload offset 0 and a pull from the bottom call
		// loadNextOffset; the header proxy is (true, false) and the footer proxy is (false, true).
		this.pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		this.pullToRefreshList.getLoadingLayoutProxy(true, false)
				.setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
		this.pullToRefreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				getActivity().getString(R.string.pull_to_refresh_refreshing_label));
		this.pullToRefreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getActivity().getString(R.string.pull_to_refresh_release_label));

		this.pullToRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(
				getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
		this.pullToRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		this.pullToRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));
		this.pullToRefreshList.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Only the header shows the last-refresh time; it is set when the pull starts, not when
		// data arrives.
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);

		requestOrders(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNextOffset();
	}

	private void refreshFromStart() {
		// Limits pulling to the header while the reload runs; showOrders or showError later sets
		// the mode to BOTH or DISABLED.
		this.pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Puts the list into its refreshing state without scrolling; while that state lasts,
		// confirmTakeDown ignores taps until onRefreshComplete is called in showOrders or
		// showError.
		this.pullToRefreshList.setRefreshing(false);
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		this.pullToRefreshList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
		loadCurrentOffset();
	}

	private void loadCurrentOffset() {
		// Offset is currentPage times pageSize, so page 2 with size 10 gives 20; with no page
		// loaded yet it stays 0.
		PageResult<GoodsDetail> orderPage = this.adapter.getGoodsList();
		int offset = 0;
		if (orderPage != null) {
			int page = orderPage.getCurrentPage();
			offset = page * orderPage.getPageSize();
		}
		requestOrders(offset);
	}

	private void loadNextOffset() {
		PageResult<GoodsDetail> orderPage = this.adapter.getGoodsList();
		int offset = 0;
		if (orderPage != null) {
			int page = orderPage.getCurrentPage();
			// Adds a fixed 20 regardless of page size, so page 2 with size 10 gives 40.
			offset = page * orderPage.getPageSize() + 20;
		}
		requestOrders(offset);
	}

	@Override
	public void onClick(View v) {
		if (v == this.backButton) {
			onBackPressed();
		}else if (v == this.unavailableLayout || v == this.emptyView) {
			reloadData();
		}
	}

	private void reloadData() {
		showLoading();
		loadFirstPage();
	}

	private void loadFirstPage() {
		requestOrders(0);
	}

	private void requestOrders(int offset) {
		new ConsignorApi(null).getMySourceOfGoodsInfos(offset,new OrdersCallback(this));
	}

	/**
	 * Rows appear only for code 200000 with non-null data; any other code first goes to
	 * ApiErrorHandler, and both that case and 200000 with null data end on the error layout.
	 */
	void handleOrdersResponse(ApiResult<PageResult<GoodsDetail>> response) {
		PageResult<GoodsDetail> orderPage = null;
		if (response.code == 200000) {
			orderPage = response.data;
		} else {
			ApiErrorHandler.handleErrorCode(response.code);
		}

		if (orderPage != null)
			showOrders(orderPage);
		else
			showLoadError((ApiException)null);
	}

	void showLoadError(ApiException exception) {
		showError();
	}

	private void showOrders(PageResult<GoodsDetail> orderPage) {
		this.contentLayout.setVisibility(View.VISIBLE);
		this.unavailableLayout.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.GONE);

		this.adapter.setGoodsList(orderPage);
		// The header or footer spinner is ended before the mode changes; an empty result disables
		// pulling, which leaves a tap on emptyView as the way to reload.
		this.pullToRefreshList.onRefreshComplete();
		if (this.adapter.isEmpty()) {
			this.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			this.pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	private void showError() {
		this.contentLayout.setVisibility(View.GONE);
		this.unavailableLayout.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.GONE);
		this.unavailableMessage.setText("请点击重新加载");
		this.pullToRefreshList.onRefreshComplete();
		// Pulling stays off until a successful load; tapping unavailableLayout runs reloadData.
		this.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	private void showLoading() {
		this.contentLayout.setVisibility(View.GONE);
		this.unavailableLayout.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.loadingMessage.setText("玩命加载中...");
		this.pullToRefreshList.onRefreshComplete();
		this.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	void confirmTakeDown(GoodsDetail goods) {
		// Does nothing while the loading layout is visible or while isRefreshing() returns true.
		if (this.pullToRefreshList.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		new AlertDialogBuilder(getContext()).setPositiveButton("确定",
				new ItemDialogClickListener(this, goods)).setNegativeButton("取消").setCancelable(true).setTitle("温馨提示")
				.setMessage("确定下架该条货源信息?").create().showDialog();
	}

	void beginTakeDown(GoodsDetail goods) {
		// Cancellation is off, so the dialog stays up until one of the response handlers dismisses
		// it.
		LoadingDialog dialog = getProgressDialog();
		dialog.setMessage("玩命提交中...");
		dialog.setCancelAllowed(false);
		dialog.showDialog();
		requestTakeDown(goods);
	}

	private void requestTakeDown(GoodsDetail goods) {
		new ConsignorApi(null).unshelveSourceOfGoodsInfo(goods.getId(),
				new BooleanCallback(this));
	}

	void handleTakeDownResponse(ApiResult<Boolean> response) {
		// The dialog is dismissed before the branch, so it closes on success, on login expiry and
		// on any other failure alike.
		dismissProgressDialog();
		if (response.code == 200000) {
			ToastUtil.show(getContext(), "提交成功!");
			refreshFromStart();
		} else if (ApiErrorHandler.isLoginExpired(response.code)) {
			ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
			Navigator.openFragment(getContext(), LoginFragment.class);
		} else {
			ToastUtil.show(getContext(), "提交失败，请重试!");
		}
	}

	void handleTakeDownError(ApiException exception) {
		dismissProgressDialog();
		ErrorHandler.handle(getContext(), exception);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private LoadingDialog getProgressDialog() {
		if (this.progressDialog == null) {
			this.progressDialog = new LoadingDialog(getActivity());
		}

		return this.progressDialog;
	}

	/**
	 * Does nothing if no dialog was ever created.
	 */
	private void dismissProgressDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

}

/*
 * Shows the user's own goods-demand listings in a pull-to-refresh list, switching between loading,
 * content and error panels. onViewCreated injects the views, installs GoodsListAdapter and
 * requests the first page. Each request creates a DemandListCallback whose tasks come back on the
 * main thread to handleListResponse or showLoadError. Tapping the status button of an on-shelf
 * order leads through confirmRemove, a dialog and submitRemove to an unshelve request. That result
 * returns through RemoveResultCallback to handleRemoveResponse, which reloads the current page on
 * success.
 */
package com.hn.client.goods;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.CarOwnerApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.main.BaseFragment;
import com.hn.client.main.LoginFragment;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.DeliveryOrder;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class MySourceOfGoodsDemandFragment extends BaseFragment implements View.OnClickListener,
		OnRefreshListener2<ListView> {

	@ViewInject(id = R.id.pull_refresh_list, optional = false)
	private PullToRefreshListView refreshLayout;
	/**
	 * Inner list of refreshLayout, taken in onViewCreated after injection has filled
	 * refreshLayout.
	 */
	private ListView listView;
	@ViewInject(id = R.id.layout_empty)
	private View emptyView;

	// 正常状态
	@ViewInject(id = R.id.content_layout, optional = false)
	private View contentLayout;
	// 载入中状态
	@ViewInject(id = R.id.loading_layout, optional = false)
	private View loadingLayout;
	@ViewInject(id = R.id.loading_message, optional = false)
	private TextView loadingText;
	// 不可用状态
	@ViewInject(id = R.id.unavailable_layout)
	private View unavailableLayout;
	@ViewInject(id = R.id.unavailable_message, optional = false)
	private TextView unavailableText;

	private GoodsListAdapter adapter;
	/**
	 * Created on the first removal by getProgressDialog and reused afterwards.
	 * dismissProgressDialog tolerates it still being null.
	 */
	private LoadingDialog progressDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_pcb_my_source_of_goods_demand_infos2, null);
		// Kept as the root view so onViewCreated can wrap it in a RootViewFinder for injection.
		setRootView(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Must run before the setup below, which uses refreshLayout and emptyView filled in by
		// this injection.
		ViewInjector viewInjector = new ViewInjector(this, new RootViewFinder(this.getRootView()));
		viewInjector.inject(this);

		adapter = new GoodsListAdapter(this, this.getActivity());
		listView = refreshLayout.getRefreshableView();
		listView.setEmptyView(emptyView);
		// Zero height plus transparent drawables hide the dividers and the press highlight.
		listView.setDividerHeight(0);
		listView.setDivider(new ColorDrawable(0x00FFFFFF));
		listView.setSelector(new ColorDrawable(0x00FFFFFF));
		listView.setAdapter(adapter);

		// Pulling is configured first. showLoadingState then disables it until the first response
		// arrives.
		initPullRefresh();
		showLoadingState();
		loadFirstPage();
	}

	/**
	 * 初始化拉动刷新
	 */
	private void initPullRefresh() {
		// BOTH is set here only briefly. showLoadingState switches to DISABLED right after, and
		// showList restores BOTH only when rows exist.
		refreshLayout.setMode(Mode.BOTH);
		refreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(
				this.getActivity().getString(R.string.pull_to_refresh_pull_label));
		refreshLayout.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				this.getActivity().getString(R.string.pull_to_refresh_refreshing_label));
		refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(
				this.getActivity().getString(R.string.pull_to_refresh_release_label));
		refreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(
				this.getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
		refreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				this.getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		refreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel(
				this.getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the header with the current date and time, then reloads from offset 0.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
		// Do work to refresh the list here.
		loadPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNextPage();
	}

	private void refreshFromTop() {
		// Limited to the top header while reloading the page already shown, after a successful
		// removal.
		refreshLayout.setMode(Mode.PULL_FROM_START);
		refreshLayout.setRefreshing(false);
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
		loadCurrentPage();
	}

	/**
	 * The offset is currentPage times pageSize. For example, page 2 of size 20 gives 40, and no
	 * page yet gives 0.
	 */
	private void loadCurrentPage() {
		PageResult<DeliveryOrder> pages = this.adapter.getData();
		int start = 0;
		if (pages != null) {
			start = pages.getCurrentPage() * pages.getPageSize();
		}

		loadPage(start);
	}

	private void loadNextPage() {
		PageResult<DeliveryOrder> pages = this.adapter.getData();
		int start = 0;
		if (pages != null) {
			// Adds a fixed 20 rather than pageSize. For example, currentPage 1 with pageSize 20
			// gives 40.
			start = pages.getCurrentPage() * pages.getPageSize() + 20;
		}

		loadPage(start);
	}

	@Override
	public void onClick(View v) {
		// 如果当前是失败状态单击重试
		if (v == unavailableLayout || v == emptyView) {
			this.reload();
		}
	}

	private void reload() {
		this.showLoadingState();
		this.loadFirstPage();
	}

	private void loadFirstPage() {
		loadPage(0);
	}

	private void loadPage(int start) {
		// Each load builds a new API object and callback. Requests in flight are not cancelled, so
		// whichever response is handled last sets the list.
		new CarOwnerApi(null).getMySourceOfGoodsDemandInfos(start, new DemandListCallback(this));
	}

	/**
	 * The exception is not used. Every failure ends in the same retry panel.
	 */
	void showLoadError(ApiException e) {
		showLoadErrorState();
	}

	void handleListResponse(ApiResult<PageResult<DeliveryOrder>> response) {
		PageResult<DeliveryOrder> data = null;
		// Only code 200000 counts as success. Other codes go to ApiErrorHandler and then, like a
		// success with null data, end in the error panel.
		if (response.code == 200000) {
			data = response.data;
		} else {
			ApiErrorHandler.handleErrorCode(response.code);
		}

		if (data != null) {
			showList(data);
		} else {
			showLoadError((ApiException) null);
		}
	}

	private void showList(PageResult<DeliveryOrder> data) {
		contentLayout.setVisibility(View.VISIBLE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);

		adapter.setData(data);
		// Ends any pull animation, whether this load came from a pull or from reload.
		refreshLayout.onRefreshComplete();

		// An empty page turns pulling off, leaving the empty view as the way to retry.
		if (adapter.isEmpty()) {
			refreshLayout.setMode(Mode.DISABLED);
		} else {
			refreshLayout.setMode(Mode.BOTH);
		}
	}

	private void showLoadErrorState() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		unavailableText.setText("请点击重新加载");
		refreshLayout.onRefreshComplete();
		// Pulling stays off in the error state, so only a tap on the panel retries.
		refreshLayout.setMode(Mode.DISABLED);
	}

	private void showLoadingState() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("玩命加载中...");
		refreshLayout.onRefreshComplete();
		refreshLayout.setMode(Mode.DISABLED);
	}

	void confirmRemove(DeliveryOrder goods) {
		// The dialog is offered only when no refresh runs and the loading panel is hidden, so a
		// removal cannot overlap a list load.
		if (!refreshLayout.isRefreshing() && loadingLayout.getVisibility() != View.VISIBLE) {
			new AlertDialogBuilder(this.getActivity()).setPositiveButton("确定", new RemoveConfirmListener(this, goods))
					.setNegativeButton("取消").setCancelable(true)
					.setTitle("温馨提示").setMessage("确定下架该条缺货信息?").build().display();
		}
	}

	void submitRemove(DeliveryOrder goods) {
		LoadingDialog dialog = getProgressDialog();
		dialog.setMessage("玩命提交中...");
		// Made non-dismissible while the request is pending. handleRemoveResponse and
		// handleRemoveError both dismiss it.
		dialog.setDismissible(false);
		dialog.showDialog();

		this.sendRemoveRequest(goods);
	}

	private void sendRemoveRequest(DeliveryOrder goods) {
		CarOwnerApi api = new CarOwnerApi(null);
		api.unshelveSourceOfGoodsDemand(goods.getId(), new RemoveResultCallback(this));
	}

	void handleRemoveResponse(ApiResult<Boolean> response) {
		this.dismissProgressDialog();
		// On success, the page is reloaded to show the new status. An expired session opens the
		// login screen, and other codes only show a failure message.
		if (response.code == 200000) {
			ToastUtil.show(getActivity(), "提交成功!");
			this.refreshFromTop();
		} else if (ApiErrorHandler.isSessionExpired(response.code)) {
			ToastUtil.show(getActivity(), "您的登录信息已过期，请重新登录!");
			Navigator.openFragment(getActivity(), LoginFragment.class);
		} else {
			ToastUtil.show(getActivity(), "提交失败，请重试!");
		}
	}

	void handleRemoveError(ApiException e) {
		this.dismissProgressDialog();
		ErrorHandler.handle(getActivity(), e);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreatedHook() {
		super.onViewCreatedHook();
	}

	private LoadingDialog getProgressDialog() {
		// Created lazily and reused for every later removal.
		if (this.progressDialog == null) {
			this.progressDialog = new LoadingDialog(this.getActivity());
		}

		return this.progressDialog;
	}

	private void dismissProgressDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

}

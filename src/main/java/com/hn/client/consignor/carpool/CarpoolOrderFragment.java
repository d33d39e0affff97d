/*
 * Shows the consignor's carpool orders that are being handled in a pull-to-refresh list, and lets
 * the user mark an in-progress order as finished. onViewCreated injects the views, sets up
 * OrderAdapter and loads offset 0. Each ConsignorApi reply comes back through a callback object
 * that posts a task to runOnMainThread. handleOrdersResponse or handleSubmitResponse then switches
 * between the loading, content and error layouts. Finishing an order runs through
 * showConfirmFinishDialog, ConfirmFinishListener, submitOrder, CancelCallback and
 * handleSubmitResponse, and a success reloads the list at its current offset.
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
import com.hn.client.order.model.SpaceOrder;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class CarpoolOrderFragment extends BaseFragment implements
		View.OnClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Inner list of refreshList; it is set in onViewCreated, after injection.
	 */
	private ListView listView;

	private OrderAdapter adapter;

	@ViewInject(id = R.id.pull_refresh_list, required = false)
	private PullToRefreshListView refreshList;

	@ViewInject(id = R.id.layout_empty)
	private View emptyLayout;

	@ViewInject(id = R.id.content_layout, required = false)
	private View contentLayout;
	@ViewInject(id = R.id.loading_layout, required = false)
	private View loadingLayout;
	@ViewInject(id = R.id.loading_message, required = false)
	private TextView loadingText;
	@ViewInject(id = R.id.unavailable_layout)
	private View errorLayout;
	@ViewInject(id = R.id.unavailable_message, required = false)
	private TextView errorText;

	/**
	 * Created on the first submit by getLoadingDialog and reused after that; it stays null until
	 * then, which dismissLoadingDialog checks.
	 */
	private LoadingDialog loadingDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent; the root is kept through setRootView so ViewByIdFinder can
		// search it in onViewCreated.
		View v = inflater.inflate(
				R.layout.activity_pcb_consignor_handling_carpool_orders, null);
		setRootView(v);
		return v;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		// Injection must run first, because every later step here and all the state methods
		// dereference the injected views.
		new ViewInjector(this, new ViewByIdFinder(getRootView())).inject(this);
		adapter = new OrderAdapter(this,getActivity());
		listView = refreshList.getRefreshableView();
		// The ListView shows emptyLayout by itself whenever the adapter reports zero items.
		listView.setEmptyView(emptyLayout);

		listView.setDividerHeight(0);// 设置分割线宽度是按照像素展示，而不是按照dp
		// A transparent divider and selector mean rows get no separator and no press highlight.
		listView.setDivider(new ColorDrawable(0x00ffffff));
		listView.setSelector(new ColorDrawable(0x00ffffff));// 触摸颜色
		listView.setAdapter(adapter);
		// setupRefresh enables pulling at both ends, but showLoadingState disables it again until
		// showOrders handles the first page.
		setupRefresh();
		showLoadingState();
		loadFirstPage();

	}

	/**
	 * Sets the labels for both ends, using the start proxy for pull-down and the end proxy for
	 * pull-up, and registers this fragment for both refresh events.
	 */
	private void setupRefresh() {
		refreshList
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		// 设置下拉实际提示文本
		refreshList.getLoadingLayoutProxy(true, false)
				.setPullLabel(getActivity().getString(
						R.string.pull_to_refresh_pull_label));
		refreshList.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(getActivity().getString(
								R.string.pull_to_refresh_refreshing_label));
		refreshList.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(getActivity().getString(
								R.string.pull_to_refresh_release_label));
		// 设置上拉加载数据提示文本
		refreshList.getLoadingLayoutProxy(false, true)
				.setPullLabel(getActivity().getString(
								R.string.pull_to_refresh_from_bottom_pull_label));
		refreshList.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(getActivity()
						.getString(
								R.string.pull_to_refresh_from_bottom_refreshing_label));
		refreshList.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getActivity().getString(
								R.string.pull_to_refresh_from_bottom_release_label));

		// 刷新动作
		refreshList.setOnRefreshListener(this);

	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull-down header with the current date and time, then reloads from offset 0.
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"上次刷新:" + label);

		requestOrders(0);
	}

	/**
	 * 从头部加载数据刷新UI
	 */
	private void refreshFromStart() {
		// Limits pulling to the start and puts the list into its refreshing state, then reloads
		// the same offset; showOrders or showLoadErrorState resets the mode afterwards.
		refreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setRefreshing(false);
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				"上次刷新:" + label);
		loadCurrentOffset();
	}

	/**
	 * The offset is the current page times the page size, so page 2 of size 20 gives 40; with no
	 * result yet it is 0.
	 */
	private void loadCurrentOffset() {
		PageResult<SpaceOrder> result = adapter.getResult();
		int currentOffset = result != null ? result.getCurrentPage()
				* result.getPageSize() : 0;
		requestOrders(currentOffset);
	}



	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}

	/**
	 * Asks for the current offset plus 20, so page 2 of size 20 gives 2*20+20 = 60; with no result
	 * yet it is 0. The reply replaces the adapter's result through setResult instead of being
	 * appended.
	 */
	private void loadMore() {
		PageResult<SpaceOrder> result = adapter
				.getResult();
		int currentOffset = result != null ? result.getCurrentPage()
				* result.getPageSize() + 20 : 0;
		requestOrders(currentOffset);
	}

	

	@Override
	public void onClick(View v) {
		// A click on the error or empty layout shows the full-screen loading state and reloads
		// from offset 0.
		if (v == errorLayout || v == emptyLayout) {
			retry();
		} 
	}

	private void retry() {
		showLoadingState();
		loadFirstPage();
	}

	private void loadFirstPage() {
		requestOrders(0);
	}

	

	/**
	 * Every load builds a new ConsignorApi and OrdersCallback2, and the reply arrives through
	 * runOnMainThread.
	 */
	private void requestOrders(int offset) {
		new ConsignorApi(null).getHandlingCarpoolOrders(offset,
				new OrdersCallback2(this));
	}

	/**
	 * Only code 200000 counts as success; any other code goes to ApiErrorHandler.handleErrorCode
	 * first. A failing code, or a success with null data, ends in the error layout.
	 */
	void handleOrdersResponse(
			ApiResult<PageResult<SpaceOrder>> response) {
		PageResult<SpaceOrder> result = null;
		int responseCode = response.code;
		if (responseCode == 200000) {
			result = response.data;
		} else {
			ApiErrorHandler.handleErrorCode(responseCode);
		}
		if (result != null) {
			showOrders(result);
		} else {
			showLoadError(null);
		}
	}

	/**
	 * The exception is not used, so every load failure shows the same error layout and text.
	 */
	void showLoadError(ApiException error) {
		showLoadErrorState();
	}

	
	void showConfirmFinishDialog(final SpaceOrder order) {
		// Ignored while refreshList.isRefreshing() returns true or the loading layout is visible, so no
		// confirm dialog opens over a pending list load.
		if (refreshList.isRefreshing()
				|| loadingLayout.getVisibility() == View.VISIBLE) {
			return;
		}

		new AlertDialogBuilder(getActivity())
				.setPositiveButton("确认", new ConfirmFinishListener(this, order))
				.setNegativeButton("取消").setCancelable(true).setTitle("温馨提示")
				.setMessage(R.string.prompt_consignor_confirm_carpool_order_finished)
				.create()
				.show();
	}

	/**
	 * The guard from showConfirmFinishDialog is checked again because the confirm click comes
	 * later than the dialog's opening, and a load may have begun in between. The non-cancelable
	 * loading dialog stays up until handleSubmitResponse or handleSubmitError dismisses it.
	 */
	void submitOrder(SpaceOrder order) {
		if (refreshList.isRefreshing()
				|| loadingLayout.getVisibility() == View.VISIBLE) {
			return;
		}

		LoadingDialog dialog = getLoadingDialog();
		dialog.setMessage("玩命提交中...");
		dialog.setDialogCancelable(false);
		dialog.showDialog();

		requestFinishOrder(order);
	}

	private void requestFinishOrder(SpaceOrder order) {
		new ConsignorApi(null).dealCarpoolOrder(order.getId(),
				new CancelCallback(this));
	}

	/**
	 * Dismisses the dialog before branching, so it closes for every code. Success reloads the
	 * current offset, a login-expired code opens LoginFragment, and any other code shows a retry
	 * toast and leaves the list as it is.
	 */
	void handleSubmitResponse(ApiResult<Boolean> response) {
		dismissLoadingDialog();
		int responseCode = response.code;
		if (responseCode == 200000) {
			ToastUtil.show(getActivity(), "提交成功!");
			refreshFromStart();
		} else if (ApiErrorHandler.isLoginExpired(responseCode)) {
			ToastUtil.show(getActivity(), "您的登录信息已过期，请重新登录!");
			Navigator.openFragment(getActivity(), LoginFragment.class);
		} else {
			ToastUtil.show(getActivity(), "提交失败，请重试!");
		}
	}

	/**
	 * An exception from the finish request goes to ErrorHandler after the dialog is closed; the
	 * list is not reloaded.
	 */
	void handleSubmitError(ApiException error) {
		dismissLoadingDialog();
		ErrorHandler.handle(getActivity(), error);
	}
	
	/**
	 * The adapter gets the new result before isEmpty is checked, so pulling is disabled exactly
	 * when the new result has no rows; a click on the empty layout is then what reloads.
	 */
	private void showOrders(PageResult<SpaceOrder> result) {
		contentLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		adapter.setResult(result);
		refreshList.onRefreshComplete();
		if (adapter.isEmpty()) {
			refreshList
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		} else {
			refreshList
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		}
	}

	/**
	 * onRefreshComplete stops any pull in progress and pulling is disabled, which leaves the error
	 * layout's click as the way to reload.
	 */
	private void showLoadErrorState() {
		contentLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorText.setText("请点击重新加载");
		refreshList.onRefreshComplete();
		refreshList
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * Disables pulling while the full-screen loading layout is visible; the guards in
	 * showConfirmFinishDialog and submitOrder also depend on that visibility.
	 */
	private void showLoadingState() {
		contentLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("玩命加载中...");
		refreshList.onRefreshComplete();
		refreshList
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreatedHook() {
		super.onViewCreatedHook();
	}
	
	private LoadingDialog getLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		return loadingDialog;
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}

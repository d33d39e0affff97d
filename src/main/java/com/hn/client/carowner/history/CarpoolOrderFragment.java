/*
 * Shows a pull-to-refresh list of carpool orders with loading, failed, empty and content states.
 * onViewCreated injects the views, attaches the adapter and requests the first page. CarOwnerApi
 * answers through OrderRequestCallback, which posts DeliverSuccessTask or DeliverErrorTask2 to the
 * main thread; they reach handleResponse or showLoadError through the static deliver bridges.
 * Confirming a completed deal runs showConfirmComplete, ConfirmCompleteListener, startSubmit and
 * dealSourceOfGoodsOrder, then SubmitResultCallback hands the answer to handleSubmitResult, which
 * reloads from the top on success. A lazily created LoadingDialog covers the submit and is
 * dismissed on its result and on destroy.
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
import com.hn.client.home.order.CargoOrder;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class CarpoolOrderFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private ListView listView;
    /**
     * Holds the page currently shown; requestRefresh and requestLoadMore read it to compute the
     * next start index.
     */
    private OrderListAdapter orderAdapter;

    @ViewInject(id = R.id.pull_refresh_list, click = false)
    private PullToRefreshListView refreshLayout;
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


    /**
     * Created on the first submit by getProgressDialog; it stays null until then, which
     * dismissProgress tolerates.
     */
    private LoadingDialog progressDialog = null;

    // Bridges that let the helper classes of this package reach the private handlers
    static void deliverLoadError(CarpoolOrderFragment fragment, ApiException e) {
        fragment.showLoadError(e);
    }

    /**
     * handleResponse expects a page of CargoOrder inside the result, so callers must pass a result
     * carrying that payload.
     */
    static void deliverOrders(CarpoolOrderFragment fragment, ApiResult result) {
        fragment.handleResponse(result);
    }

    static void deliverSubmit(CarpoolOrderFragment fragment, CargoOrder order) {
        fragment.startSubmit(order);
    }

    static void deliverSubmitError(CarpoolOrderFragment fragment, ApiException e) {
        fragment.showSubmitError(e);
    }

    static void deliverSubmitResult(CarpoolOrderFragment fragment, ApiResult result) {
        fragment.handleSubmitResult(result);
    }

    /**
     * Entry point for opening the completion dialog; confirmComplete applies the idle check first.
     */
    static void deliverConfirmComplete(CarpoolOrderFragment fragment, CargoOrder order) {
        fragment.confirmComplete(order);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_pcb_carowner_handling_source_of_goods_orders, null);
        // The stored root is what RootViewFinder searches during injection in onViewCreated.
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run before any injected field is used. Fields whose annotation does not turn clicks
        // off, such as emptyView and unavailableLayout, get this fragment as listener, which is
        // how onClick can reload.
        new ViewInjector(this, new RootViewFinder(getRootView())).inject(this);

        orderAdapter = new OrderListAdapter(this, getActivity());

        listView = refreshLayout.getRefreshableView();
        // 设置空布局
        listView.setEmptyView(emptyView);
        // Zero divider height plus plain color drawables for the divider and selector keep rows
        // free of separators and press highlights.
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(0xffffff));
        listView.setSelector(new ColorDrawable(0xffffff));
        listView.setAdapter(orderAdapter);

        initPullToRefresh();

        // Shows the loading state, with pulling disabled, until the first response arrives.
        showLoading();
        requestFirstPage();
    }

    private void initPullToRefresh() {
        // BOTH enables pull-down refresh and pull-up loading; the first proxy pair labels the
        // header, the second the footer.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(
                getActivity().getString(R.string.pull_to_refresh_pull_label));
        refreshLayout.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getActivity().getString(R.string.pull_to_refresh_refreshing_label));
        refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getActivity().getString(R.string.pull_to_refresh_release_label));

        refreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(
                getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        refreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        refreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
        // A pull-down always restarts from index 0.
        requestPage(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestLoadMore();
    }

    private void refreshFromTop() {
        // The mode is narrowed to the header and setRefreshing(false) shows its spinner without
        // scrolling; showOrders or showLoadFailed later sets the mode again.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setRefreshing(false);

        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);

        requestRefresh();
    }

    private void requestRefresh() {
        PageResult<CargoOrder> data = orderAdapter.getData();
        // The start index is currentPage times pageSize: page 2 with 20 per page gives 40; with no
        // page yet it is 0.
        int start = data != null ? data.getCurrentPage() * data.getPageSize() : 0;
        requestPage(start);
    }

    private void requestLoadMore() {
        PageResult<CargoOrder> data = orderAdapter.getData();
        // Same as requestRefresh plus 20: page 2 with 20 per page gives 60; with no page yet it is
        // 0.
        int start = data != null ? data.getCurrentPage() * data.getPageSize() + 20 : 0;
        requestPage(start);
    }

    @Override
    public void onClick(View view) {
        // Only the failed and empty views have this fragment as listener, and a tap on either
        // restarts from the loading state.
        if (view == unavailableLayout || view == emptyView) {
            reloadPage();
        }
    }

    private void reloadPage() {
        showLoading();
        requestFirstPage();
    }

    private void requestFirstPage() {
        requestPage(0);
    }

    private void requestPage(int startIndex) {
        // Each request gets a new API object and a new callback bound to this fragment.
        CarOwnerApi api = new CarOwnerApi(null);
        api.getHandlingSourceOfGoodsOrders(startIndex, new OrderRequestCallback(this));
    }

    private void handleResponse(ApiResult<PageResult<CargoOrder>> result) {
        PageResult<CargoOrder> data = null;
        // 200000 is the success code. Other codes go to ApiErrorHandler, and a success carrying
        // null data also ends in the failed state.
        if (result.code == 200000) {
            data = result.data;
        } else {
            ApiErrorHandler.handleError(result.code);
        }
        if (data != null) {
            showOrders(data);
        } else {
            showLoadError(null);
        }
    }

    private void showLoadError(ApiException e) {
        // The exception is not inspected; every load failure shows the same tap-to-reload state.
        showLoadFailed();
    }

    private void showOrders(PageResult<CargoOrder> data) {
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        orderAdapter.setData(data);

        // Hides the header or footer spinner left running by a pull.
        refreshLayout.onRefreshComplete();

        // An empty list disables pulling, so a tap on emptyView becomes the way to reload.
        if (orderAdapter.isEmpty()) {
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void showLoadFailed() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        // unavailableLayout is clickable, so tapping this message triggers reloadPage.
        unavailableMessage.setText("请点击重新加载");

        refreshLayout.onRefreshComplete();
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        loadingMessage.setText("玩命加载中...");

        refreshLayout.onRefreshComplete();
        // Pulling stays off while loading, so no second request can start from a pull.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    void confirmComplete(CargoOrder order) {
        // Does nothing while a refresh or the initial load is running, so no dialog opens over a
        // list that is being replaced.
        if (!refreshLayout.isRefreshing() && loadingLayout.getVisibility() != View.VISIBLE) {
            showConfirmComplete(order);
        }
    }

    private void showConfirmComplete(CargoOrder order) {
        // The positive button submits through ConfirmCompleteListener, which calls deliverSubmit
        // and so startSubmit.
        new AlertDialogBuilder(getActivity())
                .setPositiveButton("确定", new ConfirmCompleteListener(this, order))
                .setNegativeButton("取消")
                .setCancelable(true)
                .setTitle("温馨提示")
                .setMessage("确定该订单已完成交易?")
                .create()
                .showDialog();
    }

    private void startSubmit(CargoOrder order) {
        // The idle check runs again because the list may have started refreshing while the dialog
        // was open.
        if (!refreshLayout.isRefreshing() && loadingLayout.getVisibility() != View.VISIBLE) {
            LoadingDialog progressDialog = getProgressDialog();
            progressDialog.setMessage("玩命提交中...");
            // Not cancelable, so the dialog stays until handleSubmitResult or showSubmitError
            // dismisses it.
            progressDialog.setCancelEnabled(false);
            progressDialog.display();

            requestSubmit(order);
        }
    }

    private void requestSubmit(CargoOrder order) {
        CarOwnerApi api = new CarOwnerApi(null);
        // Only the order id is sent; the answer comes back through SubmitResultCallback on the
        // main thread.
        api.dealSourceOfGoodsOrder(order.getId(), new SubmitResultCallback(this));
    }

    private void handleSubmitResult(ApiResult<Boolean> result) {
        // Dismissed first, so every outcome below runs with the dialog closed.
        dismissProgress();
        if (result.code == 200000) {
            ToastUtil.show(getActivity(), "提交成功!");
            // On success the current page is reloaded from the top so the order's new state shows.
            refreshFromTop();
        } else if (ApiErrorHandler.isLoginExpired(result.code)) {
            ToastUtil.show(getActivity(), "您的登录信息已过期，请重新登录!");
            // An expired login sends the user to LoginFragment instead of allowing a retry.
            Navigator.openFragment(getActivity(), LoginFragment.class);
        } else {
            ToastUtil.show(getActivity(), "提交失败，请重试!");
        }

    }

    void showSubmitError(ApiException e) {
        dismissProgress();
        // ErrorHandler turns the exception into user feedback after the dialog is closed.
        ErrorHandler.handle(getActivity(), e);

    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the fragment.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onViewCreatedHook() {
        super.onViewCreatedHook();
    }

    private LoadingDialog getProgressDialog() {
        // Only one dialog is created; later submits reuse it with a new message.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        return progressDialog;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

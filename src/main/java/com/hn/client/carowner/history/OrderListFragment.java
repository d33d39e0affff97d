/*
 * Shows a pull-to-refresh list of carpool orders for a car owner and lets the user accept or
 * reject an order. Each server call goes through a new CarOwnerApi with a callback from this
 * package; the callback hands a Runnable to runOnMainThread, and the Runnable calls one of the
 * package-private on... methods here. The screen switches among a loading, a content and an error
 * layout. While the loading layout is visible or a refresh is running, accept and reject are
 * ignored. Accept and reject share one LoadingDialog that is built on first use, and each of their
 * result and failure handlers dismisses it.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.CarOwnerApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.client.home.order.CargoSource;
import com.hn.client.main.BaseFragment;
import com.hn.client.main.LoginFragment;
import com.hn.client.model.PageResult;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class OrderListFragment extends BaseFragment
        implements View.OnClickListener,
        OnRefreshListener2<ListView> {

    /**
     * Holds the last loaded PageResult. Its currentPage and pageSize set the start offsets used in
     * reloadCurrentPage and loadNextPage.
     */
    private CarpoolOrderAdapter  adapter;
    private ListView listView;

    /**
     * Injected fields are assigned only by ViewInjector in onViewCreated, so they are null before
     * that call.
     */
    @ViewInject(id = R.id.pull_refresh_list, click = false)
    private PullToRefreshListView refreshLayout;

    @ViewInject(id = R.id.layout_empty)
    private View                  emptyView;

    @ViewInject(id = R.id.content_layout, click = false)
    private View                  contentLayout;
    /**
     * Its visibility also acts as a busy flag: showRejectConfirm, submitReject, showAcceptConfirm
     * and submitAccept return early while it is VISIBLE.
     */
    @ViewInject(id = R.id.loading_layout, click = false)
    private View                  loadingLayout;
    @ViewInject(id = R.id.loading_message, click = false)
    private TextView              loadingText;
    @ViewInject(id = R.id.unavailable_layout)
    private View                  errorLayout;
    @ViewInject(id = R.id.unavailable_message, click = false)
    private TextView              errorText;
    /**
     * Created on first use by getLoadingDialog and reused afterwards. It stays null until an
     * accept or reject is submitted.
     */
    private LoadingDialog        loadingDialog = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The inflated view is stored with setRootView so that onViewCreated can build a
        // RootViewFinder over getRootView().
        View view = inflater.inflate(R.layout.activity_pcb_carowner_handling_carpool_orders, null);
        setRootView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Injection must run first, because the rest of this method uses refreshLayout, emptyView
        // and the layouts it fills.
        ViewInjector viewInjector = new ViewInjector(this, new RootViewFinder(getRootView()));
        viewInjector.inject(this);

        adapter = new CarpoolOrderAdapter(this, getActivity());

        listView = refreshLayout.getRefreshableView();
        // The ListView shows emptyView on its own whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(0xffffff));
        listView.setSelector(new ColorDrawable(0xffffff));
        listView.setAdapter(adapter);
        setupRefresh();

        // Calling showLoading before the first request disables pulling and makes the loading
        // layout visible, so accept and reject are ignored until the result arrives.
        showLoading();
        loadFirstPage();
    }

    /**
     * Mode.BOTH allows pulls from either end. The start proxy (true, false) and the end proxy
     * (false, true) each get their own pull, refreshing and release labels, and this fragment
     * receives both pull directions.
     */
    private void setupRefresh() {
        refreshLayout.setMode(Mode.BOTH);
        refreshLayout.getLoadingLayoutProxy(true, false).setPullLabel(getActivity()
                .getString(R.string.pull_to_refresh_pull_label));
        refreshLayout.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity()
                .getString(R.string.pull_to_refresh_refreshing_label));
        refreshLayout.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity()
                .getString(R.string.pull_to_refresh_release_label));
        refreshLayout.getLoadingLayoutProxy(false, true).setPullLabel(getActivity()
                .getString(R.string.pull_to_refresh_from_bottom_pull_label));
        refreshLayout.getLoadingLayoutProxy(false, true).setRefreshingLabel(getActivity()
                .getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        refreshLayout.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity()
                .getString(R.string.pull_to_refresh_from_bottom_release_label));
        refreshLayout.setOnRefreshListener(this);
    }

    // Pulled from the start: reload from the first item.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewG) {
        // Stamps the start header with the current date and time, then requests offset 0, so a
        // pull from the start goes back to the first page whatever page was shown.
        String text = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        listViewG.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + text);
        requestOrders(0);
    }

    // Pulled from the end: load the next page.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewG) {
        // Pulling from the end is possible only while showOrders has set Mode.BOTH, which needs a
        // non-empty adapter.
        loadNextPage();
    }

    /**
     * Used after a successful accept or reject. It limits pulling to the start and puts the list
     * into its refreshing state, which also blocks accept and reject until showOrders or
     * showLoadError completes the refresh. The request itself uses reloadCurrentPage's offset, not
     * a fixed 0.
     */
    private void refreshFirstPage() {
        refreshLayout.setMode(Mode.PULL_FROM_START);
        refreshLayout.setRefreshing(false);
        String text = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + text);

        reloadCurrentPage();
    }

    /**
     * Turns the adapter's page into a start offset. For example, currentPage 2 with pageSize 20
     * gives 40; before any page has loaded the offset is 0.
     */
    private void reloadCurrentPage() {
        PageResult<CargoSource> orderPage = adapter.getOrderPage();
        int                    page      = 0;
        if (orderPage != null) {
            page = orderPage.getCurrentPage() * orderPage.getPageSize();
        }
        requestOrders(page);
    }

    /**
     * Uses the same product plus a fixed 20. For example, currentPage 2 with pageSize 20 gives 60;
     * with no page loaded it gives 0, the same as a fresh load.
     */
    private void loadNextPage() {
        PageResult<CargoSource> orderPage = adapter.getOrderPage();
        int                    page      = 0;
        if (orderPage != null) {
            page = orderPage.getCurrentPage() * orderPage.getPageSize() + 20;
        }
        requestOrders(page);
    }

    @Override
    public void onClick(View view) {
        // Only the error and empty layouts are handled here. A tap on either one goes back to the
        // loading state and requests offset 0.
        if (view == errorLayout || view == emptyView) {
            retryLoad();
        }
    }

    private void retryLoad() {
        showLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        requestOrders(0);
    }

    /**
     * Each call builds its own CarOwnerApi and LoadCallback. The result reaches onOrdersLoaded, or
     * onOrdersLoadFailed on an ApiException.
     */
    private void requestOrders(int start) {
        CarOwnerApi api = new CarOwnerApi(null);
        api.getHandlingCarpoolOrders(start, new LoadCallback(this));
    }

    /**
     * Only code 200000 takes result.data; any other code first goes to
     * ApiErrorHandler.handleError. A failing code, or a 200000 result with null data, ends in
     * onOrdersLoadFailed with a null exception and shows the error layout.
     */
    void onOrdersLoaded(ApiResult<PageResult<CargoSource>> result) {
        PageResult<CargoSource> orderPage = null;
        if (result.code == 200000) {
            orderPage = result.data;
        } else {
            ApiErrorHandler.handleError(result.code);
        }
        if (orderPage != null) {
            showOrders(orderPage);
        } else {
            onOrdersLoadFailed((ApiException) null);
        }
    }

    /**
     * The exception is not read, so the null passed by onOrdersLoaded reaches showLoadError the
     * same way a real exception does.
     */
    void onOrdersLoadFailed(ApiException e) {
        showLoadError();
    }

    void showRejectConfirm(CargoSource item) {
        // Ignored while the list is refreshing or loading.
        if (refreshLayout.isRefreshing()
                || (loadingLayout.getVisibility() == View.VISIBLE)) {
            return;
        }
        // Nothing is sent when the dialog opens. Only the positive button reaches submitReject,
        // through RejectConfirmListener.
        new AlertDialogBuilder(getActivity())
                .setPositiveButton("确定", new RejectConfirmListener(this, item))
                .setNegativeButton("取消")
                .setCancelable(true)
                .setTitle("温馨提示")
                .setMessage("确定拒绝该订单吗?")
                .create()
                .show();
    }

    /**
     * Checks the busy state again because a pull or load may have started while the confirm dialog
     * was open. The shared dialog is shown with setDismissible(false) before the request and is
     * dismissed in onRejectResult or onRejectFailed.
     */
    void submitReject(CargoSource item) {
        if (refreshLayout.isRefreshing()
                || (loadingLayout.getVisibility() == View.VISIBLE)) {
            return;
        }
        final LoadingDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setDismissible(false);
        dialog.display();

        sendReject(item);
    }

    private void sendReject(CargoSource item) {
        CarOwnerApi api = new CarOwnerApi(null);
        // The order is identified only by item.getId(), and the outcome comes back through
        // RejectCallback.
        api.refuseCarpoolOrder(item.getId(), new RejectCallback(this));
    }

    /**
     * Dismisses the loading dialog before handing the exception and the activity to
     * ErrorHandler.handle.
     */
    void onRejectFailed(ApiException e) {
        dismissLoadingDialog();
        ErrorHandler.handle(getActivity(), e);
    }

    /**
     * On code 200000 it shows a toast and reloads through refreshFirstPage. Codes that
     * ApiErrorHandler.isLoginExpired accepts open LoginFragment through Navigator. Any other code
     * only shows a retry toast and leaves the list unchanged.
     */
    void onRejectResult(ApiResult<Boolean> result) {
        dismissLoadingDialog();
        if (result.code == 200000) {
            ToastUtil.show(getActivity(), "提交成功!");
            refreshFirstPage();
        } else if (ApiErrorHandler.isLoginExpired(result.code)) {
            ToastUtil.show(getActivity(), "您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getActivity(), LoginFragment.class);
        } else {
            ToastUtil.show(getActivity(), "提交失败，请重试!");
        }
    }

    void onAcceptFailed(ApiException e) {
        dismissLoadingDialog();
        ErrorHandler.handle(getActivity(), e);
    }

    /**
     * Uses the same busy guard as showRejectConfirm. The positive button leads to submitAccept
     * through AcceptConfirmListener.
     */
    final void showAcceptConfirm(CargoSource item) {
        if (refreshLayout.isRefreshing()
                || (loadingLayout.getVisibility() == View.VISIBLE)) {
            return;
        }
        new AlertDialogBuilder(getActivity())
                .setPositiveButton("是", new AcceptConfirmListener(this, item))
                .setNegativeButton("否")
                .setCancelable(true)
                .setTitle("温馨提示")
                .setMessage("确认该订单吗?")
                .create()
                .show();
    }

    /**
     * Checks the busy state again when the button is clicked, shows the shared dialog with
     * setDismissible(false), then sends. onAcceptResult or onAcceptFailed dismisses the dialog.
     */
    final void submitAccept(CargoSource item) {
        if (refreshLayout.isRefreshing()
                || (loadingLayout.getVisibility() == View.VISIBLE)) {
            return;
        }
        final LoadingDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setDismissible(false);
        dialog.display();

        sendAccept(item);
    }

    private void sendAccept(CargoSource item) {
        CarOwnerApi api = new CarOwnerApi(null);
        // Uses the order id with confirmCarpoolOrder, and the outcome comes back through
        // AcceptCallback.
        api.confirmCarpoolOrder(item.getId(), new AcceptCallback(this));
    }

    /**
     * Has the same three outcomes as onRejectResult: reload on 200000, go to LoginFragment on an
     * expired login, otherwise show a retry toast.
     */
    void onAcceptResult(ApiResult<Boolean> result) {
        dismissLoadingDialog();
        if (result.code == 200000) {
            ToastUtil.show(getActivity(), "提交成功!");
            refreshFirstPage();
        } else if (ApiErrorHandler.isLoginExpired(result.code)) {
            ToastUtil.show(getActivity(), "您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getActivity(), LoginFragment.class);
        } else {
            ToastUtil.show(getActivity(), "提交失败，请重试!");
        }
    }

    /**
     * Shows the content layout and hides the other two, gives the new page to the adapter, then
     * ends any pull with onRefreshComplete. If the adapter then reports empty, pulling is disabled
     * and a tap on the empty view is the way to reload. Otherwise both directions are enabled
     * again, which undoes the start-only mode set by refreshFirstPage.
     */
    private void showOrders(PageResult<CargoSource> orderPage) {
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        adapter.setOrderPage(orderPage);
        refreshLayout.onRefreshComplete();
        if (adapter.isEmpty()) {
            refreshLayout.setMode(Mode.DISABLED);
        } else {
            refreshLayout.setMode(Mode.BOTH);
        }
    }

    /**
     * With pulling disabled, a retry has to come from a tap on the error layout, which onClick
     * handles.
     */
    private void showLoadError() {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorText.setText("请点击重新加载");

        refreshLayout.onRefreshComplete();
        refreshLayout.setMode(Mode.DISABLED);
    }

    /**
     * onRefreshComplete and DISABLED stop any pull in progress. The visible loading layout also
     * makes the accept and reject methods return early.
     */
    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("玩命加载中...");

        refreshLayout.onRefreshComplete();
        refreshLayout.setMode(Mode.DISABLED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreatedHook() {
        super.onViewCreatedHook();
    }

    /**
     * Returns the same instance on every call, which is why submitReject and submitAccept set its
     * message and dismissible flag each time.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    /**
     * Does nothing if no accept or reject has created the dialog yet.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

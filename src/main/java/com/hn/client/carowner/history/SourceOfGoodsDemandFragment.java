/*
 * Shows the car owner's list of goods demand orders with pull-to-refresh at both ends, and lets a
 * listed order be taken off the shelf. Each load goes through requestList, whose ListCallback
 * posts tasks that end in handleListResponse or showListError; these switch between three layouts
 * (loading, content, unavailable) and set which pull directions work. Taking an order off the
 * shelf runs through the adapter's click, confirmOffShelf, a dialog, submitOffShelf and
 * OffShelfCallback, ending in handleOffShelfResponse, which reloads after success. The adapter
 * holds the one current page, and the offset of each next request is computed from it.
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
import com.hn.app.UIFragment;
import com.hn.app.dialog.AlertDialogBuilder;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.api.consignor.CarOwnerApi;
import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.DeliveryOrder;
import com.hn.client.main.LoginFragment;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class SourceOfGoodsDemandFragment extends UIFragment implements View.OnClickListener
        , OnRefreshListener2<ListView> {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.pull_refresh_list, required = false)
    private PullToRefreshListView refreshLayout;
    @ViewInject(id = R.id.layout_empty)
    private View emptyView;
    @ViewInject(id = R.id.content_layout, required = false)
    private View contentLayout;
    @ViewInject(id = R.id.loading_layout, required = false)
    private View loadingLayout;
    @ViewInject(id = R.id.loading_message, required = false)
    private TextView loadingText;
    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, required = false)
    private TextView unavailableText;

    /**
     * The ListView inside refreshLayout; adapter, divider and empty view are set on it, not on the
     * wrapper.
     */
    private ListView listView;
    private DemandListAdapter adapter;
    /**
     * Created on first use by getLoadingDialog and reused for every submission; null until then,
     * which dismissLoadingDialog checks.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pcb_my_source_of_goods_demand_infos, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must run first, because every line below reads the annotated fields.
        new ViewInjector(this).inject(this);

        // The adapter keeps this fragment to route row clicks back to confirmOffShelf.
        adapter = new DemandListAdapter(this, this.getActivity());

        listView = refreshLayout.getRefreshableView();
        // The ListView shows emptyView when the adapter has no rows; showList also disables
        // pulling then, so a tap on it, handled in onClick, is how the user reloads.
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        // Zero height and the same transparent color as the selector hide the dividers between
        // rows.
        ColorDrawable dividerColor = new ColorDrawable(0xffffff);
        listView.setDivider(dividerColor);
        listView.setSelector(new ColorDrawable(0xffffff));// 透明（alpha 为 0）
        listView.setAdapter(adapter);
        setupPullToRefresh();

        // The loading layout shows and pulling stays disabled until the first response decides the
        // state.
        showLoadingState();
        loadFirstPage();
    }

    private void setupPullToRefresh() {

        // Both ends are enabled here, but showLoadingState right after disables pulling until
        // showList sets the mode again.
        refreshLayout.setMode(Mode.BOTH);

        // getLoadingLayoutProxy(true, false) addresses only the header used when pulling from the
        // start; the (false, true) calls below set the footer labels used when pulling from the
        // end.
        refreshLayout.getLoadingLayoutProxy(true, false)
                .setPullLabel(this.getActivity().getString(R.string.pull_to_refresh_pull_label));
        refreshLayout.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel(this.getActivity().getString(R.string.pull_to_refresh_refreshing_label));
        refreshLayout.getLoadingLayoutProxy(true, false)
                .setReleaseLabel(this.getActivity().getString(R.string.pull_to_refresh_release_label));

        refreshLayout.getLoadingLayoutProxy(false, true)
                .setPullLabel(this.getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        refreshLayout.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(
                        this.getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        refreshLayout.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(this.getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));

        refreshLayout.setOnRefreshListener(this);

    }

    // Pulled from the start: reload from the first item.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stamps the current date and time on the header label before requesting offset 0.
        String label =
                DateUtils.formatDateTime(
                        this.getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);

        requestList(0);
    }

    // Pulled from the end: load more.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMorePage();
    }

    /**
     * Called after a successful off-shelf submit: it sets the mode, stamps the header label and
     * requests the offset from loadNextPage; the mode set here lasts only until the response
     * reaches showList or showErrorState, which set it again.
     */
    private void onRefreshComplete() {

        refreshLayout.setMode(Mode.PULL_FROM_START);

        refreshLayout.setRefreshing(false);
        // 刷新上次更新标签
        String label =
                DateUtils.formatDateTime(
                        this.getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

        refreshLayout.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);

        loadNextPage();

    }

    /**
     * Offset is current page times page size, or 0 with no page yet; for example page 2 of size 20
     * asks from 40.
     */
    private void loadNextPage() {
        PageResult<DeliveryOrder> page = adapter.getPage();

        int from = 0;
        if (page != null) {
            from = page.getCurrentPage() * page.getPageSize();
        }
        requestList(from);
    }

    /**
     * Offset is current page times page size plus 20, or 0 with no page yet; for example page 1 of
     * size 20 asks from 40.
     */
    private void loadMorePage() {
        PageResult<DeliveryOrder> page = adapter.getPage();

        int from = 0;
        if (page != null) {
            from = page.getCurrentPage() * page.getPageSize() + 20;
        }
        requestList(from);
    }

    @Override
    public void onClick(View v) {
        // backButton leaves; a tap on the unavailable or empty layout starts over from the first
        // page with the loading layout shown.
        if (v == backButton) {
            this.onBackPressed();
        } else if (v == unavailableLayout || v == emptyView) {
            this.resetLoading();
        }
    }

    private void resetLoading() {
        showLoadingState();
        loadFirstPage();
    }

    private void loadFirstPage() {
        requestList(0);
    }

    /**
     * A new CarOwnerApi is made for each request; the offset is passed unchanged, and the result
     * comes back on ListCallback, which posts it through runOnUiThread.
     */
    private void requestList(int from) {
        CarOwnerApi api = new CarOwnerApi(null);
        api.getMySourceOfGoodsDemandInfos(from, new ListCallback(this));
    }

    /**
     * Only code 200000 counts as success. Any other code goes to ApiErrorHandler.handleError, and
     * both that case and a success with null data end in the error layout.
     */
    void handleListResponse(ApiResult<PageResult<DeliveryOrder>> response) {

        PageResult<DeliveryOrder> page;
        if (response.code == 200000) {
            page = response.data;
        } else {
            ApiErrorHandler.handleError(response.code);
            page = null;
        }

        if (page != null) {
            showList(page);
        } else {
            showListError(null);
        }
    }

    /**
     * The exception is not used; every error shows the same reload screen.
     */
    void showListError(ApiException apiException) {
        showErrorState();
    }

    /**
     * The new page replaces the old one in the adapter. An empty page turns pulling off in both
     * directions; otherwise both ends work again, which also undoes the start-only mode set in
     * onRefreshComplete.
     */
    private void showList(PageResult<DeliveryOrder> page) {

        this.contentLayout.setVisibility(View.VISIBLE);
        this.unavailableLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        adapter.setPage(page);
        refreshLayout.onRefreshComplete();
        if (adapter.isEmpty()) {
            refreshLayout.setMode(Mode.DISABLED);
        } else {
            refreshLayout.setMode(Mode.BOTH);
        }
    }

    /**
     * Shows only the unavailable layout, ends the refresh indicator and disables pulling, so the
     * tap handled in onClick is the only way to retry.
     */
    private void showErrorState() {
        this.contentLayout.setVisibility(View.GONE);
        this.unavailableLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.unavailableText.setText("请点击重新加载");
        refreshLayout.onRefreshComplete();
        refreshLayout.setMode(Mode.DISABLED);
    }

    /**
     * Shows only the loading layout and disables pulling; each of the three layout methods makes
     * exactly one of content, unavailable and loading visible.
     */
    private void showLoadingState() {
        this.contentLayout.setVisibility(View.GONE);
        this.unavailableLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setText("玩命加载中...");
        refreshLayout.onRefreshComplete();
        refreshLayout.setMode(Mode.DISABLED);
    }

    /*
     * 下架
     */
    void confirmOffShelf(DeliveryOrder goods) {
        // No confirmation is shown while the loading layout is visible or while refreshLayout.isRefreshing()
        // returns true.
        if (refreshLayout.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // The positive button submits through OffShelfConfirmListener; the negative button has no
        // listener here, and the dialog can be cancelled.
        new AlertDialogBuilder(getContext())
                .setPositiveButton("确定", new OffShelfConfirmListener(this, goods))
                .setNegativeButton("取消").setCancelable(true).setTitle("温馨提示")
                .setMessage("确定下架该条缺货信息?").create().show();
    }

    void submitOffShelf(DeliveryOrder goods) {
        // The dialog is made non-cancelable before the request so it stays up until
        // handleOffShelfResponse or handleOffShelfError dismisses it.
        LoadingDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setCancelable(false);
        dialog.show();
        requestOffShelf(goods);
    }

    /**
     * Sends only the order's id through a new CarOwnerApi; the result arrives on OffShelfCallback.
     */
    private void requestOffShelf(DeliveryOrder goods) {
        CarOwnerApi api = new CarOwnerApi(null);
        api.unshelveSourceOfGoodsDemand(goods.getId(), new OffShelfCallback(this));
    }

    void handleOffShelfResponse(ApiResult<Boolean> response) {
        dismissLoadingDialog();
        // Success reloads through onRefreshComplete; an expired-login code opens LoginFragment;
        // any other code only shows a retry toast and leaves the list as it was.
        if (response.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");
            onRefreshComplete();
        } else if (ApiErrorHandler.isLoginExpired(response.code)) {
            ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getContext(), LoginFragment.class);
        } else {
            ToastUtil.show(getContext(), "提交失败，请重试!");
        }
    }

    /**
     * Closes the loading dialog before ErrorHandler reports the exception; the list is not
     * reloaded.
     */
    void handleOffShelfError(ApiException ex) {
        dismissLoadingDialog();
        ErrorHandler.handle(getContext(), ex);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Closes a dialog still showing from a pending submit before the fragment goes away.
        dismissLoadingDialog();
        super.onDestroy();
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

/*
 * Shows transaction records in a pull-to-refresh list that switches between a loading panel, the
 * content and an error panel. onViewCreated wires the list, enters the loading state and requests
 * offset 0. Each reply returns through TransactionRecordCallback on the UI thread to
 * handleResponse or showError. Pulling down reloads offset 0 and pulling up requests a computed
 * offset. Tapping the error panel or the empty view returns to loading and retries from 0. Each
 * state method stops any running refresh and sets the pull mode, so pulling is enabled only while
 * non-empty content is shown.
 */
package com.hn.client.account;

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
import com.hn.app.UIFragment;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.account.AccountApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.BillRecord;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class TransactionRecordFragment extends UIFragment implements
        View.OnClickListener, OnRefreshListener2<ListView> {
    /**
     * Injected fields are null until ViewInjector runs in onViewCreated.
     */
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.layout_empty)
    private View emptyLayout;
    @ViewInject(id = R.id.pull_refresh_list, resumed = false)
    private PullToRefreshListView pullRefreshList;

    @ViewInject(id = R.id.content_layout, resumed = false)
    private View contentLayout;
    @ViewInject(id = R.id.loading_layout, resumed = false)
    private View loadingLayout;
    @ViewInject(id = R.id.loading_message, resumed = false)
    private TextView loadingMessage;

    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, resumed = false)
    private TextView unavailableMessage;

    /**
     * The inner ListView of pullRefreshList. The adapter and the empty view are attached to it,
     * not to the wrapper.
     */
    private ListView listView;
    private TransactionRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_account_transaction_record, null);
        return root;
    }

    /**
     * Injection must run before pullRefreshList is used. The adapter must exist before the first
     * load because loadNextPage and showRecords read it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);
        adapter = new TransactionRecordAdapter(TransactionRecordFragment.this,
                getActivity());
        listView = pullRefreshList.getRefreshableView();
        listView.setEmptyView(emptyLayout);
        listView.setDividerHeight(0);
        // fully transparent white
        listView.setDivider(new ColorDrawable(0x00FFFFFF));
        // The selector uses the same transparent drawable, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0x00FFFFFF));
        listView.setAdapter(adapter);
        setupPullRefresh();

        showLoadingState();
        loadFirstPage();
    }

    /**
     * Mode.BOTH enables both ends. The first three labels go to the top (pull-down) header and the
     * next three to the bottom (pull-up) footer, chosen by the two getLoadingLayoutProxy flags.
     */
    private void setupPullRefresh() {

        pullRefreshList.setMode(Mode.BOTH);

        pullRefreshList.getLoadingLayoutProxy(true, false).setPullLabel(
                getActivity().getString(R.string.pull_to_refresh_pull_label));
        pullRefreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getActivity().getString(R.string.pull_to_refresh_refreshing_label));
        pullRefreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getActivity().getString(R.string.pull_to_refresh_release_label));

        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(
                getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        pullRefreshList
                .getLoadingLayoutProxy(false, true)
                .setReleaseLabel(
                        getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));

        pullRefreshList.setOnRefreshListener(this);
    }

    /**
     * Sets the header's last-updated label to the current date and time in abbreviated form. It
     * then reloads from offset 0 without entering the loading state, so the old rows stay visible
     * meanwhile.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                "上次刷新:" + label);
        loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNextPage();
    }

    /**
     * The offset is currentPage times pageSize plus 20, or 0 if nothing is loaded. For example,
     * page 1 with size 20 gives 40, and page 0 gives 20. The reply goes through showRecords, which
     * replaces the adapter's page instead of appending to it, so the list then shows only the rows
     * returned.
     */
    private void loadNextPage() {
        PageResult<BillRecord> data = adapter.getData();
        int offset = 0;
        if (data != null) {
            offset = data.getCurrentPage() * data.getPageSize() + 20;
        }
        loadRecords(offset);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == unavailableLayout || view == emptyLayout) {
            retry();
        }
    }

    /**
     * Called from the error panel and the empty view. Entering the loading state first disables
     * pulling until the reply arrives.
     */
    private void retry() {
        showLoadingState();
        loadFirstPage();
    }

    private void loadFirstPage() {
        loadRecords(0);
    }

    /**
     * Each load builds a new AccountApi and TransactionRecordCallback, and each reply is applied
     * to the screen when it arrives.
     */
    private void loadRecords(int offset) {
        AccountApi accountApi = new AccountApi(null);
        accountApi.getTransactionRecords(offset, new TransactionRecordCallback(this));
    }

    /**
     * Code 200000 with non-null data shows the page. Any other code is passed to
     * ApiErrorHandler.handle and then ends in the error state, as does a success code whose data
     * is null.
     */
    void handleResponse(ApiResult<PageResult<BillRecord>> response) {
        PageResult<BillRecord> data = null;
        if (response.code == 200000) {
            data = response.data;
        } else {
            ApiErrorHandler.handle(response.code);
        }
        if (data != null) {
            showRecords(data);
        } else {
            showError(null);
        }
    }

    /**
     * The exception is ignored, and every failure shows the same retry panel.
     */
    void showError(ApiException error) {
        showErrorState();
    }

    /**
     * An empty page disables pulling. The list's empty view remains, and onClick sends a tap on it
     * to retry.
     */
    private void showRecords(PageResult<BillRecord> data) {
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        adapter.setData(data);
        pullRefreshList.onRefreshComplete();
        if (adapter.isEmpty()) {
            pullRefreshList.setMode(Mode.DISABLED);
        } else {
            pullRefreshList.setMode(Mode.BOTH);
        }
    }

    /**
     * Pulling is disabled here, so reloading goes through a tap on the unavailable panel.
     */
    private void showErrorState() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");
        pullRefreshList.onRefreshComplete();
        pullRefreshList.setMode(Mode.DISABLED);
    }

    private void showLoadingState() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");
        pullRefreshList.onRefreshComplete();
        pullRefreshList.setMode(Mode.DISABLED);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

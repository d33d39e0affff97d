/*
 * Shows history carpool orders in a pull-to-refresh list with three states: loading, content and
 * unavailable. Requests go out through ConsignorApi with a HistoryOrdersCallback, whose runnables
 * return via deliverResponse or deliverError to handleResponse or handleError, which end in
 * showOrders or showError. Each show method sets all three layouts and the refresh mode. Pull-down
 * reloads offset 0, pull-up requests an offset derived from the adapter's page, and a click on the
 * empty or unavailable view reloads from the start.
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
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.ConsignorApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.main.BaseFragment;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.SpaceOrderDetail;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class HistoryOrdersFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(id = R.id.pull_refresh_list,click = false)
    private PullToRefreshListView refreshList;

    /**
     * onClick treats a click on this view, like one on unavailableLayout, as a request to reload
     * from the first page.
     */
    @ViewInject(id = R.id.layout_empty)
    private View emptyView;

    @ViewInject(id = R.id.content_layout,click = false)
    private View contentLayout;

    @ViewInject(id = R.id.loading_layout,click = false)
    private View loadingLayout;

    @ViewInject(id = R.id.loading_message,click = false)
    private TextView loadingText;

    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;

    @ViewInject(id = R.id.unavailable_message,click = false)
    private TextView unavailableText;

    private LoadingDialog loadingDialog = null;

    private ListView listView;

    /**
     * Holds the page last passed to showOrders; loadNextPage reads its page number and size to
     * build the next offset.
     */
    private HistoryOrderAdapter adapter;

    // Entry points for the callback runnables, which live in their own classes.
    static void deliverError(HistoryOrdersFragment fragment, ApiException apiError) {
        fragment.handleError(apiError);
    }

    static void deliverResponse(HistoryOrdersFragment fragment, ApiResult response) {
        fragment.handleResponse(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_pcb_consignor_history_carpool_orders,null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fields stay null until this injection runs, so it must come before the list setup below,
        // and it needs the root view stored by onCreateView.
        ViewFinder finder = new ContentViewFinder(getRootView());
        new ViewInjector(this,finder).inject(this);
        adapter = new HistoryOrderAdapter(this,getActivity());

        listView = refreshList.getRefreshableView();
        // The list shows emptyView instead of rows whenever the adapter reports no items.
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(0xFFFFFF));
        listView.setSelector(new ColorDrawable(0xFFFFFF));
        listView.setAdapter(adapter);

        setupRefresh();

        // showLoading turns pulling off right after setupRefresh enabled both directions;
        // showOrders turns it back on once rows exist.
        showLoading();
        loadFirstPage();
    }

    private void setupRefresh() {

        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // Proxy (true,false) sets the labels of the top header that pull-down shows; the
        // (false,true) calls below set the bottom footer's labels.
        refreshList.getLoadingLayoutProxy(true,false).setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
        refreshList.getLoadingLayoutProxy(true,false).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_refreshing_label));
        refreshList.getLoadingLayoutProxy(true,false).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_release_label));

        refreshList.getLoadingLayoutProxy(false,true).setPullLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        refreshList.getLoadingLayoutProxy(false,true).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        refreshList.getLoadingLayoutProxy(false,true).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));

        refreshList.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stamps the header with the current date and time, then reloads from offset 0 without
        // switching to the loading layout.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy(true,false).setLastUpdatedLabel("\u4e0a\u6b21\u5237\u65b0:"+ label);
        requestOrders(FIRST_PAGE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNextPage();
    }

    private void loadNextPage(){

        // Offset is the current page times the page size plus 20: page 2 of size 10 gives 40. With
        // no page loaded yet it stays 0, the same as the first page.
        PageResult<SpaceOrderDetail> page = adapter.getData();
        int offset = 0;
        if (page != null){
            offset = page.getCurrentPage() * page.getPageSize() + 20;
        }

        requestOrders(offset);
    }

    @Override
    public void onClick(View view) {
        if (view == unavailableLayout || view == emptyView){
            retry();
        }
    }

    private void retry() {
        showLoading();
        loadFirstPage();
    }

    private static final int FIRST_PAGE = 0;

    private void loadFirstPage(){
        requestOrders(FIRST_PAGE);
    }

    private void requestOrders(int offset){

        // A new ConsignorApi and callback are built for every call; the result comes back to this
        // fragment through HistoryOrdersCallback.
        ConsignorApi api = new ConsignorApi(null);
        api.getHistoryCarpoolOrders(offset,new HistoryOrdersCallback(this));
    }

    private void handleResponse(ApiResult<PageResult<SpaceOrderDetail>> response){
        PageResult<SpaceOrderDetail> page = null;
        // Only code 200000 takes the data; any other code goes to ApiErrorHandler.handleCode and
        // then, like a 200000 reply with null data, ends in the error layout.
        if(response.code == 200000){
            page =  response.data;
        }else{
            ApiErrorHandler.handleCode(response.code);
        }
        if (page != null){
            showOrders(page);
        }else {
            handleError(null);
        }
    }

    private void handleError(ApiException apiError){
        // The exception is not inspected, so the null passed by handleResponse and a real
        // ApiException both lead to the same unavailable layout.
        showError();
    }

    private void showOrders(PageResult<SpaceOrderDetail> page){
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        adapter.setData(page);
        // onRefreshComplete ends any header or footer spinner a pull started; an empty result
        // disables pulling, leaving reloads to onClick on emptyView.
        refreshList.onRefreshComplete();

        if (adapter.isEmpty()){
            refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }else {
            refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void showError() {

        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        // Text for the unavailable state; pulling is disabled below, so reloading happens through
        // onClick on this layout.
        unavailableText.setText("\u8bf7\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d");

        refreshList.onRefreshComplete();
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void showLoading() {

        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        // Pulling is disabled while loading, so dragging the list cannot start another request.
        loadingText.setText("\u73a9\u547d\u52a0\u8f7d\u4e2d...");

        refreshList.onRefreshComplete();
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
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

/*
 * Shows a paged list of direct city lines with pull-to-refresh, plus edit, delete and add actions.
 * onViewCreated injects views, wires CityLineAdapter, shows the loading layout and requests the
 * first page. CompanyApi answers through CityLineListCallback, whose tasks call onListLoaded or
 * onListFailed on the UI thread to switch between the content, loading and unavailable layouts. A
 * delete passes through confirmDelete, CityLineDeleteConfirmListener, beginDelete,
 * CityLineSubmitCallback and onSubmitResult, which reloads the current page. A running refresh or
 * a visible loading layout acts as a busy flag that blocks edit, delete and subscribed events.
 */
package com.hn.client.photo;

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
import com.hn.app.event.ActivityResults;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.company.CompanyApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.main.LoginFragment;
import com.hn.client.model.PageResult;
import com.hn.client.company.AddressInfo;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 城市线路列表 页面
 */
public class CityLineListFragment extends UIFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.main_btn_right)
    private View rightButton;

    private CityLineAdapter adapter;
    private ListView listView;
    @ViewInject(id = R.id.pull_refresh_list, required = false)
    private PullToRefreshListView refreshListView;
    @ViewInject(id = R.id.layout_empty)
    private View emptyView;

    @ViewInject(id = R.id.content_layout, required = false)
    private View contentLayout;

    @ViewInject(id = R.id.loading_layout, required = false)
    private View loadingLayout;
    @ViewInject(id = R.id.loading_message, required = false)
    private TextView loadingMessage;

    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, required = false)
    private TextView unavailableMessage;
    private LoadingDialog loadingDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_company_simple_direct_city_line_infos, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must come first, because every annotated view below, refreshListView included,
        // is null until it runs.
        new ViewInjector(this).inject(this);
        adapter = new CityLineAdapter(this, getActivity());
        // The inner ListView gets the adapter and the empty view, while the pull-to-refresh
        // wrapper keeps the pull modes.
        listView = refreshListView.getRefreshableView();
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(0xffffff));
        listView.setSelector(new ColorDrawable(0xffffff));
        listView.setAdapter(adapter);
        setupPullToRefresh();
        // Showing the loading layout before the request disables pulling and marks the screen busy
        // until the first response arrives.
        showLoading();
        loadFirstPage();
    }

    private void setupPullToRefresh() {
        // BOTH lets a pull at the top reload from 0 and a pull at the bottom load the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy sets only the header labels, and the (false, true) proxy sets
        // only the footer labels.
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_refreshing_label));
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_release_label));
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));
        // 设置刷新监听器
        refreshListView.setOnRefreshListener(this);
    }

    /**
     * 下拉的时候，重新加载
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils
                .formatDateTime(
                        getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
        // Only the header gets a last-updated label, stamped with the current date and time before
        // the request goes out.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
        // A pull from the top always restarts at 0, whatever page is currently shown.
        requestPage(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNextPage();
    }

    private void refreshAfterSave() {
        // Limits pulling to the header and puts it in the refreshing state during the reload.
        // showListPage or showUnavailable sets the mode again afterwards.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setRefreshing(false);
        String label = DateUtils
                .formatDateTime(
                        getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
        refreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
        loadCurrentPage();
    }

    private void loadCurrentPage() {
        PageResult<AddressInfo> page = adapter.getPage();
        int pageNo = 0;
        if (page != null) {
            // For example, currentPage 2 and pageSize 20 give 40. With no page loaded yet the
            // request uses 0.
            pageNo = page.getCurrentPage() * page.getPageSize();
        }
        requestPage(pageNo);
    }

    private void loadNextPage() {
        PageResult<AddressInfo> page = adapter.getPage();
        int pageNo = 0;
        if (page != null) {
            // For example, currentPage 1 and pageSize 20 give 1*20+20 = 40. With no page loaded
            // yet it falls back to 0.
            pageNo = page.getCurrentPage() * page.getPageSize() + 20;
        }
        requestPage(pageNo);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == unavailableLayout || view == emptyView) {
            retryLoad();
        } else if (view == rightButton) {
            openAddCityLine();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityResults.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityResults.getInstance().unregister(this);
    }

    /**
     * 打开添加城市线路 页面
     */
    private void openAddCityLine() {
        Navigator.openFragment(getContext(), CompanyDirectCityLineFragment.class);
    }

    private void retryLoad() {
        showLoading();
        loadFirstPage();
    }

    private void loadFirstPage() {
        requestPage(0);
    }

    private void requestPage(int pageNo) {
        // Each call makes a new CompanyApi and callback, and nothing here cancels earlier calls.
        // When requests overlap, the last one to finish decides what is shown.
        CompanyApi api = new CompanyApi(null);
        api.getSimpleDirectCityLineInfos(pageNo, new CityLineListCallback(this));
    }

    void onListLoaded(ApiResult<PageResult<AddressInfo>> response) {
        PageResult<AddressInfo> pageResult = null;
        // Only code 200000 is taken as success. Other codes go to ApiErrorHandler first and then
        // end in the unavailable state below.
        if (response.code == 200000) {
            pageResult = response.data;
        } else {
            ApiErrorHandler.handleError(response.code);
        }
        // A success code with null data also ends in onListFailed, so the user gets the retry view
        // rather than an empty list.
        if (pageResult != null) {
            showListPage(pageResult);
        } else {
            onListFailed(null);
        }

    }

    void onListFailed(ApiException error) {
        // The error is not read here, and onListLoaded also calls this with null.
        showUnavailable();
    }

    private void showListPage(PageResult<AddressInfo> page) {
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        adapter.setPage(page);
        // Ends any pull animation before the mode is set below.
        refreshListView.onRefreshComplete();
        // An empty page turns pulling off, and a tap on the empty view reloads instead.
        if (adapter.isEmpty()) {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void showUnavailable() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");

        refreshListView.onRefreshComplete();
        // Pulling stays off until a retry succeeds. A tap on the unavailable layout calls
        // retryLoad.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        // A visible loading layout is the busy flag checked by openCityLineDetail, confirmDelete
        // and onEvent.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");
        refreshListView.onRefreshComplete();
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 打开城市线路编辑页面
     */
    void openCityLineDetail(AddressInfo cityLine) {
        // 列表刷新中或者列表加载中
        if (refreshListView.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Bundle args = new Bundle();
        // Only the line's id is passed to the edit page, under the key id.
        args.putString("id", cityLine.getId());
        Navigator.openFragmentWithArgs(getContext(), CompanyDirectCityLineFragment.class, args);
    }

    void confirmDelete(AddressInfo cityLine) {
        // Uses the same busy guard as openCityLineDetail, so no dialog opens while a refresh or
        // full load is running.
        if (refreshListView.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        // Only the positive button has a listener. Cancelling or pressing the negative button
        // leaves the list untouched.
        builder.setPositiveButton("确定", new CityLineDeleteConfirmListener(this, cityLine))
                .setNegativeButton("取消").setCancelable(true)
                .setTitle("温馨提示")
                .setMessage("确定删除该条信息?")
                .create().showDialog();

    }

    void beginDelete(AddressInfo cityLine) {
        LoadingDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        // The dialog cannot be dismissed by the user, so it stays up until onSubmitResult or
        // onSubmitFailed closes it.
        dialog.setDismissible(false);
        dialog.display();
        sendDeleteRequest(cityLine);
    }

    private void sendDeleteRequest(AddressInfo cityLine) {
        CompanyApi api = new CompanyApi(null);
        api.deleteDirectCityLine(cityLine.getId(), new CityLineSubmitCallback(this));
    }

    void onSubmitResult(ApiResult<Boolean> response) {
        dismissLoadingDialog();
        // On success the current page is reloaded so the deleted line disappears. An expired login
        // opens LoginFragment, and any other code only shows a toast.
        if (response.code == 200000) {
            ToastUtil.show(getContext(), "提交成功!");
            refreshAfterSave();
        } else if (ApiErrorHandler.isLoginExpired(response.code)) {
            ToastUtil.show(getContext(), "您的登录信息已过期，请重新登录!");
            Navigator.openFragment(getContext(), LoginFragment.class);
        } else {
            ToastUtil.show(getContext(), "提交失败，请重试!");
        }
    }

    void onSubmitFailed(ApiException error) {
        // Closes the dialog on failure as well, then leaves reporting to ErrorHandler.
        dismissLoadingDialog();
        ErrorHandler.handle(getContext(), error);
    }

    /**
     * Handles the event types listed in the annotation on the main thread; msg and type are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, types = {131075, 131076})
    public void onEvent(String msg, int type) {
        // Events that arrive while a load or refresh is running are dropped, not queued.
        if (refreshListView.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Any event that passes the guard restarts from the first page with the full loading
        // layout.
        showLoading();
        loadFirstPage();
    }

    private LoadingDialog getLoadingDialog() {
        // Built on first use and reused for later deletes.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    private void dismissLoadingDialog() {
        // Does nothing if no delete has created the dialog yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}

/*
 * Shows a paged list of cargo order summaries, filtered by a loading region and an unloading
 * region picked in district dialogs. Every load goes through requestList. It turns each region
 * code into province and city parameters and calls the API with a SourceListCallback. The answer
 * comes back on the UI thread to handleListResponse or handleListError. showLoading, showOrders
 * and showError switch between the loading layout, the list and the unavailable layout, and each
 * also sets the pull-to-refresh mode.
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
import com.hn.app.UIFragment;
import com.hn.app.dialog.DistrictPickerDialog;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.CarOwnerApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.consignor.R;
import com.hn.client.data.CityDataManager;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.CargoOrderSummary;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

/**
 * 源头货信息列表
 */
public class SourceOfGoodsFragment extends UIFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.pull_refresh_list, required = false)
    private PullToRefreshListView refreshList;
    private SourceOfGoodsAdapter adapter;
    private ListView listView;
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
    @ViewInject(id = R.id.btn_loading_city)
    private View loadingCityButton;
    @ViewInject(id = R.id.btn_unloaded_city)
    private View unloadedCityButton;
    @ViewInject(id = R.id.tv_loading_city, required = false)
    TextView loadingCityView;
    @ViewInject(id = R.id.tv_unloaded_city, required = false)
    TextView unloadedCityView;

    /**
     * Region codes set by LoadingCityCallback and UnloadedCityCallback; an empty code sends no
     * filter for that side.
     */
    String loadingCity = "";
    String unloadedCity = "";
    private LoadingDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pcb_source_of_goods_infos, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewInjector injector = new ViewInjector(this);
        // Injection has to come first, because every step below reads injected views.
        injector.inject(this);
        adapter = new SourceOfGoodsAdapter(this, getActivity());
        // The adapter goes on the inner ListView, not on the pull-to-refresh wrapper.
        listView = refreshList.getRefreshableView();
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(16777215));
        listView.setSelector(new ColorDrawable(16777215));
        listView.setAdapter(adapter);
        configurePullRefresh();
        // The loading layout is shown before the first request, and showLoading also turns off
        // pulling until an answer arrives.
        showLoading();
        loadFirstPage();
    }

    private void configurePullRefresh() {
        // BOTH turns on pull-down and pull-up; the (true, false) proxy labels the top header and
        // the (false, true) proxy the bottom one.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
        refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_refreshing_label));
        refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_release_label));

        refreshList.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        refreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        refreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));
        refreshList.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Records the time of this pull in the header, then reloads from offset 0 without showing
        // the loading layout.
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
        requestList(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadNextPage();
    }

    private void loadNextPage() {
        PageResult<CargoOrderSummary> data = adapter.getData();
        // The offset is currentPage times pageSize plus 20; for example page 0 of size 20 gives 20
        // and page 2 of size 20 gives 60. With no data yet it is 0.
        int offset = data == null ? 0 : data.getCurrentPage() * data.getPageSize() + 20;
        requestList(offset);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == unavailableLayout || view == emptyView) {
            // A tap on the error view or the empty view retries with a full reload.
            refresh();
        } else if (view == loadingCityButton) {
            showLoadingCityDialog();
        } else if (view == unloadedCityButton) {
            showUnloadedCityDialog();
        }

    }

    private void showLoadingCityDialog() {
        // The picker does not open while a request runs, shown by an active pull or a visible
        // loading layout.
        if (refreshList.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE)
            return;

        DistrictPickerDialog picker = new DistrictPickerDialog(getContext(), true, null);
        picker.setCancelable(true);
        picker.setOnDistrictSelectedListener(new LoadingCityCallback(this));
        picker.show();
    }

    private void showUnloadedCityDialog() {
        if (refreshList.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE)
            return;

        DistrictPickerDialog picker = new DistrictPickerDialog(getContext(), true, null);
        picker.setCancelable(true);
        picker.setOnDistrictSelectedListener(new UnloadedCityCallback(this));
        picker.show();
    }

    String formatRegion(String name) {
        // When the manager finds no path for the code, a fixed fallback label is shown.
        String[] path = CityDataManager.getInstance().getPath(name);
        if (path == null)
            return "全国";

        StringBuilder builder = new StringBuilder(32);
        // Names are appended from last to first, each followed by a space, so a trailing space
        // remains; for example the path {A, B} gives "B A ".
        for (int i = path.length - 1; i >= 0; i--)
            builder.append(path[i]).append(" ");
        return builder.toString();
    }

    /**
     * 强制刷新
     */
    final void refresh() {
        // Unlike a pull-down, this shows the loading layout and turns off pulling while the first
        // page loads.
        showLoading();
        loadFirstPage();
    }

    /**
     * 加载列表数据
     */
    private void loadFirstPage() {
        requestList(0);
    }

    /**
     * 加载数据
     *
     * @param position 起始位置
     */
    private void requestList(int position) {
        String loadingProvince = "", loadingCity = "";
        // A province code fills only the province parameter. A city code fills both, with its
        // province looked up. Any other non-empty code sends no filter. The locals shadow the
        // fields, so the fields are read through this.
        if (!StringUtils.isEmpty(this.loadingCity)) {
            if (CityDataManager.getInstance().isProvince(this.loadingCity)) {
                loadingProvince = this.loadingCity;
                loadingCity = "";
            } else if (CityDataManager.getInstance().isCity(this.loadingCity)) {
                loadingProvince = CityDataManager.getInstance().getProvince(this.loadingCity);
                loadingCity = this.loadingCity;
            }
        }

        String unloadedProvince = "", unloadedCity = "";
        if (!StringUtils.isEmpty(this.unloadedCity)) {
            if (CityDataManager.getInstance().isProvince(this.unloadedCity)) {
                unloadedProvince = this.unloadedCity;
                unloadedCity = "";
            } else if (CityDataManager.getInstance().isCity(this.unloadedCity)) {
                unloadedProvince = CityDataManager.getInstance().getProvince(this.unloadedCity);
                unloadedCity = this.unloadedCity;
            }
        }

        // position is the row offset sent to the API; each call makes a new API object and a new
        // callback.
        CarOwnerApi api = new CarOwnerApi(null);
        api.getSourceOfGoodsInfos(loadingProvince, loadingCity, unloadedProvince, unloadedCity, position, new SourceListCallback(this));
    }

    /**
     * 解析列表结果
     *
     * @param response 原始结果
     */
    void handleListResponse(ApiResult<PageResult<CargoOrderSummary>> response) {
        PageResult<CargoOrderSummary> result = null;
        // Only code 200000 counts as success. Other codes go to ApiErrorHandler and then, because
        // result stays null, also to the error view, as does a success with null data.
        if (response.code == 200000) {
            result = response.data;
        } else {
            ApiErrorHandler.handleError(response.code);
        }

        if (result != null)
            showOrders(result);
        else
            handleListError(null);
    }

    /**
     * 加载列表失败
     *
     * @param error 错误信息
     */
    void handleListError(ApiException error) {
        // The error is not read and may be null, because handleListResponse passes null.
        showError();
    }

    /**
     * 显示列表
     */
    private void showOrders(PageResult<CargoOrderSummary> data) {
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        adapter.setData(data);
        // Ends any running pull; an empty list then turns pulling off, so a tap on the empty view
        // is the way to reload.
        refreshList.onRefreshComplete();
        if (adapter.isEmpty())
            refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        else
            refreshList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 显示异常
     */
    private void showError() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");

        // Pulling is turned off, so a click on unavailableLayout in onClick is the way to retry.
        refreshList.onRefreshComplete();
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 显示加载进度
     */
    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");

        refreshList.onRefreshComplete();
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 打开详情
     *
     * @param item 货单
     */
    void openDetail(CargoOrderSummary item) {
        // Uses the same guard as the pickers, so a detail page does not open while a load is
        // running.
        if (refreshList.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE)
            return;

        Bundle args = new Bundle();
        // The detail screen gets only the order id, under the key "id".
        args.putString("id", item.getId());
        Navigator.openFragmentWithArgs(getContext(), SourceOfGoodsDetailFragment.class, args);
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

/*
 * Shows a paged pull-to-refresh list of ArrivalOrder demands, filtered by a loading district and
 * an unloading district. Every load goes through requestList, which splits each chosen district
 * into a province code and a city code and calls ConsignorApi with a DemandListApiCallback; the
 * result comes back on the UI thread to handleListResponse or onListFailed. showLoading,
 * showListData and showUnavailable switch between three exclusive screens, and while loading is
 * shown the city pickers and detail navigation do nothing. Each city pick updates loadingCity or
 * unloadedCity and restarts the list from index 0.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.UIFragment;
import com.hn.app.dialog.DistrictPickerDialog;
import com.hn.app.dialog.LoadingDialog;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.ConsignorApi;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.data.CityDataManager;
import com.hn.client.consignor.R;
import com.hn.client.model.PageResult;
import com.hn.client.order.model.ArrivalOrder;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.hn.text.StringUtils;

public class GoodsDemandFragment extends UIFragment  implements  View.OnClickListener, OnRefreshListener2<ListView>{
    @ViewInject(id = R.id.pull_refresh_list, required = false)
    private PullToRefreshListView pullRefreshList;

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    /**
     * Set as the list's empty view in onViewCreated, so it appears when the adapter has no rows;
     * onClick treats a tap on it like a tap on the unavailable layout and retries.
     */
    @ViewInject(id = R.id.layout_empty)
    private View emptyLayout;// 未发现结果
    @ViewInject(id = R.id.content_layout, required = false)
    private View contentLayout;
    @ViewInject(id = R.id.loading_layout, required = false)
    private View loadingLayout;// 开始加载数据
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
    TextView loadingCityText;
    @ViewInject(id = R.id.tv_unloaded_city, required = false)
    TextView unloadedCityText;

    /**
     * District codes chosen in the pickers. An empty string means no filter for that end, and
     * requestList then sends empty province and area values.
     */
    String loadingCity = "";
    String unloadedCity = "";

    private ListView listView;
    private DemandListAdapter adapter;
    private LoadingDialog pendingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pcb_source_of_goods_demand_infos,
                null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection has to come first, because every injected field used below is filled from the
        // inflated view here.
        new ViewInjector(this).inject(this);
        adapter = new DemandListAdapter(this,getActivity());
        listView = pullRefreshList.getRefreshableView();
        listView.setEmptyView(emptyLayout);
        listView.setDividerHeight(0);
        // ColorDrawable takes ARGB, and 0xFFFFFF has a zero alpha byte, so the divider and
        // selector are fully transparent.
        listView.setDivider(new ColorDrawable(0xFFFFFF));
        listView.setSelector(new ColorDrawable(0xFFFFFF));
        listView.setAdapter(adapter);

        // showLoading disables pulling until the first page arrives; showListData later switches
        // it back on.
        setupPullRefresh();
        showLoading();
        reloadFirstPage();
    }

    private void setupPullRefresh() {
        // BOTH lets a pull from the top reload from index 0 and a pull from the bottom load more;
        // the show methods later switch this to DISABLED where needed.
        pullRefreshList.setMode(Mode.BOTH);
        // The (true, false) proxy sets only the top header labels, and the (false, true) proxy
        // sets only the bottom footer labels.
        pullRefreshList.getLoadingLayoutProxy(true, false).setPullLabel(getActivity().getString(R.string.pull_to_refresh_pull_label));
        pullRefreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel(getActivity().getString(R.string.pull_to_refresh_refreshing_label));
        pullRefreshList.getLoadingLayoutProxy(true, false).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_release_label));
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        pullRefreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getActivity().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
        pullRefreshList.getLoadingLayoutProxy(false, true).setReleaseLabel(getActivity().getString(R.string.pull_to_refresh_from_bottom_release_label));
        pullRefreshList.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stamps the current date and time into the last-updated label, then requests from index
        // 0.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新:" + label);
        requestList(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadMore();
    }

    /**
     * 进行更多项目的加载
     */
    private void loadMore() {
        PageResult<ArrivalOrder> data = adapter.getData();
        // The start index comes from the adapter's current page: with currentPage 2 and pageSize
        // 20 the request starts at 2*20+20 = 60. With no data yet it starts at 0.
        int index = data != null ? data.getCurrentPage() * data.getPageSize() + 20 : 0;
        requestList(index);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the injected views; a click from any other view does
        // nothing.
        if(v == backButton)
            onBackPressed();
        else if(v == unavailableLayout || v == emptyLayout){
            retry();
        }else if(v == loadingCityButton){
            openLoadingCityPicker();
        }else if(v == unloadedCityButton){
            openUnloadedCityPicker();
        }
    }

    private void openLoadingCityPicker() {
        // Does nothing while a pull refresh is running or the loading screen is visible, so the
        // filter cannot change during a request.
        if (pullRefreshList.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE)
            return;
        DistrictPickerDialog dialog = new DistrictPickerDialog(getContext(), true, null);
        dialog.setAllowAll(true);
        // LoadingCityPickedListener stores the picked id, updates the label and calls retry.
        dialog.setOnDistrictSelectedListener(new LoadingCityPickedListener(this));
        dialog.show();
    }

    private void openUnloadedCityPicker() {
        if (pullRefreshList.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE)
            return;
        DistrictPickerDialog dialog = new DistrictPickerDialog(getContext(), true, null);
        dialog.setAllowAll(true);
        dialog.setOnDistrictSelectedListener(new UnloadedCityPickedListener(this));
        dialog.show();
    }

    /**
     * Builds a label from CityDataManager's name path, walked from the last element to the first
     * with a space after each, so a path {A, B} gives "B A ". A null path gives 全国.
     */
    String formatCityName(String code) {
        String[] codes = CityDataManager.getInstance().getNamePath(code);
        if (codes == null)
            return "全国";
        StringBuilder codeBuffer = new StringBuilder(32);
        for (int i = codes.length - 1; i >= 0; --i) {
            codeBuffer.append(codes[i]).append(" ");
        }
        return codeBuffer.toString();
    }

    /**
     * Shows the loading screen and requests from index 0. Taps on the retry views and both city
     * pickers use it after a change.
     */
    final void retry() {
        showLoading();
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        requestList(0);
    }

    /**
     * Turns each filter code into a province/area pair. A province code goes into the province
     * slot with an empty area; a city code puts its province in the province slot and itself in
     * the area slot. An empty code, or one that is neither, leaves both values empty, so that end
     * is not filtered.
     */
    private void requestList(int startIndex) {
        String startCity = "", startQuYu = "", endCity = "", endQuYu = "";
        if(!StringUtils.isEmpty(loadingCity)) {
            if (CityDataManager.getInstance().isProvince(loadingCity)) {
                startCity = loadingCity;
                startQuYu = "";
            } else if (CityDataManager.getInstance().isCity(loadingCity)) {
                startCity = CityDataManager.getInstance().getProvinceOf(loadingCity);
                startQuYu = loadingCity;
            }
        }
        if(!StringUtils.isEmpty(unloadedCity)){
            if (CityDataManager.getInstance().isProvince(unloadedCity)) {
                endCity = unloadedCity;
                endQuYu = "";
            } else if (CityDataManager.getInstance().isCity(unloadedCity)) {
                endCity = CityDataManager.getInstance().getProvinceOf(unloadedCity);
                endQuYu = unloadedCity;
            }
        }
        // A new ConsignorApi and a new DemandListApiCallback are made for each request; the
        // callback posts its outcome back onto this fragment's UI thread.
        ConsignorApi api = new ConsignorApi(null);
        api.getSourceOfGoodsDemandInfos(startCity,startQuYu,endCity,endQuYu, startIndex, new DemandListApiCallback(this));
    }

    void handleListResponse(ApiResult<PageResult<ArrivalOrder>> response) {
        PageResult<ArrivalOrder> data = null;
        // Only code 200000 counts as success. Any other code goes to ApiErrorHandler and then ends
        // on the unavailable screen, just as a success whose data is null does.
        if (response.code == 200000) {
            data = response.data;
        } else {
            ApiErrorHandler.handle(response.code);
        }
        if (data != null)
            showListData(data);
        else
            onListFailed(null);
    }

    /**
     * The error is never read; handleListResponse also calls this with null.
     */
    void onListFailed(ApiException apiError) {
        showUnavailable();
    }

    /**
     * 显示列表数据
     *
     * @param page
     */
    private void showListData(PageResult<ArrivalOrder> page) {
        // The content, unavailable and loading layouts are set so that only one is visible at a
        // time, and showUnavailable and showLoading follow the same rule.
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        adapter.setData(page);
        // Ends any running pull animation before the mode changes below.
        pullRefreshList.onRefreshComplete();// 停止刷新
        // An empty result turns pulling off, which leaves a tap on the empty view as the only way
        // to reload; a non-empty result allows pulling at both ends again.
        if (adapter.isEmpty()) {
            pullRefreshList.setMode(Mode.DISABLED);
        } else {
            pullRefreshList.setMode(Mode.BOTH);
        }
    }

    private void showUnavailable() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");
        pullRefreshList.onRefreshComplete();
        // Pulling stays off on this screen; a tap on the unavailable layout calls retry.
        pullRefreshList.setMode(Mode.DISABLED);
    }

    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");
        pullRefreshList.onRefreshComplete();
        // Together with the visible loading layout, this is the state that the pickers and
        // openDetail check before they do anything.
        pullRefreshList.setMode(Mode.DISABLED);
    }

    // 跳转到详情
    void openDetail(ArrivalOrder order) {
        // Does nothing during a refresh or while loading is shown. Otherwise it opens
        // TakeCarpoolOrderFragment, with the order id in the bundle under the key "id".
        if (pullRefreshList.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("id", order.getId());
        Navigator.openFragmentWithArgs(getContext(), TakeCarpoolOrderFragment.class, bundle);
    }

    // //////////////////////////////////////////////////////////
    // 生命周期
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}

/*
 * Shows paged search results of delivery sites for an origin and destination area code pair in two
 * ways: as a pull-to-refresh list and as numbered map markers. It also tracks the device position
 * on the same map. A search stores the codes and keyword, relabels the headers, then requestPage
 * turns the codes into province, city and district codes for LogisticsApi. SearchCallback posts
 * the answer back to handleResponse on the main thread, which either fills the adapter and
 * rebuilds the markers or shows the error layout. The adapter's current page, the markers list and
 * the positionButton tag are shared state read by the paging, marker-click and location code.
 */
package com.hn.client.logistics.map;

import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.app.event.ActivityResults;
import com.hn.app.util.MapUtils;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.api.logistics.LogisticsApi;
import com.hn.client.consignor.R;
import com.hn.client.data.CityDataManager;
import com.hn.client.main.BaseFragment;
import com.hn.client.model.PageResult;
import com.hn.client.delivery.DeliverySite;
import com.hn.client.delivery.RouteQuery;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for every event it handles: button clicks, list item clicks,
 * both check boxes, location fixes, map touch and marker clicks, the map's location source and
 * pull-to-refresh in both directions.
 */
public class LogisticsMapFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, LocationSource, PullToRefreshBase.OnRefreshListener2<ListView> {

    //region component

    @ViewInject(id = R.id.map, click = false)
    private MapView mapView;

    /**
     * Checked selects the normal map type and unchecked the satellite type, both in configureMap
     * and in onCheckedChanged.
     */
    @ViewInject(id = R.id.cb_map_type, click = false)
    private CheckBox mapTypeCheckBox;

    /**
     * Its tag doubles as a state flag: non-null from onViewCreated until the first press, then
     * null once requestLocation runs, which changes how onLocationChanged moves the camera.
     */
    @ViewInject(id = R.id.btn_position)
    private ImageView positionButton;

    /**
     * Its height switches between MATCH_PARENT and a dimension resource as upDownCheckBox toggles.
     */
    @ViewInject(id = R.id.vg_search, click = false)
    private ViewGroup searchLayout;

    @ViewInject(id = R.id.vg_search_title, click = false)
    private ViewGroup searchTitleLayout;

    /**
     * Package-private so SelectPositionRunnable can set its selection; the code treats row 0 as a
     * header, so a list row is one more than the adapter index.
     */
    ListView listView;

    /**
     * Holds the current PageResult, which drives the paging numbers, the marker list and the pull
     * modes.
     */
    private DirectCityAdapter adapter;

    @ViewInject(id = R.id.pull_refresh_list, click = false)
    private PullToRefreshListView refreshListView;

    @ViewInject(id = R.id.tv_original, click = false)
    private TextView originText;

    @ViewInject(id = R.id.tv_destination, click = false)
    private TextView destinationText;

    /**
     * Checked expands the search panel to full height and unchecked restores it; a list item click
     * always leaves it unchecked.
     */
    @ViewInject(id = R.id.cb_up_down, click = false)
    private CheckBox upDownCheckBox;

    // 当返回状态时：空数据，不可用状态

    @ViewInject(id = R.id.layout_empty)
    private View emptyLayout;

    /**
     * Shown through emptyLayout, which the list uses as its empty view.
     */
    @ViewInject(id = R.id.tv_empty, click = false)
    private TextView emptyText;

    // 内容布局（包含列表，不可用布局）
    @ViewInject(id = R.id.content_layout, click = false)
    private View contentLayout;

    // 载入中状态
    @ViewInject(id = R.id.loading_layout, click = false)
    private View loadingLayout;
    @ViewInject(id = R.id.loading_message, click = false)
    private TextView loadingMessage;

    // 错误状态
    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;
    @ViewInject(id = R.id.unavailable_message, click = false)
    private TextView unavailableMessage;

    //endregion

    // 始发城市地区码
    private String originCode = "232";

    // 目标城市地区码
    private String destinationCode = "107";

    // 查询关键字，默认为空
    private String keyword = "";

    /**
     * Obtained once from mapView in initMap; every camera and marker call below assumes it is
     * non-null.
     */
    private AMap map;

    // 所有点标记
    private List<Marker> markers = null;

    // 当前定位
    private LatLng currentLocation = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and stored with setRootView so that RootViewFinder can resolve
        // the injected ids from it.
        View rootView = inflater.inflate(R.layout.activity_logistics_map_direct_city_line, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        // 0 注入视图

        new ViewInjector(this, new RootViewFinder(getRootView())).inject(this);

        // The non-null tag lets the first location fix keep the camera on the markers, or zoom to
        // the fix when there are none, instead of treating it as a button press.
        positionButton.setTag(new Object()); // 表明正在回到当前位置，非拖动地图

        // 1 地图初始化

        mapView.onCreate(savedInstanceState);

        // Checking before initMap makes configureMap start with the normal map type. Because the
        // listener is attached only afterwards, this change does not reach onCheckedChanged.
        mapTypeCheckBox.setChecked(true);
        initMap();

        // Attached after initMap, so onCheckedChanged can rely on map being set.
        mapTypeCheckBox.setOnCheckedChangeListener(this);

        // 2 初始化列表组件

        adapter = new DirectCityAdapter(this, getActivity());

        // Pull-to-refresh wraps the real ListView; item clicks, selection and the empty view all
        // go to this inner view.
        listView = refreshListView.getRefreshableView();

        // When the adapter is empty the list shows emptyLayout, and clicking it runs retry through
        // onClick.
        listView.setEmptyView(emptyLayout);
        emptyText.setText("非常抱歉,暂无搜索记录");

        listView.setDivider(new ColorDrawable(0xffebebeb));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(0xffffff));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        upDownCheckBox.setOnCheckedChangeListener(this);
        // The listener is already attached, so this call runs restoreSearchPanel only if the box
        // was checked; an unchecked box raises no callback.
        upDownCheckBox.setChecked(false);

        // 3 初始状态设置

        updateLabels();
        // Sets BOTH as a starting mode, but showLoading right after disables pulling until
        // showRecords picks the mode from the loaded page.
        initRefreshLabels();

        // 因为按照默认参数查询

        showLoading();

        // 4 加载默认列表

        loadDefault();
    }

    /**
     * The start proxy (true, false) labels the pull-down header for the previous page, and the end
     * proxy (false, true) labels the pull-up footer for the next page.
     */
    private void initRefreshLabels() {
        // 初始化提示语
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载上一页");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载上一页");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("下拉加载上一页");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载下一页");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载下一页");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载下一页");
        // Routes the two pull directions to onPullDownToRefresh and onPullUpToRefresh.
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { // 下拉加载上一页
        // 清空最后更新时间，默认显示上次更新时间，故可以清空
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        // The request result ends the pull through onRefreshComplete in showRecords or showError.
        loadPreviousPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载下一页
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");

        loadNextPage();
    }

    @Override
    public void onClick(View view) {

        // Re-requests location data and clears the button tag, so the next fix zooms around the
        // device position and the markers.
        if (view == positionButton) {
            requestLocation();
        } else if (view == unavailableLayout || view == emptyLayout) {
            // Both the error layout and the empty layout re-request the current page behind a
            // loading screen.
            retry();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        listView.setSelection(position); // 滚动列表使当前点击条目可见

        // For example, a click on list row 3 becomes adapter index 2, which is used to highlight
        // the marker and look up the site, while the delayed selection below adds 1 back to target
        // row 3.
        position--; // 减去头部增加的列表高度，其即为当前点击条目在适配器内的序号

        // Markers are removed and rebuilt rather than recoloured, so only the clicked index gets
        // the blue layout and the higher z-index.
        clearMarkers();
        refreshMarkers(adapter, position); // 刷新地图点标记

        if (upDownCheckBox.isChecked()) {
            upDownCheckBox.setChecked(false);
        }

        // 手动调整列表焦点
        Handler handler = getMainHandler();
        // Posted 100 ms later so the selection is applied again after the list has handled the
        // click and the panel may have collapsed.
        Runnable runnable = new SelectPositionRunnable(this, position+1); // 修正了 listview 下标

        // 延迟100毫秒执行一次列表同步
        handler.postDelayed(runnable, 100);

        // 点击条目后调整摄像机位置

        DeliverySite deliverySite = adapter.getItemAt(position);
        // Sites without positive latitude and longitude have no marker, so the camera stays where
        // it is for them.
        if (deliverySite != null && deliverySite.getLatitude() > 0 && deliverySite.getLongitude() > 0) {
            LatLng latLng = new LatLng(deliverySite.getLatitude(), deliverySite.getLongitude());
            fitCameraBounds(latLng, null, markers);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean handled = false;
        // Only markers created by refreshMarkers are handled; returning false for any other marker
        // leaves the click to the map's default behaviour.
        if (this.markers != null && this.markers.contains(marker)) {
            // 暂时取距离上的业务序号，无法处理地址相同的重复网点
            int index = ((Integer) marker.getObject()).intValue();

            clearMarkers();
            refreshMarkers(adapter, index);

            // 列表中的序号需要手动 +1，跳过 headerView
            listView.setSelection(index + 1);

            // Returning true tells the map the click was consumed.
            handled = true;
        }

        return handled;
    }

    public void openSearch() {
        // 如果正在加载，弹出提示

        if (refreshListView.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
            // Opening search is refused while a pull refresh or the loading layout is active, so a
            // second query cannot start over a pending one.
            ToastUtil.show(getActivity(), "搜索中...");
            return;
        }

        // The chosen route comes back to onEvent as a RouteQuery.
        Class<? extends com.hn.app.UIFragment> fragmentClazz = SearchFragment.class;
        Navigator.openFragment(getActivity(), fragmentClazz);
    }

    private void loadDefault() {
        // Uses the same codes that updateLabels and requestPage fall back to when a code is empty,
        // with an empty keyword.
        search("232", "107", "");
    }

    private void search(String original, String destination, String keyword) {
        this.originCode = original;
        this.destinationCode = destination;
        this.keyword = keyword;

        updateLabels();

        int pageNumber = 1;
        // A new search always starts at page 1 with 9 items per page, the same page size used for
        // paging and retry.
        requestPage(pageNumber, 9);
    }

    private void retry() {
        showLoading();

        // Retries the page the adapter last held, or page 1 if nothing has loaded yet.
        loadCurrentPage();
    }

    private void loadCurrentPage() {
        // 未获取到数据重试是否带有分页信息？
        int pageNumber;

        PageResult<DeliverySite> result = adapter.getResult();
        if (result != null) {
            // With a loaded result on page 4, a retry asks for page 4 again.
            pageNumber = result.getCurrentPage();
        } else {
            pageNumber = 1;
        }

        requestPage(pageNumber, 9);
    }

    private void loadNextPage() {
        int pageNumber;

        PageResult<DeliverySite> result = adapter.getResult();
        if (result != null) {
            pageNumber = result.getCurrentPage() + 1;
        } else {
            pageNumber = 1;
        }

        requestPage(pageNumber, 9);
    }

    private void loadPreviousPage() {
        int pageNumber;

        PageResult<DeliverySite> result = adapter.getResult();
        if (result != null) {

            // For example, from page 3 a pull down requests page 2; with no result yet, page 1 is
            // requested.
            pageNumber = result.getCurrentPage() - 1;
        } else {
            pageNumber = 1;
        }

        requestPage(pageNumber, 9);
    }

    private void updateLabels() {

        // 1 始发城市
        String district = StringUtils.isEmpty(this.originCode) ? "232" : this.originCode;

        // City and district names both come from the one district code, so one code yields the
        // header label.
        String district2 = CityDataManager.getInstance().getDistrictName(district);

        String city = CityDataManager.getInstance().getCityName(district);

        // Each code shown in a header is passed to markUsed on CityDataManager every time the
        // labels are refreshed.
        CityDataManager.getInstance().markUsed(district);

        // Gives "city district" when a district name exists, otherwise the city name alone.
        String label = !StringUtils.isEmpty(district2) ? city + " " + district2 : city;
        originText.setText(label);

        // 2 目标城市
        district = StringUtils.isEmpty(this.destinationCode) ? "107" : this.destinationCode;

        district2 = CityDataManager.getInstance().getDistrictName(district);

        city = CityDataManager.getInstance().getCityName(district);

        CityDataManager.getInstance().markUsed(district);

        label = !StringUtils.isEmpty(district2) ? city + " " + district2 : city;
        destinationText.setText(label);
    }

    private void requestPage(int pageNumber, int pageSize) {
        // Empty codes fall back to the defaults, so a request is always sent with codes derived
        // from some district.
        String district = StringUtils.isEmpty(this.originCode) ? "232" : this.originCode;
        String provinceCode = CityDataManager.getInstance().getProvinceCode(district);
        String cityCode = CityDataManager.getInstance().getCityCode(district);
        String regionCode = CityDataManager.getInstance().getDistrictCode(district);

        district = StringUtils.isEmpty(this.destinationCode) ? "107" : this.destinationCode;

        String provCode = CityDataManager.getInstance().getProvinceCode(district);
        String cCode = CityDataManager.getInstance().getCityCode(district);
        String dCode = CityDataManager.getInstance().getDistrictCode(district);

        String kw = StringUtils.isEmpty(this.keyword) ? "" : this.keyword;

        // Arguments are passed by position, so they reach requestRecords as city, district,
        // province for the origin and then province, city, district for the destination;
        // reordering here changes what the API receives.
        requestRecords(pageNumber, pageSize, cityCode, regionCode, provinceCode, cCode, dCode, provCode, kw);
    }

    private void requestRecords(int pageNumber, int pageSize, String cityCode, String districtCode, String townCode, String provCode, String cCode, String dCode, String keyword) {
        // A new LogisticsApi and SearchCallback are created for each request, and the callback
        // hands the answer to this fragment on the main thread.
        LogisticsApi logisticsApi = new LogisticsApi(null);
        ApiCallback<PageResult<DeliverySite>> callback = new SearchCallback(this);
        logisticsApi.searchCityLines(pageNumber, pageSize, cityCode, districtCode, townCode, provCode, cCode, dCode, keyword, callback);
    }

    void handleResponse(ApiResult<PageResult<DeliverySite>> response) {
        PageResult<DeliverySite> result = null;

        int code = response.code;
        // Only code 200000 is read as success; any other code goes to ApiErrorHandler, and the
        // empty result then shows the error layout.
        if (code == 200000) {
            result = response.data;
        } else {
            ApiErrorHandler.handle(code);
        }

        if (result != null) {
            showRecords(result);
        } else {
            // A success code with null data also ends here, so every failed request leaves the
            // unavailable layout showing.
            handleError((ApiException) null);
        }
    }

    void handleError(ApiException e) {
        showError();
    }

    private void showRecords(PageResult<DeliverySite> result) {
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        // Replaces the adapter's page, which is also the source for paging numbers, marker
        // rebuilding and the pull mode below.
        adapter.setResult(result);

        refreshListView.onRefreshComplete();

        // 根据是否存在上一页、下一页设置上下拉模式
        if (adapter.hasPreviousPages() && adapter.hasMorePages()) {
            // For example, on a middle page both directions are enabled; on the last page with
            // earlier pages only pull from start remains; a single page disables pulling.
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (adapter.hasMorePages()) {

            // 启用上拉分页加载
             refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if (adapter.hasPreviousPages()) {

            // 启用下拉分页加载
             refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }


        // 强制列表滚动到第一条，否则留在当前页的最后位置
        listView.setSelection(0);

        // Markers are rebuilt for the new page with none highlighted, and the camera is fitted to
        // the new markers alone.
        clearMarkers();
        refreshMarkers(adapter, -1);

        zoomToMarkers(null);
    }

    private void refreshMarkers(DirectCityAdapter adapter, int markedPosition) {
        int count = adapter.getCount();

        // Capacity is the item count, but sites without positive coordinates add no marker, so the
        // list can be shorter than the page.
        this.markers = new ArrayList<Marker>(count);

        int markerIndex;
        int displayIndex;
        DeliverySite item;

        for (int i = 0; i < count; i++) {
            markerIndex = i;
            item = adapter.getItemAt(i);
            displayIndex = adapter.getDisplayIndex(i);

            // Passing -1 as markedPosition highlights nothing, because no loop index equals it.
            addMarker(item, markerIndex, displayIndex, i == markedPosition, markers);
        }

        // 防止ANR，手动启用地图
        map.invalidate();
    }

    private void fitCameraBounds(LatLng currentLocation, LatLng newLocation, List<Marker> markers) {
        // 包络所有点标记位置及新位置

        // 修正点列表，空点重新构造，优化长度
        int markersCount = markers == null ? 0 : markers.size();
        // For example, 5 markers plus a new location gives 6 slots, with the new location in the
        // last one; without a new location the array matches the marker count.
        LatLng[] points = new LatLng[markersCount + (newLocation != null ? 1 : 0)];

        int i;

        if (markersCount > 0) {
            for (i = 0; i < markersCount; i++) {
                Marker marker = markers.get(i);
                if (marker != null) {
                    points[i] = marker.getPosition();
                }
            }
        }

        // 动态计算包络边界
        if (newLocation != null) {
            // Only the last slot is filled here, so the loop above cannot overwrite it.
            points[points.length - 1] = newLocation; // 临时扩大边界
        }

        // The bounds are computed from the given location together with all points and applied
        // with no padding.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(MapUtils.computeBounds(currentLocation, points), 0);
        map.moveCamera(update);
        map.invalidate(); // 防止ANR，手动调用地图重绘

        // 防止头尾标注事例不显示,有的需要完全显示
        update = CameraUpdateFactory.zoomOut();
        // One zoom step out after fitting keeps markers that sit on the bounds edge fully visible.
        map.moveCamera(update);
        map.invalidate(); // 防止ANR，手动调用地图重绘
    }

    private void zoomToMarkers(LatLng currentLocation) {
        List<Marker> markers = this.markers;

        int markerCount = markers == null ? 0 : markers.size();
        // With no markers the camera is left unchanged.
        if (markerCount > 0) {

            if (currentLocation != null) {
                // 当定位坐标可用时，以此为中心点进行缩放

                LatLngBounds bounds = MapUtils.getBoundsWithMarkers(currentLocation, this.markers);
                // Bounds come from the device location together with the markers, and nothing
                // moves when they come back null.
                if (bounds != null) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);

                    // 1 移动摄像机至指定坐标
                    map.moveCamera(update);
                    map.invalidate(); // 防止ANR，手动触发地图重绘
                }
            } else {
                // 当坐标不可用时，以点集的中心点为标准对焦缩放比例
                // 缩放屏显示所有最远点覆盖

                LatLngBounds bounds = MapUtils.getMarkersBounds(markers);
                // Bounds cover the markers alone when no device location is given.
                if (bounds != null) {
                    // 显示所有点最完美距离，不做其它方向不可见剪切
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 0);

                    // 1 移动摄像机至指定坐标
                    map.moveCamera(update);
                    map.invalidate(); // 防止ANR，手动触发地图重绘
                }
            }

            // 防止头尾标注事例不显示,有的需要完全显示
            CameraUpdate update = CameraUpdateFactory.zoomOut();
            // Runs after either branch, so the final view is one zoom level wider than the fitted
            // bounds.
            map.moveCamera(update);
            map.invalidate(); // 防止ANR，手动触发地图重绘
        }
    }

    private Marker addMarker(DeliverySite deliverySite, int position, int displayIndex, boolean blue, List<Marker> markers) {
        double latitude = deliverySite.getLatitude();
        double longitude = deliverySite.getLongitude();

        Marker marker = null;
        // Sites with a latitude or longitude of zero or less are skipped and return null, which is
        // why marker positions and adapter positions can differ.
        if (latitude > 0 && longitude > 0) {

            // 坐标更新
            LatLng loc = new LatLng(latitude, longitude);

            // 标记选项
            MarkerOptions options = new MarkerOptions();
            // 定位点
            options.position(loc);

            // 图标资源
            View view = LayoutInflater.from(getActivity()).inflate(blue ? R.layout.layout_logistics_map_marker_blue : R.layout.layout_logistics_map_marker_red, null);
            // The marker icon is a view rendered to a bitmap, showing the adapter's display number
            // in the chosen red or blue layout.
            TextView textView = (TextView) view.findViewById(R.id.tv_text);
            textView.setText(String.valueOf(displayIndex));
            options.icon(BitmapDescriptorFactory.fromView(view));

            // 设置点标记显示效果
            options.anchor(0.5F, 1.0F);

            // 默认1
            options.zIndex(blue ? 2.0F : 1.0F);

            // 创建点标记，自动挂载
            marker = map.addMarker(options);
            // Stores the adapter index on the marker so onMarkerClick can look the site up again
            // without relying on the marker's place in the list.
            marker.setObject(position);
            markers.add(marker);
        }

        return marker;
    }

    /**
     * Removes markers from the map and empties the shared list but keeps the list object, so later
     * reads see an empty list rather than null.
     */
    private void clearMarkers() {
        List<Marker> markers = this.markers;
        if (markers != null) {

            // 引用无效？需要手动调用map
            for (Marker marker : markers) {
                // Each marker has to be removed from the map one by one; clearing the list alone
                // leaves them drawn.
                marker.remove();
            }

            // 防止ANR，需要手动调用地图重绘
            map.invalidate();

            // Cleared only after removal, because the loop above iterates this same list.
            markers.clear();
        }
    }

    private void showError() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        // The unavailable layout is clickable through onClick, which triggers retry.
        unavailableMessage.setText("请点击重新加载");

        refreshListView.onRefreshComplete();
        // Pulling stays off in the error state until showRecords chooses a mode again.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        // Shown while the first request, a retry or an event-driven search is running; openSearch
        // checks this layout's visibility to refuse new searches.
        loadingMessage.setText("正在玩命搜索中...");

        refreshListView.onRefreshComplete();
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void requestLocation() {
        // 标记锁定中
        positionButton.setTag(null);

        // Created lazily and shared with activate, so either path can start updates, and
        // deactivate drops it for the next caller to recreate.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(getActivity());
            locationManager.setGpsEnable(true);
        }

        // Uses the same provider, time and distance values as activate, so both request updates in
        // the same way.
        String provider = "lbs";

        // 最小时间间隔单位毫秒
        long minTime = -1l;

        // 最小位置移动距离，默认0单位米
        float minDistance = 0;

        locationManager.requestLocationData(provider, minTime, minDistance, this);
    }

    private void expandSearchPanel() {
        ViewGroup.LayoutParams layoutParams = searchLayout.getLayoutParams();
        // Expands the panel to fill its parent, covering the map.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        searchLayout.setLayoutParams(layoutParams);

        // 关键字区域高度不变，颜色半透
        searchTitleLayout.setAlpha(0.8F);
    }

    private void restoreSearchPanel() {
        ViewGroup.LayoutParams layoutParams = searchLayout.getLayoutParams();
        // Restores the height from a dimension resource rather than from a saved value.
        layoutParams.height = getActivity().getResources().getDimensionPixelOffset(R.dimen.logistics_map_direct_city_line_search_result_height);
        searchLayout.setLayoutParams(layoutParams);

        // 调整颜色恢复
        searchTitleLayout.setAlpha(1.0F);
    }

    //region mapView

    private void initMap() {
        // Guarded so the map is fetched and configured only once per instance.
        if (map == null) {
            map = mapView.getMap();

            // 地图属性设置
            configureMap();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mapTypeCheckBox == buttonView) {
            // Same mapping as in configureMap: checked is normal, unchecked is satellite.
            map.setMapType(isChecked ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
        } else if (upDownCheckBox == buttonView) {
            // 根据选中状态调整关键字区域高度

            upDownCheckBox.setText(isChecked ? "收缩" : "展开");

            // 切换高度显示
            if (isChecked) {
                // Only the panel height and title alpha change; the list content stays the same.
                expandSearchPanel();
            } else {
                restoreSearchPanel();
            }
        }
    }

    /**
     * Registers this fragment as the location source, so the map calls activate and deactivate to
     * start and stop updates, and enables the my-location layer with a custom icon. The built-in
     * location button is turned off, and positionButton is used in its place.
     */
    private void configureMap() {

        // 设置定位位置样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        // 定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location_marker));

        map.setMyLocationStyle(myLocationStyle);

        // 1 常规设置

        // 地图类型
        map.setMapType(mapTypeCheckBox.isChecked() ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);

        // 定位资源
        map.setLocationSource(this);

        // 启用定位坐标更新
        map.setMyLocationEnabled(true);

        // 2 规则生效

        // UI 设置
        UiSettings uiSettings = map.getUiSettings();

        // 缩放配置
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomPosition(1);
        uiSettings.setZoomGesturesEnabled(true);

        // 定位开关
        uiSettings.setMyLocationButtonEnabled(false); // 关闭定位按钮

        uiSettings.setLogoPosition(0);

        // 3 事件设置

        // 拖动处理
        map.setOnMapTouchListener(this);

        // 点标记
        map.setOnMarkerClickListener(this);
    }

    /**
     * Listens only for event type 262145 carrying a RouteQuery, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, types = {262145})
    public void onEvent(RouteQuery query, int event) {
        // Checked again here, so any other event code passed to this method is ignored.
        if(262145 == event){
            showLoading();
            search(query.original, query.destination, query.keyword);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 恢复地图显示
        mapView.onResume();

        // Registered on every resume but unregistered only in onDestroy.
        ActivityResults.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView has to receive the fragment's lifecycle calls: it is created in
        // onViewCreated and resumed, paused and destroyed here.
        mapView.onDestroy();

        ActivityResults.getInstance().unregister(this);

    }

    //endregion

    //region interface methods

    @Override public void onLocationChanged(Location location) {
        // Do nothing
    }

    @Override public void onProviderDisabled(String provider) {
        // Do nothing
    }

    @Override public void onProviderEnabled(String provider) {
        // Do nothing
    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {
        // Do nothing
    }

    /**
     * A fix is used only while the map's listener is set, the location is non-null and the error
     * code is 0. The fix is stored, forwarded to the map and passed to the adapter. The camera
     * choice then depends on the button tag. While the tag is still non-null and there are no
     * markers, the map zooms to level 16 on the fix. Once the button has cleared the tag, the view
     * fits the fix and the markers. Otherwise it fits the markers alone.
     */
    @Override public void onLocationChanged(AMapLocation location) {
        // 定位坐标更新，位移时触发

        if (locationChangedListener != null && location != null && location.getAMapException().getErrorCode() == 0) {

            // 当前位置
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

            // 事件触发，通知地图显示
            locationChangedListener.onLocationChanged(location);

            // 恢复正常显示
            positionButton.setImageResource(R.drawable.icon_position2);

            // 当前坐标更新到适配器中
            adapter.setLocation(location.getLatitude(), location.getLongitude());

            // 对于按钮回退，对焦当前位置的方式不一样

            if (positionButton.getTag() != null && (markers == null || markers.size() == 0)) {
                // 以地图当前位置为中心缩放至中等比例
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 16F));

            } else if (positionButton.getTag() == null) {

                // 以当前位置中心点展开至点标记可用，没有则还原地图
                zoomToMarkers(currentLocation);
            } else {
                // zoom 到所有点
                zoomToMarkers(null);
            }
        }
    }

    /**
     * Only the end of a touch resets the button image; the other touch actions are ignored.
     */
    @Override public void onTouch(MotionEvent event) {
        // 地图触摸事件

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 触摸结束，定位按钮回复

            // 恢复正常显示
            positionButton.setImageResource(R.drawable.icon_position);
        }
    }

    @Override public void onCameraChange(final CameraPosition cameraPosition) {
        // Do nothing
    }

    @Override public void onCameraChangeFinish(final CameraPosition cameraPosition) {
        // 摄像机调整完毕
    }

    private LocationSource.OnLocationChangedListener locationChangedListener;
    private LocationManagerProxy locationManager;

    /**
     * Called by the map after setLocationSource and setMyLocationEnabled; the listener stored here
     * is required for any fix to reach the map.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // 激活定位源，初始启动，还有其它可能随机触发定位

        locationChangedListener = onLocationChangedListener;

        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(getActivity());
            locationManager.setGpsEnable(true);
        }

        String provider = "lbs";

        // 最小时间间隔单位毫秒
        long minTime = -1l;

        // 最小位置移动距离，默认0单位米
        float minDistance = 0;

        // Updates start immediately and arrive in onLocationChanged(AMapLocation).
        locationManager.requestLocationData(provider, minTime, minDistance, this);
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any fix that is still delivered.
        locationChangedListener = null;

        if (locationManager != null) {
            // 清理定位引用
            locationManager.removeUpdates(this);
            // Updates are removed before the proxy is destroyed, and the field is nulled so
            // requestLocation or activate will create a new one.
            locationManager.destory();
        }
        locationManager = null;
    }

    //endregion

}

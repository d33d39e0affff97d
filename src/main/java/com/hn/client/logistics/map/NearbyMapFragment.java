/*
 * Shows logistics sites near a point both as a paged, pull-to-refresh list and as numbered markers
 * on an AMap 2D map. A location fix or a chosen search point goes through applyLocation into
 * loadPage, which asks LogisticsApi for one page; SearchCallback2 returns the outcome through
 * handleResponse or handleError on the main thread, and these switch between the loading, content
 * and unavailable layouts. showResult fills the adapter, picks which pull directions are allowed
 * and redraws the center and site markers. The marker list, center marker and currentPoint are
 * shared by the list, map and search code, so onViewCreated must inject the views and create the
 * map before any of them runs.
 */
package com.hn.client.logistics.map;

import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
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
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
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
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.api.logistics.LogisticsApi;
import com.hn.client.consignor.R;
import com.hn.client.main.BaseFragment;
import com.hn.client.model.PageResult;
import com.hn.client.delivery.GeoPoint;
import com.hn.client.delivery.SiteInfo;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近物流分页
 */
public class NearbyMapFragment extends BaseFragment implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener,
        AMapLocationListener,AMap.OnCameraChangeListener,AMap.OnMapTouchListener,AMap.OnMarkerClickListener,
        LocationSource,PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * 每页条数
     */
    private static final int PAGE_SIZE = 9;

    /**
     * 位置按钮
     */
    @ViewInject(id=R.id.btn_position)
    private ImageView positionButton;

    /**
     * 地图视图
     */
    @ViewInject(id=R.id.map,required = false)
    private MapView mapView;

    /**
     * 地图
     */
    private AMap map;

    /**
     * 切换按钮
     */
    @ViewInject(id=R.id.cb_map_type,required = false)
    private CheckBox mapTypeCheckBox;

    /**
     * 视图监听器
     */
    private LocationSource.OnLocationChangedListener locationListener;

    /**
     * 位置管理器
     */
    private LocationManagerProxy locationManager;

    /**
     * 搜索框视图
     */
    @ViewInject(id=R.id.vg_search,required = false)
    private ViewGroup searchLayout;

    /**
     * 搜索标题布局
     */
    @ViewInject(id=R.id.vg_search_title,required = false)
    private ViewGroup searchTitleLayout;

    /**
     * 适配器
     */
    private LineSearchAdapter adapter;

    /**
     * 线路列表
     */
    ListView listView;

    /**
     * 下拉刷新列表
     */
    @ViewInject(id=R.id.pull_refresh_list,required = false)
    private PullToRefreshListView pullRefreshList;

    /**
     * 附近文本
     */
    @ViewInject(id=R.id.tv_nearby,required = false)
    private TextView nearbyText;

    /**
     * 展开收缩按钮
     */
    @ViewInject(id=R.id.cb_up_down,required = false)
    private CheckBox upDownCheckBox;

    /**
     * 空白视图
     */
    @ViewInject(id=R.id.layout_empty)
    private View emptyLayout;

    /**
     * 空白视图文本
     */
    @ViewInject(id=R.id.tv_empty,required = false)
    private TextView emptyText;

    /**
     * 内容布局
     */
    @ViewInject(id=R.id.content_layout,required = false)
    private View contentLayout;

    /**
     * 加载布局
     */
    @ViewInject(id=R.id.loading_layout,required = false)
    private View loadingLayout;

    /**
     * 加载文本
     */
    @ViewInject(id=R.id.loading_message,required = false)
    private TextView loadingText;

    /**
     * 不可用布局
     */
    @ViewInject(id=R.id.unavailable_layout)
    private View unavailableLayout;


    /**
     * 不可用文本
     */
    @ViewInject(id=R.id.unavailable_message,required = false)
    private TextView unavailableText;

    /**
     * 当前位置信息
     */
    private final GeoPoint currentPoint = new GeoPoint();

    /**
     * 中心标记
     */
    private Marker centerMarker = null;

    /**
     * 线路标记列表
     */
    private List<Marker> markers = null;

    /**
     * 当前地址
     */
    private LatLng currentLatLng = null;

    /**
     * 当前城市
     */
    private String city = null;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept through setRootView because onViewCreated builds its ViewChildFinder
        // from getRootView().
        View view = inflater.inflate(R.layout.activity_logistics_map_neayby,null);
        setRootView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // 查找视图
        new ViewInjector(this,new ViewChildFinder(getRootView())).inject(this);

        // 位置按钮
        positionButton.setTag(new Object());

        // 地图创建
        mapView.onCreate(savedInstanceState);

        // 地图切换
        mapTypeCheckBox.setChecked(true);
        // ensureMap runs after the box is checked, so setupMap reads that state and starts on the
        // normal map type; the change listener is attached only afterwards, because an earlier one
        // would call onCheckedChanged while map is still null.
        ensureMap();
        mapTypeCheckBox.setOnCheckedChangeListener(this);

        // 线路列表
        this.adapter = new LineSearchAdapter(this,getActivity());
        // The adapter goes on the inner ListView; the pull-to-refresh wrapper only supplies the
        // pull gestures and labels.
        this.listView = pullRefreshList.getRefreshableView();
        // With no rows the list shows emptyLayout, whose text is switched between the initial
        // message and the no-result message in showResult.
        this.listView.setEmptyView(emptyLayout);
        this.listView.setDivider(new ColorDrawable(0xFFEBEBEB));
        this.listView.setDividerHeight(1);
        this.listView.setSelector(new ColorDrawable(0xFFFFFF));
        this.listView.setAdapter(adapter);
        // Row taps go to onItemClick, which redraws the markers with the tapped row selected.
        this.listView.setOnItemClickListener(this);

        // 展开收缩
        this.upDownCheckBox.setOnCheckedChangeListener(this);
        // Starts collapsed; in onCheckedChanged checked means expandSearch and unchecked means
        // collapseSearch.
        this.upDownCheckBox.setChecked(false);


        // 地点
        this.currentPoint.name = "我的位置";

        // 名称
        this.refreshSelectedName();

        // 下拉刷新
        this.setupPullRefresh();

        // 空白
        this.emptyText.setText("暂无记录");
        this.contentLayout.setVisibility(View.VISIBLE);
        this.unavailableLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);

        // Copies currentPoint onto itself, so a search starts here only if both default
        // coordinates are already non-negative; otherwise the first fix in onLocationChanged
        // starts it, because the position button's tag is still set.
        this.applyLocation(currentPoint);
    }


    /**
     * 设置下拉刷新
     */
    private void setupPullRefresh() {

        // 刷新类型
        this.pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        // 显示内容
        this.pullRefreshList.getLoadingLayoutProxy(true,false).setPullLabel("下拉加载上一页");
        // The (true,false) proxy is the header shown when pulling from the start, which loads the
        // previous page.
        this.pullRefreshList.getLoadingLayoutProxy(true,false).setRefreshingLabel("正在加载上一页");
        this.pullRefreshList.getLoadingLayoutProxy(true,false).setReleaseLabel("下拉加载上一页");
        // The (false,true) proxy is the footer shown when pulling from the end, which loads the
        // next page.
        this.pullRefreshList.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载下一页");
        this.pullRefreshList.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载下一页");
        this.pullRefreshList.getLoadingLayoutProxy(false,true).setReleaseLabel("上拉加载下一页");

        // 刷新监听
        this.pullRefreshList.setOnRefreshListener(this);

    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        // Requests the current page minus one; showResult enables pulling from the start only when
        // adapter.hasPrevPage(), so on page 3 this asks for page 2.
        this.loadPreviousPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        this.loadNextPage();
    }

    @Override
    public void onClick(View view) {
        // One listener serves the position button and the retry views, so the view's identity
        // picks the action.
        if(view == positionButton) {
            this.locate();
        } else if(view == unavailableLayout || view == emptyLayout) {
            // retrySearch reloads the page the adapter holds, or page 1 if none has loaded.
            this.retrySearch();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //设置选中
        this.listView.setSelection(position);

        //刷新地图
        int index = position - 1;
        // The tapped position is one ahead of the adapter index, so position 3 is adapter row 2;
        // the markers are rebuilt with that row drawn as selected.
        clearMarkers();
        updateMarkers(adapter,index);

        //同步展开收缩
        if(this.upDownCheckBox.isChecked()) {
            // Collapses the panel back to its fixed height; SelectItemTask then sets the selection
            // again 100 ms later at index + 1, which equals the tapped position.
            this.upDownCheckBox.setChecked(false);
        }

        //延迟设置选中
        getMainHandler().postDelayed(new SelectItemTask(this,index + 1),100);

        //显示地址范围
        SiteInfo siteInfo = adapter.getLineAt(index);
        // Only a site with positive latitude and longitude is fitted, the same rule createMarker
        // uses; the camera then covers the site and every current marker and zooms out one step.
        if(siteInfo != null && siteInfo.getLatitude() > 0 && siteInfo.getLongitude() > 0) {
            fitBounds(new LatLng(siteInfo.getLatitude(),siteInfo.getLongitude()),null,markers);
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers from the current site list are handled; returning false for any other, such
        // as the center marker, leaves the map's default click handling in place.
        boolean result = false;
        if(markers != null && markers.contains(marker)) {
            // The object is the adapter index stored by createMarker, and the list row is index +
            // 1, the inverse of the position - 1 shift in onItemClick.
            int index = (int)marker.getObject();
            this.clearMarkers();
            this.updateMarkers(this.adapter,index);
            this.listView.setSelection(index+1);
            result = true;
        }
        return result;
    }


    /**
     * 开始搜索
     */
    public void openSearch() {
        // No search opens while a pull refresh runs or the loading layout shows; a tap during
        // showSearching only shows a toast.
        if(pullRefreshList.isRefreshing() || loadingLayout.getVisibility() == View.VISIBLE) {
            ToastUtil.show(getActivity(),"搜索中...");
            return;
        }
        Bundle bundle = new Bundle();
        // Without a fix, -1 is passed for both coordinates and city stays null.
        bundle.putDouble("lat",currentLatLng != null ? currentLatLng.latitude : -1);
        bundle.putDouble("lng",currentLatLng != null ? currentLatLng.longitude : -1);
        bundle.putString("city",this.city);
        Navigator.openFragmentWithArgs(getActivity(), NearbySearchFragment.class,bundle);

    }

    /**
     * 应用位置
     * @param point     地址
     */
    private void applyLocation(GeoPoint point) {

        //赋值
        this.currentPoint.latitude = point.latitude;
        this.currentPoint.longitude = point.longitude;
        this.currentPoint.name = point.name;

        //搜索名称
        this.searchIfLocated();

    }


    /**
     * 定位并搜索
     */
    private void searchIfLocated() {

        //搜索名称
        refreshSelectedName();

        //搜索
        if(currentPoint == null || currentPoint.latitude < 0 || currentPoint.longitude < 0) {
        } else {
            // Reached only when both coordinates are non-negative; a new point always restarts at
            // page 1, and a negative coordinate leaves the list and map as they were.
            this.loadPage(1,PAGE_SIZE);
        }
    }

    /**
     * 重新搜索
     */
    public void retrySearch() {
        // Same coordinate check as searchIfLocated; when it fails nothing is shown, not even the
        // loading layout.
        if(currentPoint == null || currentPoint.latitude < 0 || currentPoint.longitude < 0) {

        } else {
            // showSearching disables pulling until showResult or showError sets the mode again.
            showSearching();
            loadCurrentPage();
        }


    }

    /**
     * 加载当前页
     */
    private void loadCurrentPage() {
        PageResult<SiteInfo> pagedData = adapter.getPagedData();
        // Before any page has loaded, page 1 is requested.
        this.loadPage(pagedData != null ? pagedData.getCurrentPage() : 1,PAGE_SIZE);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        PageResult<SiteInfo> pagedData = adapter.getPagedData();
        // On page 2 this requests page 3; with no data yet it requests page 1.
        this.loadPage(pagedData != null ? pagedData.getCurrentPage() + 1 : 1,PAGE_SIZE);
    }

    /**
     * 加载上一页
     */
    private void loadPreviousPage() {
        PageResult<SiteInfo> pagedData = adapter.getPagedData();
        this.loadPage(pagedData != null ? pagedData.getCurrentPage() - 1 : 1,PAGE_SIZE);
    }

    /**
     * 刷新名称
     */
    private void refreshSelectedName() {
        GeoPoint point = currentPoint;
        // The label quotes the point name before a fixed suffix, so a name X gives 'X' and then
        // the suffix; with no name the label is emptied.
        if(point != null && point.name != null) {
            nearbyText.setText(StringUtils.concat(new String[]{"'",point.name,"'附近物流"}));
        } else {
            nearbyText.setText("");
        }
    }

    /**
     * 加载地址
     * @param pageNumber            页码
     * @param pageSize              每页数量
     */
    private void loadPage(int pageNumber,int pageSize) {
        GeoPoint geoPoint = this.currentPoint;
        // Every search uses currentPoint's coordinates and a fixed distance argument of 20.
        this.requestNearby(pageNumber,pageSize,geoPoint.latitude,geoPoint.longitude,20);
    }

    /**
     * 搜索
     */
    private void requestNearby(int pageNumber, int pageSize, double lat, double lng, double distance) {
        // Site and center markers are removed as soon as a request starts, so the map stays empty
        // until showResult draws the new page, and stays empty after an error.
        clearMarkers();
        // The callback holds this fragment and posts the outcome back through runOnMainThread.
        new LogisticsApi(null).searchNearbyCityLines(pageNumber,pageSize,lat,lng,distance,new SearchCallback2(this));
    }

    /**
     * 处理响应
     *
     * @param response 			服务器响应
     */
    void handleResponse(ApiResult<PageResult<SiteInfo>> response) {

        //获取分页数据
        PageResult<SiteInfo> pagedData = null;
        // Only code 200000 takes response.data; any other code goes to ApiErrorHandler, and null
        // data, even with that code, also ends in showError.
        if(response.code == 200000) {
            pagedData = response.data;
        } else { //错误提示
            ApiErrorHandler.handle(response.code);
        }

        //显示分页
        if(pagedData != null) {
            this.showResult(pagedData);
        } else {
            this.handleError(null);
        }

    }

    /**
     * 处理错误
     *
     * @param error 			错误异常
     */
    void handleError(ApiException error) {
        // The exception is not inspected; every failure shows the same retry layout.
        this.showError();
    }

    /**
     * 搜索结果
     */
    private void showResult(PageResult<SiteInfo> pagedData) {
        //空白视图
        this.emptyText.setText("非常抱歉,暂无搜索记录");
        // The no-result text is set before the data, so an empty page shows it through the list's
        // empty view.
        this.contentLayout.setVisibility(View.VISIBLE);
        this.unavailableLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);

        //赋值适配器
        this.adapter.setPagedData(pagedData);

        //设置中心点
        adapter.setCurrentLocation(currentPoint.latitude,currentPoint.longitude);

        //下拉刷新
        this.pullRefreshList.onRefreshComplete();

        //上下拉刷新支持
        if(adapter.hasPrevPage() && adapter.hasNextPage()) {
            // Pull directions follow the page's position: the first of several pages allows only
            // pulling from the end, a middle page both, the last page only from the start, and a
            // single page neither.
            this.pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        } else if(adapter.hasNextPage()) {
            this.pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if(adapter.hasPrevPage()) {
            this.pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            this.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        //地图
        this.listView.setSelection(0);

        //清除地图标记
        clearMarkers();

        //中心标记
        LatLng latlng = new LatLng(currentPoint.latitude,currentPoint.longitude);
        // clearMarkers above set centerMarker to null, so showCenterMarker adds a new center
        // marker here.
        showCenterMarker(latlng);

        //更新标记
        updateMarkers(adapter,-1);

        //显示地址范围
        fitToMarkers(latlng);

    }


    /**
     * 更新标记
     * @param adapter
     */
    private void updateMarkers(LineSearchAdapter adapter,int selectedIndex) {
        int count = adapter.getCount();
        // Builds a fresh list sized to the adapter count, so callers clear the old markers first;
        // rows without positive coordinates get no marker, so the list can be shorter than the
        // count, and -1 marks no row as selected.
        this.markers = new ArrayList<>(count);
        for(int i = 0;i < count;i++) {
            // The marker shows adapter.toDisplayNumber(i), while its object keeps the raw index i
            // for onMarkerClick.
            createMarker(adapter.getLineAt(i),i,adapter.toDisplayNumber(i),i == selectedIndex,markers);
        }
        map.invalidate();
    }


    /**
     * 显示地址范围
     * @param origin
     * @param moreLatLng
     * @param markers
     */
    private void fitBounds(LatLng origin,LatLng moreLatLng,List<Marker> markers) {
        // The array has one slot per marker plus one for moreLatLng when it is given, which goes
        // in the last slot; 4 markers and no extra point give 4 slots, and a null marker leaves
        // its slot null.
        int markerLength =  markers == null ? 0 : markers.size();
        LatLng[] latLngs = new LatLng[(moreLatLng == null ? 0 : 1)+markerLength];
        if(markerLength > 0) {
            for(int i = 0;i < markerLength;i++) {
                Marker marker = markers.get(i);
                if(marker == null) {
                    continue;
                }
                latLngs[i] = marker.getPosition();
            }
        }
        if(moreLatLng != null) {
            latLngs[latLngs.length-1] = moreLatLng;
        }
        // MapUtils computes bounds from origin and these points; the camera is fitted with no
        // padding and then zoomed out one level, so points at the edge end up inside the view.
        LatLngBounds bounds = MapUtils.computeBounds(origin,latLngs);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds,0);
        //显示范围
        map.moveCamera(cameraUpdate);
        map.invalidate();
        //缩小一级
        CameraUpdate update = CameraUpdateFactory.zoomOut();
        map.moveCamera(update);
        map.invalidate();
    }


    /**
     * 显示中心标志
     */
    private void showCenterMarker(LatLng position) {
        // The center marker is added once and moved afterwards; anchor (0.5, 1.0) puts the icon's
        // bottom center on the point, and zIndex 1.5 draws it above unselected site markers (1.0)
        // and below the selected one (2.0).
        if(centerMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(position);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
            options.icon(descriptor);
            options.anchor(0.5f,1.0f);
            options.zIndex(1.5f);
            Marker marker = map.addMarker(options);
            map.invalidate();
            centerMarker = marker;
        } else {
            centerMarker.setPosition(position);
            map.invalidate();
        }
    }

    /**
     * 显示地址范围
     * @param originLatLng      物理地址
     */
    private void fitToMarkers(LatLng originLatLng) {
        // Does nothing when there are no markers; with an origin the bounds also cover it,
        // otherwise only the markers, and a null bounds skips the fit while the one-level zoom-out
        // still runs.
        List<Marker> markerList = this.markers;
        if(markerList != null && markerList.size() > 0) {
            if(originLatLng != null) {
                //定义范围
                LatLngBounds bounds = MapUtils.getBoundsWithMarkers(originLatLng,markerList);
                if(bounds != null) {
                    //显示范围
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds,0);
                    //移动地图
                    map.moveCamera(cameraUpdate);
                    map.invalidate();
                }
            } else {
                //定义范围
                LatLngBounds bounds = MapUtils.getMarkersBounds(markerList);
                if(bounds != null) {
                    //显示范围
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds,0);
                    //移动地图
                    map.moveCamera(cameraUpdate);
                    map.invalidate();
                }
            }
            //缩小一级
            CameraUpdate cameraUpdate2 = CameraUpdateFactory.zoomOut();
            map.moveCamera(cameraUpdate2);
            map.invalidate();
        }
    }


    /**
     * 创建标志
     * @param siteInfo          站点信息
     * @param index             索引
     * @param number            数字
     * @param pushpinIndex      是否选中
     * @param markers           标记列表
     */
    private Marker createMarker(SiteInfo siteInfo,int index,int number,boolean pushpinIndex,List<Marker> markers) {
        // A site with latitude or longitude not above zero gets no marker and null is returned;
        // otherwise the numbered label view becomes the icon, with the marker_blue layout for the
        // selected row and marker_red for the rest.
        double latitude = siteInfo.getLatitude(),longitude = siteInfo.getLongitude();
        Marker marker = null;
        if(latitude > 0 && longitude > 0) {
            LatLng latLng = new LatLng(latitude,longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            //视图
            View markerView = LayoutInflater.from(getActivity()).inflate(pushpinIndex ? R.layout.layout_logistics_map_marker_blue : R.layout.layout_logistics_map_marker_red,null);
            TextView label = (TextView)markerView.findViewById(R.id.tv_text);
            label.setText(String.valueOf(number));
            //显示标记
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
            markerOptions.icon(descriptor);
            markerOptions.anchor(0.5f,1.0f);
            markerOptions.zIndex(pushpinIndex ? 2.0f : 1.0f);
            //添加标记
            marker = map.addMarker(markerOptions);
            // onMarkerClick reads this index back to find the list row.
            marker.setObject(index);
            markers.add(marker);
        }
        return marker;
    }

    /**
     * 清除标记
     */
    private void clearMarkers() {
        // Removes each site marker from the map and empties the list, then drops the center marker
        // too, so showCenterMarker must run again to show it.
        List<Marker> markerList = this.markers;
        if(markerList != null) {
            for(Marker marker : markerList) {
                marker.remove();
            }
            markerList.clear();
        }
        if(centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
        //地图无效
        map.invalidate();
    }

    /**
     * 显示错误
     */
    private void showError() {
        //空白视图
        this.contentLayout.setVisibility(View.GONE);
        // Only the unavailable layout stays visible; its text asks for a tap to reload, which
        // onClick treats as a retry.
        this.unavailableLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        this.unavailableText.setText("请点击重新加载");
        //下拉刷新
        this.pullRefreshList.onRefreshComplete();
        //上下拉刷新支持
        this.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }


    /**
     * 显示搜索中
     */
    private void showSearching() {
        // Hides the content and error layouts while a request runs; openSearch checks this loading
        // layout to refuse a new search.
        this.contentLayout.setVisibility(View.GONE);
        this.unavailableLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setText("正在玩命搜索中...");
        //下拉刷新
        this.pullRefreshList.onRefreshComplete();
        //上下拉刷新支持
        this.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * 定位
     */
    private void locate() {
        //赋值
        positionButton.setTag(null);
        //位置管理器
        if(locationManager == null) {
            // The proxy is created once and reused until deactivate destroys it; activate does the
            // same setup.
            locationManager = LocationManagerProxy.getInstance(getActivity());
            locationManager.setGpsEnable(true);
        }
        // Requests network location data, with the AMapLocation fixes arriving in
        // onLocationChanged below.
        locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,-1,0,this);
    }


    /**
     * 展开搜索栏
     */
    private void expandSearch() {
        // Expanding sets the panel to MATCH_PARENT and fades the title to 0.8 alpha;
        // collapseSearch restores a fixed dimension height and full alpha.
        ViewGroup.LayoutParams layoutParams = searchLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        searchLayout.setLayoutParams(layoutParams);
        searchTitleLayout.setAlpha(0.8f);
    }

    /**
     * 收缩搜索栏
     */
    private void collapseSearch() {
        ViewGroup.LayoutParams layoutParams = searchLayout.getLayoutParams();
        layoutParams.height = getActivity().getResources().getDimensionPixelOffset(R.dimen.logistics_map_direct_city_line_search_result_height);
        searchLayout.setLayoutParams(layoutParams);
        searchTitleLayout.setAlpha(1f);
    }

    /**
     * 确保地图
     */
    private void ensureMap() {
        // The map is fetched and set up only once; later calls keep the same AMap.
        if(map == null) {
            map = mapView.getMap();
            setupMap();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves both boxes: a checked map-type box means normal tiles and an
        // unchecked one satellite, while a checked up/down box expands the panel and relabels the
        // button for collapsing.
        if(mapTypeCheckBox == buttonView) {
            //设置地图类型
            map.setMapType(isChecked ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
        } else if(upDownCheckBox == buttonView) {
            upDownCheckBox.setText(isChecked ? "收缩" : "展开");
            if(isChecked) {
                expandSearch();
            } else {
                collapseSearch();
            }
        }
    }

    /**
     * 设置地图
     */
    private void setupMap() {
        // Registering this fragment as the location source means enabling my-location makes the
        // map call activate, which starts location requests; the map's own location button is
        // hidden and positionButton calls locate instead.
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location_marker));
        map.setMyLocationStyle(style);
        //设置地图类型
        map.setMapType(mapTypeCheckBox.isChecked() ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
        //定位监听器
        map.setLocationSource(this);
        //显示位置按钮
        map.setMyLocationEnabled(true);
        //UI控制
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        //地图事件
        map.setOnMapTouchListener(this);
        map.setOnMarkerClickListener(this);
    }

    /**
     * Receives a GeoPoint through ActivityResults, registered in onResume; only result code 262146
     * acts, and it clears the position tag so that later fixes only re-fit the markers rather than
     * replace the chosen point.
     */
    @Subscribe(threadMode = ThreadMode.MainThread,types = 262146)
    public void onEvent(GeoPoint geoPoint,int resultCode) {
        if(262146 == resultCode) {
            showSearching();
            positionButton.setTag(null);
            applyLocation(geoPoint);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the fragment lifecycle forwarded: onCreate in onViewCreated, and onResume,
        // onPause and onDestroy here.
        mapView.onResume();
        // Registration happens on each resume and is undone only in onDestroy.
        ActivityResults.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //地图管理
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        ActivityResults.getInstance().unregister(this);
    }

    /**
     * The android.location callbacks are left empty; this class acts only on the AMapLocation
     * overload below.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes are ignored unless the map has activated this source; a null fix or one carrying an
        // error is ignored too.
        if(locationListener != null && location != null && location.getAMapException().getErrorCode() == 0) {
            //当前定位
            currentLatLng = new LatLng(location.getLatitude(),location.getLongitude());
            //当前城市
            city = location.getCity();
            //视图赋值
            locationListener.onLocationChanged(location);
            //更新位置按钮图标
            positionButton.setImageResource(R.drawable.icon_position2);
            //缩放位置
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng,16));
            //定位地址
            if(positionButton.getTag() != null) {
                // The tag is set in onViewCreated, so fixes start a new search here until locate
                // or a chosen search point clears it. Nothing in this class sets it again, so after
                // that, fixes only re-fit the camera.
                GeoPoint point = new GeoPoint();
                point.latitude = currentLatLng.latitude;
                point.longitude = currentLatLng.longitude;
                point.name = "我的位置";
                // The fix becomes the new search center under the fixed default name, and the
                // loading layout shows until the page arrives.
                showSearching();
                this.applyLocation(point);
            } else {
                // When markers exist, this fit replaces the zoom-16 move above; with none, the
                // zoom-16 view stays.
                this.fitToMarkers(currentLatLng);
            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        //地图点击拖动之后恢复位置按钮样式
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Switches the position button back to its normal icon when a touch ends;
            // onLocationChanged sets the other icon after each accepted fix.
            positionButton.setImageResource(R.drawable.icon_position);
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener the map passes here receives each accepted fix in onLocationChanged, so the
        // map draws the location icon.
        this.locationListener = listener;
        if(locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(getActivity());
            locationManager.setGpsEnable(true);
        }
        locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,-1,0,this);
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore later fixes; the proxy is stopped,
        // destroyed and set to null, so activate or locate creates a new one.
        locationListener = null;
        if(locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }
}

/*
 * Map screen for choosing a location: it centres on a passed-in point or on the device's location,
 * keeps one marker on the chosen point, and returns that point when the right button is pressed.
 * The fragment acts as the map's location source, so the map drives activate and deactivate, and
 * location updates move the camera and marker. After the first touch, camera movements drag the
 * marker along. A lazily inflated search panel sends input-tip requests as the user types and a
 * POI search on submit. The tipsQuery and poiQuery fields identify the latest request, so older
 * responses are dropped. Picking a row calls moveToTip or moveToPoi.
 */
package com.hn.client.photo;

import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hn.app.UIFragment;
import com.hn.app.event.ActivityResults;
import com.hn.client.consignor.R;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;

import java.util.ArrayList;

public class LocationMarkFragment extends UIFragment implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, LocationSource, PoiSearch.OnPoiSearchListener {
    private ListView resultList;
    private View emptyView;
    /**
     * Latest input-tips query, read by InputTipsListener to match responses; null means no tips
     * request is current.
     */
    InputtipsQuery tipsQuery;
    ProgressBar progressBar;
    /**
     * Latest POI search query, matched in onPoiSearched; null means any POI response is ignored.
     */
    private PoiSearch.Query poiQuery;
    SearchResultAdapter adapter;

    private AMap aMap;
    private View backButton;
    private View rightButton;
    private ImageView locateButton;
    private MapView mapView;
    private CheckBox mapTypeCheck;
    private ViewStub searchStub;

    private ViewGroup searchView;
    private View searchButton;
    private View cancelButton;
    private View doSearchButton;
    private EditText searchInput;

    /**
     * The -1 defaults stand for "not supplied"; activate treats a lng or lat of zero or less as no
     * preset position.
     */
    private int msgType = -1;
    private double lng = -1.0d;
    private double lat = -1.0d;
    /**
     * Set once the preset position has been shown, so later activations request a real location
     * instead.
     */
    private boolean located = false;
    /**
     * The single marker whose position pickLocation returns; null until a location, tip, POI or
     * camera move places it.
     */
    private Marker marker = null;

    /**
     * Guards the one-time registration of the camera-change listener in onTouch.
     */
    private boolean touched = false;

    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Created lazily by activate or locateDevice, and destroyed and nulled by deactivate.
     */
    private LocationManagerProxy locationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_location_marking, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are optional; missing keys leave the -1 defaults in place.
        Bundle args = getArguments();
        if (args != null) {
            this.msgType = args.getInt("msg_type_to_send", -1);
            this.lng = args.getDouble("lng", -1.0d);
            this.lat = args.getDouble("lat", -1.0d);
        }

        this.backButton = findViewById(R.id.main_btn_back);
        this.backButton.setOnClickListener(this);
        this.rightButton = findViewById(R.id.main_btn_right);
        this.rightButton.setOnClickListener(this);
        this.searchButton = findViewById(R.id.v_search);
        this.searchButton.setOnClickListener(this);
        this.locateButton = (ImageView) findViewById(R.id.btn_position);
        this.locateButton.setOnClickListener(this);
        this.mapView = (MapView) findViewById(R.id.map);
        // The MapView needs the lifecycle calls forwarded: onCreate here, and the rest from
        // onResume, onPause and onDestroy.
        this.mapView.onCreate(savedInstanceState);
        this.mapTypeCheck = (CheckBox) findViewById(R.id.cb_map_type);
        this.searchStub = (ViewStub) findViewById(R.id.vs_search);
        // setupMap needs mapView and mapTypeCheck, so it must run after both are looked up.
        setupMap();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity. cancelButton and doSearchButton stay null until the
        // search panel is first shown, so those branches cannot match before then.
        if (view == this.backButton) {
            finish2();
        } else if (view == this.rightButton) {
            pickLocation();
        } else if (view == this.searchButton) {
            openSearch();
        } else if (view == this.cancelButton) {
            cancelSearch();
        } else if (view == this.doSearchButton) {
            submitSearch();
        } else if (view == this.locateButton) {
            locateDevice();
        }
    }

    /**
     * Reuses the manager that activate may have created; the result arrives in
     * onLocationChanged(AMapLocation), which recentres the map and re-places the marker.
     */
    private void locateDevice() {
        if (this.locationManager == null) {
            this.locationManager = LocationManagerProxy.getInstance(getContext());
            this.locationManager.setGpsEnable(true);
        }
        // "lbs" selects network-based location
        this.locationManager.requestLocationData("lbs", -1L, 0.0f, this);
    }

    private void submitSearch() {
        searchPoi();
    }

    /**
     * The ViewStub can be inflated only once, so the panel's views and adapter are built on first
     * use and kept after that.
     */
    private void showSearchView() {
        if (this.searchView == null) {
            this.searchView = (ViewGroup) this.searchStub.inflate();
            this.cancelButton = this.searchView.findViewById(R.id.btn_cancel);
            this.cancelButton.setOnClickListener(this);
            this.doSearchButton = this.searchView.findViewById(R.id.btn_search);
            this.doSearchButton.setOnClickListener(this);
            this.searchInput = (EditText) this.searchView.findViewById(R.id.et_search);
            this.resultList = (ListView) this.searchView.findViewById(R.id.list);
            this.adapter = new SearchResultAdapter(this, getContext());
            this.resultList.setAdapter(this.adapter);
            this.resultList.setDivider(new ColorDrawable(-7237231));
            this.resultList.setDividerHeight(1);
            this.emptyView = this.searchView.findViewById(R.id.empty);
            this.resultList.setEmptyView(this.emptyView);
            this.progressBar = (ProgressBar) this.searchView.findViewById(R.id.pb_loading);
        }
        this.progressBar.setVisibility(View.GONE);
        this.adapter.clearItems();
        // The text watcher is removed while the input is cleared, so clearing it does not trigger
        // afterTextChanged and a tips request; it is re-added afterwards.
        this.searchInput.removeTextChangedListener(this);
        this.searchView.setVisibility(View.VISIBLE);
        this.searchInput.setText("");
        this.searchInput.addTextChangedListener(this);
        this.searchInput.requestFocus();
    }

    private void hideSearchView() {
        if (this.searchView != null) {
            this.searchView.setVisibility(View.GONE);
            // The watcher stays detached while the panel is hidden; showSearchView attaches it
            // again.
            this.searchInput.removeTextChangedListener(this);
            this.searchInput.setText("");
        }
    }

    private void cancelSearch() {
        hideSearchView();
    }

    private void openSearch() {
        showSearchView();
    }

    /**
     * Without a marker nothing is posted and a toast asks the user to locate first; with one, the
     * marker's position and msgType are posted and the screen closes.
     */
    private void pickLocation() {
        if (this.marker != null) {
            ActivityResults.getInstance().postLocation(this.marker.getPosition(), this.msgType);
            finish2();
            return;
        }
        ToastUtil.show(getContext(), "请先定位");
    }

    private void setupMap() {
        // The box is checked before the listener is attached, so onCheckedChanged cannot run while
        // aMap is still null.
        this.mapTypeCheck.setChecked(true);
        if (this.aMap == null) {
            this.aMap = this.mapView.getMap();
            configureMap();
        }
        this.mapTypeCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked selects map type 1 and unchecked selects 2; configureMap uses the same mapping
        // for the initial state.
        this.aMap.setMapType(isChecked ? 1 : 2);
    }

    private void configureMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location_marker));
        this.aMap.setMyLocationStyle(myLocationStyle);
        this.aMap.setMapType(this.mapTypeCheck.isChecked() ? 1 : 2);
        // Registering the fragment as the location source makes the map call activate and
        // deactivate on it.
        this.aMap.setLocationSource(this);
        this.aMap.setMyLocationEnabled(true);
        UiSettings settings = this.aMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setZoomPosition(1);
        settings.setZoomGesturesEnabled(true);
        // The map's own location button is turned off; locateButton calls locateDevice instead.
        settings.setMyLocationButtonEnabled(false);
        settings.setLogoPosition(0);
        this.aMap.setOnMapTouchListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mapView.onPause();
        // Stops location updates and destroys the manager on every pause, so the next activate or
        // locateDevice call builds a new one.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mapView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. It is always consumed, even when the search view is
        // hidden.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        hideSearchView();
        return true;
    }

    /**
     * The plain Location callbacks are no-ops; only the AMapLocation overload below acts on
     * updates.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Updates are ignored once deactivate has cleared the listener, or when they carry an error.
        if (this.locationListener != null && location != null && location.getAMapException().getErrorCode() == 0) {
            this.locationListener.onLocationChanged(location);
            // Recentres at zoom 16, the level used for every programmatic move on this screen.
            this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16.0f));
            // The old marker is removed first, so placeMarker creates a fresh one at the new
            // position instead of moving the old one.
            removeMarker();
            placeMarker(new LatLng(location.getLatitude(), location.getLongitude()));
            this.locateButton.setImageResource(R.drawable.icon_position2);
        }
    }

    /**
     * Creates the marker on first use and only moves it after that. The 0.5/1.0 anchor puts the
     * bottom centre of the icon on the position.
     */
    private void placeMarker(LatLng position) {
        if (this.marker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(position);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
            markerOptions.anchor(0.5f, 1.0f);
            Marker marker = this.aMap.addMarker(markerOptions);
            this.aMap.invalidate();
            this.marker = marker;
            return;
        }
        this.marker.setPosition(position);
        this.aMap.invalidate();
    }

    private void removeMarker() {
        if (this.marker != null) {
            this.marker.remove();
            this.aMap.invalidate();
            this.marker = null;
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Until the first touch, camera moves made in code leave the marker alone. Once the
        // listener is registered, every camera change, including moveCamera calls, drags the
        // marker to the camera target.
        if (!this.touched) {
            this.touched = true;
            this.aMap.setOnCameraChangeListener(this);
        }
        // Lifting a finger switches the locate button back to icon_position.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.locateButton.setImageResource(R.drawable.icon_position);
        }
    }

    /**
     * Example: with arguments lng=116.4 and lat=39.9, the first call creates the manager, shows
     * that point, places the marker and sets located without requesting a location. After a pause,
     * deactivate nulls the manager, so the next call takes the located branch and requests a real
     * location. When a manager already exists, the call only re-requests data.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationListener = listener;
        if (this.locationManager == null) {
            this.locationManager = LocationManagerProxy.getInstance(getContext());
            this.locationManager.setGpsEnable(true);
            if (this.located || this.lng <= 0.0d || this.lat <= 0.0d) {
                this.locationManager.requestLocationData("lbs", -1L, 0.0f, this);
                return;
            }
            // Show the position passed in the arguments once instead of locating
            this.located = true;
            this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.lat, this.lng), 16.0f));
            placeMarker(new LatLng(this.lat, this.lng));
            this.aMap.invalidate();
            return;
        }
        this.locationManager.requestLocationData("lbs", -1L, 0.0f, this);
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any update that is still in flight.
        this.locationListener = null;
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
            this.locationManager.destory();
        }
        this.locationManager = null;
    }

    /**
     * While the camera moves, the existing marker follows the target.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
        LatLng latLng = position.target;
        placeMarker(latLng);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // At the end of a move, the marker is recreated at the final target rather than moved.
        removeMarker();
        placeMarker(position.target);
    }

    protected void searchPoi() {
        // Nulling tipsQuery makes InputTipsListener drop any pending tips response, so it cannot
        // overwrite the POI results.
        this.tipsQuery = null;
        String search = this.searchInput.getText().toString();
        if (StringUtils.isEmpty(search)) {
            this.progressBar.setVisibility(View.GONE);
            this.poiQuery = null;
            this.adapter.clearItems();
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.adapter.clearItems();
        // Up to 20 results from the first page, across the whole region, with no city restriction.
        PoiSearch.Query query = new PoiSearch.Query(search, "", "中国");
        query.setPageSize(20);
        query.setPageNum(0);
        query.setCityLimit(false);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        // The query is stored before the async call so that onPoiSearched can tell this search's
        // response from older ones.
        this.poiQuery = query;
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // A response is used only when its query equals the latest poiQuery; clearing the text or
        // starting a tips request nulls poiQuery and so drops it.
        if (result != null && result.getQuery() != null && this.poiQuery != null && this.poiQuery.equals(result.getQuery())) {
            ArrayList<PoiItem> pois = result.getPois();
            // Any result code other than 1000 clears the list.
            if (resultCode == 1000) {
                this.adapter.setPois(pois);
            } else {
                this.adapter.setPois(null);
            }
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Typing supersedes any pending POI search by nulling poiQuery.
        this.poiQuery = null;
        String search = editable.toString();
        if (StringUtils.isEmpty(search)) {
            this.progressBar.setVisibility(View.GONE);
            this.tipsQuery = null;
            this.adapter.clearItems();
            return;
        }
        // Each edit replaces tipsQuery; a response whose query no longer equals it is dropped by
        // InputTipsListener.
        this.tipsQuery = new InputtipsQuery(search, "中国");
        this.progressBar.setVisibility(View.VISIBLE);
        Inputtips inputtips = new Inputtips(getContext(), this.tipsQuery);
        inputtips.setInputtipsListener(new InputTipsListener(this, inputtips));
        inputtips.requestInputtipsAsyn();
    }

    void moveToTip(Tip tip) {
        LatLonPoint point = tip.getPoint();
        // A tip without coordinates only fills the input with its name. The watcher is attached,
        // so this starts a new tips request through afterTextChanged.
        if (point == null) {
            this.searchInput.setText(tip.getName());
            return;
        }
        hideSearchView();
        LatLng pos = new LatLng(point.getLatitude(), point.getLongitude());
        this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 16.0f));
        this.aMap.invalidate();
        placeMarker(pos);
        this.locateButton.setImageResource(R.drawable.icon_position);
    }

    void moveToPoi(PoiItem poiItem) {
        // The panel is hidden even when the POI has no coordinates, in which case the map and
        // marker stay as they were.
        hideSearchView();
        LatLonPoint point = poiItem.getLatLonPoint();
        if (point != null) {
            LatLng pos = new LatLng(point.getLatitude(), point.getLongitude());
            this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 16.0f));
            this.aMap.invalidate();
            placeMarker(pos);
            this.locateButton.setImageResource(R.drawable.icon_position);
        }
    }
}

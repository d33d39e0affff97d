/*
 * Shows one target point on an AMap map with its name, address and distance from the device, and
 * hands routing or a nearby search to an external map app or a web page. onViewCreated reads the
 * target from the fragment arguments and marks it with a single marker. The device position
 * arrives through the location proxy in onLocationChanged, which feeds the map's my-location
 * layer, stores currentLocation, refreshes the distance and moves the camera. The fragment is both
 * the map's LocationSource and the proxy's listener, so activate and deactivate open and close the
 * proxy as the map turns its location layer on and off.
 */
package com.hn.client.logistics.map;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMapTouchListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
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
import com.hn.app.UIFragment;
import com.hn.app.util.DistanceUtils;
import com.hn.app.util.MapUtils;
import com.hn.app.util.PackageUtils;
import com.hn.client.activity.Navigator;
import com.hn.client.consignor.R;
import com.hn.client.main.WebViewFragment;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class LocationMapFragment extends UIFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		AMapLocationListener,com.amap.api.maps2d.AMap.OnCameraChangeListener,
		OnMapTouchListener, OnMarkerClickListener, LocationSource {

	@ViewInject(id = R.id.main_btn_back)
	private View backButton;

	@ViewInject(id = R.id.main_title, required = false)
	private TextView titleView;

	@ViewInject(id = R.id.cb_map_type, required = false)
	private CheckBox mapTypeCheck;

	@ViewInject(id = R.id.map, required = false)
	private MapView mapView;

	@ViewInject(id = R.id.btn_position)
	private ImageView positionButton;

	@ViewInject(id = R.id.tv_name, required = false)
	private TextView nameView;

	@ViewInject(id = R.id.tv_address, required = false)
	private TextView addressView;
	
	@ViewInject(id = R.id.tv_distance, required = false)
	private TextView distanceView;

	@ViewInject(id = R.id.btn_go_there)
	private View goButton;
	
	@ViewInject(id = R.id.btn_search_around)
	private View searchAroundButton;

	/**
	 * Both origin coordinates stay at -1 until the arguments supply them; the checks below treat a
	 * value at or under zero as missing.
	 */
	private double originLongitude = -1; // 原点/目标点经度
	private double originLatitude = -1; // 原点/目标点纬度

	private AMap map;
	private LocationManagerProxy locationProxy;
	private LocationSource.OnLocationChangedListener locationListener;
	/**
	 * The only marker for the target point; showMarker creates it on first use and reuses it
	 * afterwards.
	 */
	private Marker marker = null;
	/**
	 * The last accepted fix; while it is null, the distance stays hidden and routing only shows a
	 * toast.
	 */
	private LatLng currentLocation = null;

	private String title;
	private String name;
	private String address;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_view_location2, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewInjector injector = new ViewInjector(this);
		injector.inject(this);

		// The map view gets its onCreate before initMap asks it for the map.
		mapView.onCreate(savedInstanceState);
		// Checked means the normal map; checking it before initMap makes configureMap start in
		// normal mode, and the listener is attached only afterwards, so this call runs no change
		// handler.
		mapTypeCheck.setChecked(true);

		this.initMap();

		mapTypeCheck.setOnCheckedChangeListener(this);

		// A non-null tag means the position button has not been pressed yet; onClick clears it,
		// and onLocationChanged chooses its camera move by it.
		positionButton.setTag("");

		Bundle args = this.getArguments();
		if (args != null) {
			originLongitude = args.getDouble("lng", originLongitude);
			originLatitude = args.getDouble("lat", originLatitude);

			// The marker and camera move only for positive coordinates, such as lat 30.2 and lng
			// 120.1; a missing value stays -1 and is skipped.
			if (originLongitude > 0 && originLatitude > 0) {
				LatLng latLng = new LatLng(originLatitude, originLongitude);
				this.moveMapTo(latLng);
			}

			String title = args.getString("title");
			if (!StringUtils.isEmpty(title)) {
				titleView.setText(title);
			}
			// Kept even when null, because routing and search pass it on as the title.
			this.title = title;
			
			this.name = args.getString("name", null);
			this.address = args.getString("address", null);

			this.nameView.setText(name);
			this.addressView.setText(address);
			
			// No fix exists yet at this point, so the distance is hidden until onLocationChanged
			// calls this again.
			updateDistance();
		}
	}

	/**
	 * Shows the distance between the origin and the last fix, or hides it with GONE when either
	 * one is missing; DistanceUtils takes longitude before latitude for each point.
	 */
	private void updateDistance() {
		if(currentLocation == null 
				|| originLongitude < 0
				|| originLatitude < 0) {
			distanceView.setVisibility(View.GONE);
		} else {
			distanceView.setVisibility(View.VISIBLE);
			double dist = DistanceUtils.calculateDistance(originLongitude, originLatitude, 
					currentLocation.longitude, currentLocation.latitude);
			String distString = this.formatDistance((float)dist);
			distanceView.setText(distString);
		}
	}
	
	/**
	 * A distance at or below zero gives an empty string. Under 1000 it is truncated to a whole
	 * number, e.g. 734.9 becomes 734; from 1000 up it is divided by 1000, e.g. 2500 becomes 2.5,
	 * and passed to String.format.
	 */
	public String formatDistance(float distance) {
		String distStr = "";
		if (distance <= 0) {
			// 返回空字符串
		} else if (distance < 1000) {
			distStr = "" + (int) (distance) + "";
		} else {
			distStr = String.format("", distance / 1000.0F);
		}
		return distStr;
	}

	/**
	 * Places or moves the marker first, then centres the camera on it at zoom 16 and redraws.
	 */
	private void moveMapTo(LatLng latLng) {
		this.showMarker(latLng);
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
		map.invalidate();
	}

	/**
	 * Consumes the click only for this fragment's own marker, which it recentres on; returning
	 * false for any other marker leaves it to the map's default handling.
	 */
	@Override
	public boolean onMarkerClick(Marker argMarker) {
		boolean result = false;
		if (argMarker != null) {
			if (argMarker.equals(this.marker)) {
				this.moveMapTo(argMarker.getPosition());
				result = true;
			}
		}
		return result;
	}

	private void showMarker(LatLng position) {
		if (marker == null) {
			MarkerOptions options = new MarkerOptions();
			options.position(position);

			BitmapDescriptor icon = null;
			icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_blue_bg);
			options.icon(icon);

			// Anchoring at (0.5, 1) puts the bottom centre of the icon on the position.
			options.anchor(0.5f, 1f);

			marker = map.addMarker(options);
		} else {
			marker.setPosition(position);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish2();
		} else if (v == positionButton) {
			// Clearing the tag switches onLocationChanged to the mode that fits both the fix and
			// the marker into view.
			positionButton.setTag(null);
			this.requestLocation();
		} else if(v == goButton) {
			// 前往目的地
			navigateToDestination();
		} else if(v == searchAroundButton) {
			openLocationInMap();
		}
	}

	/**
	 * Needs a valid origin and a fix; without a fix it only shows a toast. If PackageUtils finds
	 * the external map app installed and newer than 4.2.0, that app gets the route directly;
	 * otherwise a route URL from MapUtils opens in WebViewFragment.
	 */
	private void navigateToDestination() {
		if(!(originLongitude > 0 && originLatitude > 0)) {
			// 未获取坐标
		} else {
			if(currentLocation == null) {
				// 还未定位完成
				ToastUtil.show(getContext(), "");
			} else {
				if (PackageUtils.isAutonaviInstalled(getActivity())
						&& PackageUtils.isAutonaviVersionNewer(getActivity(), "4.2.0")) {
					Navigator.openAmapRoute(getContext(), currentLocation.latitude, currentLocation.longitude, 
							"", originLatitude, originLongitude, title);
				} else {
					String url = MapUtils.buildRouteUrl(currentLocation.longitude, currentLocation.latitude, "",
							originLongitude, originLatitude, title);
					Bundle args = new Bundle();
					args.putString("uri", url);
					args.putString("title", title);
					Navigator.openFragmentWithArgs(getContext(), WebViewFragment.class, args);
				}
			}
		}
	}
	
	/**
	 * Makes the same app-or-web choice as navigateToDestination, but searches around the origin
	 * and needs no fix.
	 */
	private void openLocationInMap() {
		if(!(originLongitude > 0 && originLatitude > 0)) {
			// 未获取坐标
			
		} else {
			if (PackageUtils.isAutonaviInstalled(getActivity())
				&& PackageUtils.isAutonaviVersionNewer(getActivity(), "4.2.0")) {
				Navigator.openAmapNearby(getContext(), originLatitude, originLongitude, "");
			} else {
				String url = MapUtils.buildSearchUrl(originLongitude, originLatitude, title);
				Bundle args = new Bundle();
				args.putString("uri", url);
				args.putString("title", title);
				Navigator.openFragmentWithArgs(getContext(), WebViewFragment.class, args);
			}
		}
	}

	/**
	 * Reuses the proxy if activate already made one, and otherwise creates it the same way.
	 */
	private void requestLocation() {
		if (locationProxy == null) {
			locationProxy = LocationManagerProxy.getInstance(getContext());
			locationProxy.setGpsEnable(true);
		}
		locationProxy.requestLocationData("", -1, 0, this);
	}

	private void initMap() {
		// The null check limits configureMap to a single run per map.
		if (map == null) {
			map = mapView.getMap();
			configureMap();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (mapTypeCheck == buttonView) {
			map.setMapType(isChecked ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_SATELLITE);
		}
	}

	private void configureMap() {

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.my_location_marker));

		map.setMyLocationStyle(myLocationStyle);

		map.setMapType(mapTypeCheck.isChecked() ? AMap.MAP_TYPE_NORMAL
				: AMap.MAP_TYPE_SATELLITE);
		// Registering this fragment as the location source and enabling the layer makes the map
		// call activate.
		map.setLocationSource(this);
		map.setMyLocationEnabled(true);

		UiSettings settings = map.getUiSettings();
		settings.setZoomControlsEnabled(true);
		settings.setZoomPosition(1);
		settings.setZoomGesturesEnabled(true);
		// The map's own location button is off; positionButton calls requestLocation instead.
		settings.setMyLocationButtonEnabled(false);
		settings.setLogoPosition(0);

		map.setOnMapTouchListener(this);
		map.setOnMarkerClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// onPause deactivates the location source; enabling the layer activates it again.
		map.setMyLocationEnabled(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		deactivate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * Only the AMapLocation overload below acts on fixes; these plain location callbacks are left
	 * empty.
	 */
	@Override
	public void onLocationChanged(Location l) {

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
	public void onLocationChanged(AMapLocation aLocation) {
		// A fix is used only while the map holds an activated listener and the error code is 0;
		// anything else is dropped.
		if (locationListener != null && aLocation != null && aLocation.getAMapException().getErrorCode() == 0) {
			this.currentLocation = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
			// Forwarding the fix lets the listener from activate draw the my-location icon.
			locationListener.onLocationChanged(aLocation);
			float zoomLevel = 16;
			positionButton.setImageResource(R.drawable.icon_position2);
			updateDistance();
			
			// A null tag means the position button was pressed. With a marker, the camera fits a
			// box around the fix and the marker with padding 0 and then zooms out one more level;
			// without a marker, it centres on the fix.
			if (positionButton.getTag() == null) {
				if (marker != null) {
					LatLngBounds bounds = MapUtils.computeBounds(currentLocation, 
							marker.getPosition());
					CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
							bounds, 0);
					map.moveCamera(update);
					update = CameraUpdateFactory.zoomOut();
					map.moveCamera(update);
				} else {
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel));
				}
			} else {
				// Otherwise the camera centres on the marker when there is one, else on the fix,
				// at zoom 16.
				if (marker == null) {
					// 移动到当前
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel));
				} else {
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel));
				}
			}

			// 强制重绘地图
			map.invalidate();
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		int act = event.getAction();
		// Lifting a finger from the map switches back to the plain position icon; the next fix
		// sets icon_position2 again.
		if (act == MotionEvent.ACTION_UP) {
			positionButton.setImageResource(R.drawable.icon_position);
		}
	}

	/**
	 * The map calls this when the location layer is enabled; it stores the map's listener and
	 * starts location requests with this fragment as the callback.
	 */
	@Override
	public void activate(OnLocationChangedListener l) {
		locationListener = l;
		if (locationProxy == null) {
			locationProxy = LocationManagerProxy.getInstance(getContext());
			locationProxy.setGpsEnable(true);
		}
		locationProxy.requestLocationData("", -1, 0, this);
	}

	/**
	 * Clears the listener so that late fixes are ignored, then stops, destroys and drops the
	 * proxy, so the next activate or requestLocation builds a new one.
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destory();
		}
		locationProxy = null;
	}

	@Override
	public void onCameraChange(CameraPosition argCamera) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition argCamera) {
	}

}

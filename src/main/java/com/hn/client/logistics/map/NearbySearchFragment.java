/*
 * Lets the user pick a location, either by typing with suggestions from the map services library
 * or from up to five saved entries, and hands the pick to ActivityResults before closing. Typing
 * drives afterTextChanged, which starts an input-tips lookup whose results TipsCallback puts into
 * SearchAdapter. Tapping a suggestion calls applyTip or applyPoiItem, which set lat, lng and
 * selectedName. lat and lng hold the current pick, zero or below meaning none, and
 * refreshSelectedName switches between the name label and the input box. History loads when the
 * view is created and is saved in onDestroy.
 */
package com.hn.client.logistics.map;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.hn.client.delivery.GeoPoint;
import com.hn.client.report.ErrorReporter;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbySearchFragment extends UIFragment implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

	@ViewInject(id = R.id.main_btn_back)
	private View backButton;

	@ViewInject(id = R.id.tv_name, click = false)
	private TextView selectedNameView;

	@ViewInject(id = R.id.atv_name, click = false)
	private AutoCompleteTextView nameInput;

	@ViewInject(id = R.id.btn_reset)
	private View resetButton;

	@ViewInject(id = R.id.btn_search)
	private View searchButton;

	@ViewInject(id = R.id.list, click = false)
	private ListView resultList;

	@ViewInject(id = R.id.btn_clear)
	private View clearButton;

	/**
	 * The current pick; -1, or any value zero or below, means no location has been chosen.
	 */
	private double lat, lng;

	private String selectedName;

	private HistoryAdapter historyAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_logistics_map_nearby_search, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		new ViewInjector(this).inject(this);
		nameInput.addTextChangedListener(this);
		nameInput.setOnItemClickListener(this);
		searchAdapter = new SearchAdapter(this, getActivity());
		nameInput.setAdapter(searchAdapter);
		// History must be loaded before the adapter receives it below; an empty history hides the
		// clear button.
		loadHistory();
		historyAdapter = new HistoryAdapter(this, getActivity());
		resultList.setAdapter(historyAdapter);
		resultList.setDividerHeight(0);
		resultList.setOnItemClickListener(this);
		historyAdapter.setItems(records);
		if (historyAdapter.isEmpty()) {
			clearButton.setVisibility(View.GONE);
		}
		// Without arguments the city is null, so tips fall back to a default region, and both
		// coordinates start at -1.
		city = getArguments() == null ? null : getArguments().getString("city", null);
		// savedLat and savedLng keep the starting location so chooseItem can tell whether the pick
		// changed.
		lat = savedLat = getArguments() == null ? -1 : getArguments().getDouble("lat", -1);
		lng = savedLng = getArguments() == null ? -1 : getArguments().getDouble("lng", -1);
		selectedName = "我的位置";
		refreshSelectedName();
	}

	private String city = "";

	/**
	 * Clearing the input fires afterTextChanged with empty text, which only clears suggestions and
	 * leaves lat and lng alone, so callers can set coordinates before calling this.
	 */
	private void refreshSelectedName() {
		if (lat > 0 && lng > 0) {
			selectedNameView.setVisibility(View.VISIBLE);
			selectedNameView.setText(selectedName);
			nameInput.setText(null);
			nameInput.setVisibility(View.GONE);
		} else {
			selectedNameView.setText(null);
			selectedNameView.setVisibility(View.GONE);
			nameInput.setText(null);
			nameInput.setVisibility(View.VISIBLE);
		}
	}

	private List<GeoPoint> records;

	private void loadHistory() {
		records = parseHistory(ErrorReporter.getInstance().getSearchHistory());
	}

	/**
	 * Any parse error, including null data, yields an empty list; at most five entries are kept,
	 * and entries for which GeoPoint.fromJson returns null are skipped.
	 */
	private List<GeoPoint> parseHistory(String data) {
		List<GeoPoint> history = Collections.emptyList();
		try {
			final JSONArray array = new JSONArray(data);
			final int count = array == null ? 0 : array.length();
			if (count > 0) {
				history = new ArrayList<GeoPoint>(count);
				for (int i = 0; i < count && i < 5; i++) {
					GeoPoint gp = GeoPoint.fromJson(array.getJSONObject(i));
					if (gp != null) {
						history.add(gp);
					}
				}
			}
		} catch (Exception e) {

		}
		return history;
	}

	/**
	 * Writes at most the first five entries, each turned into JSON through GeoPoint.toString,
	 * which must therefore produce a JSON object; an empty history is stored as an empty string.
	 */
	private void saveHistory() {
		final List<GeoPoint> records = this.records;
		final int count = records == null ? 0 : records.size();
		String text = "";
		if (count > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < count && i < 5; i++) {
				GeoPoint gp = records.get(i);
				try {
					array.put(i, new JSONObject(gp.toString()));
				} catch (Exception e) {

				}
			}
			text = array.toString();
		}
		ErrorReporter.getInstance().setSearchHistory(text);
	}

	private void addToHistory(GeoPoint gp) {
		int count = records == null ? 0 : records.size();
		// The empty list from parseHistory cannot be added to, so a fresh list replaces it
		// whenever nothing is stored.
		if (count <= 0) {
			records = new ArrayList<GeoPoint>(1);
		}
		// An entry already present, by equals, moves to the front: adding B to [A, B, C] gives [B,
		// A, C]. The list may grow past five, but only five are saved.
		if (records.contains(gp)) {
			records.remove(gp);
		}
		records.add(0, gp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		saveHistory();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish2();
		} else if (v == searchButton) {
			confirmLocation();
		} else if (v == clearButton) {
			clearHistory();
		} else if (v == resetButton) {
			resetLocation();
		}
	}

	private void resetLocation() {
		lat = -1;
		lng = -1;
		selectedName = null;
		selectedNameView.setText(null);
		selectedNameView.setVisibility(View.GONE);
		nameInput.setText(null);
		nameInput.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		// Only taps on the history list count; the input box reports to this listener too, but its
		// suggestion rows are handled by SearchAdapter.onClick.
		if (parent == resultList) {
			GeoPoint gp = historyAdapter.getHistoryAt(position);
			if (gp != null) {
				chooseItem(gp);
			}
		}
	}

	private void clearHistory() {
		if (records != null) {
			records.clear();
		}
		// The adapter gets null, which it shows as an empty list.
		historyAdapter.setItems(null);
		clearButton.setVisibility(View.GONE);
	}

	private void confirmLocation() {
		final String text = nameInput.getText().toString();
		// Empty text with no coordinates asks the user to enter a place; text without coordinates
		// asks them to pick a suggestion, since typing alone resets lat and lng.
		if (StringUtils.isEmpty(text) && (lat <= 0 || lng <= 0)) {
			ToastUtil.show(getContext(), "请输入位置信息!");
			return;
		}
		if (lat <= 0 || lng <= 0) {
			ToastUtil.show(getContext(), "请选择提示地名!");
			return;
		}
		selectLocation(lng, lat, selectedName);
	}

	private void selectLocation(double longitude, double latitude, String name) {
		GeoPoint gp = new GeoPoint();
		gp.latitude = latitude;
		gp.longitude = longitude;
		gp.name = name;
		chooseItem(gp);
	}

	private double savedLat, savedLng;

	private void chooseItem(GeoPoint gp) {
		// Picks equal to the starting coordinates are not added to history; exact doubles are
		// compared, so any change in either coordinate counts.
		if (savedLat != gp.latitude || savedLng != gp.longitude) {
			addToHistory(gp);
		}
		// Sends the pick under a fixed result code, then closes the screen.
		ActivityResults.getInstance().dispatch(gp, 262146);
		finish2();
	}

	@Override
	public void onPoiSearched(PoiResult result, int status) {
		// Results for any query other than the current poiQuery are dropped, so late answers to
		// older searches do not overwrite the list.
		if (result == null || result.getQuery() == null || poiQuery == null || !poiQuery.equals(result.getQuery())) {
			return;
		}
		final List<PoiItem> items = result.getPois();
		// Only status 1000 fills the list; any other status clears it.
		if (status == 1000) {
			searchAdapter.setPois(items);
		} else {
			searchAdapter.setPois(null);
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int status) {

	}

	private PoiSearch.Query poiQuery;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	SearchAdapter searchAdapter;

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// Each text change starts a new lookup, and tipsQuery marks the current one so
		// TipsCallback can ignore older answers.
		poiQuery = null;
		if (StringUtils.isEmpty(text)) {
			tipsQuery = null;
			searchAdapter.clearItems();
		} else {
			// Typed text is not yet a location: coordinates stay reset until a suggestion with a
			// point is chosen, and the text becomes the name used meanwhile.
			this.lat = -1;
			this.lng = -1;
			this.selectedName = text;
			// An empty or null city falls back to a fixed default region.
			tipsQuery = new InputtipsQuery(text, StringUtils.isEmpty(city) ? "中国" : city);
			Inputtips inputtips = new Inputtips(getContext(), tipsQuery);
			inputtips.setInputtipsListener(new TipsCallback(this, inputtips, text));
			inputtips.requestInputtipsAsyn();
		}
	}

	InputtipsQuery tipsQuery;

	/**
	 * Drops tips that carry no point and only repeat the typed text: typing X with tips [X without
	 * point, X with point, Y] leaves [X with point, Y]. A null list passes through unchanged.
	 */
	static List<Tip> filterTips(List<Tip> tips, String source) {
		if (tips != null) {
			List<Tip> filtered = new ArrayList<Tip>(tips.size());
			for (Tip t : tips) {
				if (source != null && source.equals(t.getName()) && t.getPoint() == null) {
					// a tip without a location that only repeats the typed text is skipped
				} else {
					filtered.add(t);
				}
			}
			tips = filtered;
		}
		return tips;
	}

	void applyTip(Tip tip) {
		final LatLonPoint point = tip.getPoint();
		// A tip without a point cannot be confirmed; its name goes into the input, which through
		// afterTextChanged starts a new lookup for that name.
		if (point == null) {
			nameInput.setText(tip.getName());
			this.lat = -1;
			this.lng = -1;
			selectedName = tip.getName();
		} else {
			// Coordinates are set before refreshSelectedName so it shows the label and hides the
			// input.
			this.lat = point.getLatitude();
			this.lng = point.getLongitude();
			selectedName = tip.getName();
			refreshSelectedName();
		}
	}

	/**
	 * Works like applyTip but reads the POI's title and point.
	 */
	void applyPoiItem(PoiItem tip) {
		final LatLonPoint point = tip.getLatLonPoint();
		if (point == null) {
			nameInput.setText(tip.getTitle());
			this.lat = -1;
			this.lng = -1;
			selectedName = tip.getTitle();
		} else {
			this.lat = point.getLatitude();
			this.lng = point.getLongitude();
			selectedName = tip.getTitle();
			refreshSelectedName();
		}
	}
}

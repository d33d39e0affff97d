/*
 * Shows the saved search places in NearbySearchFragment's history list, one name per row. The
 * fragment hands over its history list through setItems. It handles taps itself through the list's
 * item listener and getHistoryAt, so rows here need no click routing of their own.
 */
package com.hn.client.logistics.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.delivery.GeoPoint;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class HistoryAdapter extends BaseAdapter implements View.OnClickListener {

	public void setItems(List<GeoPoint> records) {
		this.items = records;
		notifyDataSetChanged();
	}

	public HistoryAdapter(NearbySearchFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	Context context;

	List<GeoPoint> items;

	final NearbySearchFragment owner;

	@Override
	public int getCount() {
		// Null items, as set by clearHistory, count as an empty list.
		return items == null ? 0 : items.size();
	}

	public GeoPoint getHistoryAt(int position) {
		// Positions past the end give null, and the fragment checks for that before choosing an
		// entry.
		if (items != null && items != null && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		return getHistoryAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when nothing is recycled, then always rebound so a reused row
		// shows the current entry's name; bindView reads the holder from the row's tag set in
		// newView.
		if (convertView == null) {
			convertView = newView(position, convertView, parent);
		}
		bindView(position, convertView, parent);
		return convertView;
	}

	public void bindView(int position, View convertView, ViewGroup parent) {
		ItemViewFinder holder = (ItemViewFinder) convertView.getTag();
		final GeoPoint gp = getHistoryAt(position);
		holder.nameView.setText(gp.name);
	}

	public View newView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
		convertView = inflater.inflate(R.layout.layout_logistics_map_list_item_nearby_search_history, null);
		ItemViewFinder holder = new ItemViewFinder(convertView);
		new ViewInjector(holder, holder).inject(this);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		final ItemViewFinder holder = (ItemViewFinder) v.getTag();
		final GeoPoint gp = (GeoPoint) v.getTag(-16777215);
	}
}

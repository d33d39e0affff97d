/*
 * Backs the suggestion list of the location input, showing either input tips or POI results, never
 * both. setTips and setPois switch viewType and clear the other list, while clearItems empties
 * both and keeps the mode. Each row is inflated with the layout and holder of the current mode,
 * and bindTip or bindPoi stores the item on the row under a secondary tag key. onClick tells the
 * kind from the holder's class and passes the item to the fragment's applyTip or applyPoiItem.
 */
package com.hn.client.logistics.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.hn.client.consignor.R;

import java.util.List;

final class SearchAdapter extends BaseAdapter implements View.OnClickListener, Filterable {

	private List<Tip> tips;

	public void setTips(List<Tip> tips) {
		this.viewType = 0;
		this.tips = tips;
		this.pois = null;
		notifyDataSetChanged();
	}

	public void clearItems() {
		this.tips = null;
		this.pois = null;
		notifyDataSetChanged();
	}

	public void setPois(List<PoiItem> items) {
		this.viewType = 1;
		this.pois = items;
		this.tips = null;
		notifyDataSetChanged();
	}

	private List<PoiItem> pois;

	public SearchAdapter(NearbySearchFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	Context context;

	private int viewType = 0;

	/**
	 * Every row reports the current mode, so with two view types the list only hands back recycled
	 * rows inflated for that mode, and the holder casts in the bind methods match.
	 */
	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// Counts only the list of the current mode; the other one is null after any setter.
		int count = 0;
		if (viewType == 0) {
			if (tips != null) {
				count = tips.size();
			}
		} else if (viewType == 1) {
			if (pois != null) {
				count = pois.size();
			}
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the current list give null.
		if (viewType == 0) {
			int size = tips == null ? 0 : tips.size();
			if (position >= 0 && position < size) {
				return tips.get(position);
			}
		} else if (viewType == 1) {
			int size = pois == null ? 0 : pois.size();
			if (position >= 0 && position < size) {
				return pois.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = newView(position, convertView, parent);
		}
		if (viewType == 0) {
			bindTip(position, convertView, parent);
		} else {
			bindPoi(position, convertView, parent);
		}
		return convertView;
	}

	public View newView(int position, View convertView, ViewGroup parent) {
		if (viewType == 0) {
			final LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
			convertView = inflater.inflate(R.layout.layout_list_item_nearby_search_inputtip, null);
			ViewHolder holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
			// Each row is its own click target; the item is read from the tag set when the row is
			// bound.
			convertView.setOnClickListener(this);
		} else {
			final LayoutInflater inflater = LayoutInflater.from(owner.getActivity());
			convertView = inflater.inflate(R.layout.layout_list_item_nearby_search_result, null);
			PoiViewHolder holder = new PoiViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		}
		return convertView;
	}

	public void bindPoi(int position, View convertView, ViewGroup parent) {
		final PoiViewHolder holder = (PoiViewHolder) convertView.getTag();
		final PoiItem item = (PoiItem) getItem(position);
		holder.nameView.setText(item.getTitle());
		holder.addressView.setText(item.getSnippet());
		// Stored again on every bind so a recycled row reports the item it now shows.
		convertView.setTag(-16777215, item);
	}

	public void bindTip(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final Tip item = (Tip) getItem(position);
		holder.titleView.setText(item.getName());
		holder.subtitleView.setText(item.getDistrict());
		convertView.setTag(-16777215, item);
	}

	@Override
	public void onClick(View v) {
		final Object t = v.getTag();
		if (t != null) {
			// The holder's class, not viewType, picks the handler, so a row keeps its meaning even
			// if the mode changed after it was drawn.
			if (t instanceof ViewHolder) {
				ViewHolder holder = (ViewHolder) v.getTag();
				Tip item = (Tip) v.getTag(-16777215);
				owner.applyTip(item);
			} else if (t instanceof PoiViewHolder) {
				PoiViewHolder holder = (PoiViewHolder) v.getTag();
				PoiItem item = (PoiItem) v.getTag(-16777215);
				owner.applyPoiItem(item);
			}
		}
	}

	final NearbySearchFragment owner;

	@Override
	public Filter getFilter() {
		// Created once and reused on later calls.
		if (filter == null) {
			filter = new ItemFilter(this);
		}
		return filter;
	}

	private Filter filter;
}

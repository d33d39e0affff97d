/*
 * Feeds the location search list with either input tips or POI results, never both at once. Each
 * setter switches the mode and clears the other list. Rows are built per mode with their own
 * holder type and are tagged with the bound item. On a click, the holder type selects
 * LocationMarkFragment.moveToTip or moveToPoi.
 */
package com.hn.client.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.hn.client.consignor.R;

import java.util.List;

final class SearchResultAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    final LocationMarkFragment fragment;
    /**
     * 0 shows tipList and 1 shows poiList; clearItems empties both lists but keeps the current
     * mode.
     */
    private int mode = 0;
    private List<PoiItem> poiList;
    private List<Tip> tipList;

    public SearchResultAdapter(LocationMarkFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public void setTips(List<Tip> tips) {
        this.mode = 0;
        this.tipList = tips;
        this.poiList = null;
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.tipList = null;
        this.poiList = null;
        notifyDataSetChanged();
    }

    public void setPois(List<PoiItem> pois) {
        this.mode = 1;
        this.poiList = pois;
        this.tipList = null;
        notifyDataSetChanged();
    }

    /**
     * The view type equals the mode, and there are two types, so ListView recycles a tip row only
     * for tips and a POI row only for POIs.
     */
    @Override
    public int getItemViewType(int position) {
        return this.mode;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        if (this.mode == 0) {
            return this.tipList != null ? this.tipList.size() : 0;
        }
        if (this.mode == 1) {
            return this.poiList != null ? this.poiList.size() : 0;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions or a null list give null rather than an exception.
        int count;
        if (this.mode == 0) {
            List<Tip> list = this.tipList;
            if (list != null) {
                count = list.size();
            } else {
                count = 0;
            }
            if (position < 0 || position >= count) {
                return null;
            }
            return list.get(position);
        } else if (this.mode != 1) {
            return null;
        } else {
            List<PoiItem> list2 = this.poiList;
            if (list2 != null) {
                count = list2.size();
            } else {
                count = 0;
            }
            if (position < 0 || position >= count) {
                return null;
            }
            return list2.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view always matches the current mode because of getItemViewType, so its
        // holder can be cast without checking.
        if (convertView == null) {
            convertView = createView(position, convertView, parent);
        }
        if (this.mode == 0) {
            bindTip(position, convertView, parent);
        } else {
            bindPoi(position, convertView, parent);
        }
        return convertView;
    }

    public View createView(int position, View convertView, ViewGroup parent) {
        if (this.mode == 0) {
            // Rows are inflated without a parent.
            View root = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.layout_list_item_location_marking_search_inputtip, null);
            TipViewHolder holder = new TipViewHolder();
            holder.nameView = (TextView) root.findViewById(R.id.tv_name);
            holder.addressView = (TextView) root.findViewById(R.id.tv_address);
            root.setTag(holder);
            root.setOnClickListener(this);
            return root;
        }
        View root2 = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.layout_list_item_location_marking_search_result, null);
        PoiViewHolder holder2 = new PoiViewHolder();
        holder2.nameView = (TextView) root2.findViewById(R.id.tv_name);
        holder2.addressView = (TextView) root2.findViewById(R.id.tv_address);
        root2.setTag(holder2);
        root2.setOnClickListener(this);
        return root2;
    }

    public void bindPoi(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder = (PoiViewHolder) convertView.getTag();
        PoiItem poi = (PoiItem) getItem(position);
        holder.nameView.setText(poi.getTitle());
        holder.addressView.setText(poi.getSnippet());
        // The bound item is kept under a second tag key for the click handler
        convertView.setTag(-16777215, poi);
    }

    public void bindTip(int position, View convertView, ViewGroup parent) {
        TipViewHolder holder = (TipViewHolder) convertView.getTag();
        Tip tip = (Tip) getItem(position);
        holder.nameView.setText(tip.getName());
        holder.addressView.setText(tip.getDistrict());
        // The tip is kept under the same extra key as POIs, so onClick reads both the same way.
        convertView.setTag(-16777215, tip);
    }

    /**
     * The holder class in the default tag decides which fragment method gets the item stored under
     * the extra key; views without a holder are ignored.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            if (tag instanceof TipViewHolder) {
                TipViewHolder tipViewHolder = (TipViewHolder) v.getTag();
                this.fragment.moveToTip((Tip) v.getTag(-16777215));
            } else if (tag instanceof PoiViewHolder) {
                PoiViewHolder poiViewHolder = (PoiViewHolder) v.getTag();
                this.fragment.moveToPoi((PoiItem) v.getTag(-16777215));
            }
        }
    }
}

/*
 * Adapter for a list of saved route queries, where each row shows origin, destination and an
 * optional keyword. Rows are inflated once in createView with a SearchHistoryViewHolder stored as
 * the tag. bindView fills the row on every getView call, using the owning SearchFragment to format
 * city codes.
 */
package com.hn.client.logistics.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.client.consignor.R;
import com.hn.client.delivery.RouteQuery;
import com.hn.text.StringUtils;
import com.hn.view.inject.ViewInjector;

import java.util.List;

final class SearchHistoryAdapter extends BaseAdapter implements View.OnClickListener {
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    final SearchFragment owner;
    List<RouteQuery> items;
    Context context;
    public SearchHistoryAdapter(SearchFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Replaces the list reference and asks attached views to refresh. A null list counts as empty.
     */
    public void setItems(List<RouteQuery> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public RouteQuery getItemAt(int position) {
        // Returns null when there is no list or the position is past the end.
        return items == null || items == null || position >= items.size()
                ? null :
                items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows already carry their holder tag, so only new rows go through createView.
        if (convertView == null) {
            convertView = createView(position, convertView, parent);
        }

        bindView(position, convertView, parent);
        return convertView;
    }

    public void bindView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder = (SearchHistoryViewHolder) convertView.getTag();

        // Expects a position below getCount, because the item's fields are read without a null
        // check.
        RouteQuery item = getItemAt(position);
        String start = item.original;
        holder.originView.setText(owner.formatCity(start));

        String dest = item.destination;
        holder.destinationView.setText(owner.formatCity(dest));

        // An empty keyword sets an empty string so that a recycled row clears its old text, while
        // keyword x is shown as (x).
        String keyword = StringUtils.isEmpty(item.keyword) ? "" : "(" + item.keyword + ")";
        holder.keywordView.setText(keyword);
    }

    public View createView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(owner.getActivity()).inflate(
                R.layout.layout_logistics_map_list_item_direct_city_line_search_history, null);

        SearchHistoryViewHolder holder = new SearchHistoryViewHolder(convertView);

        new ViewInjector(holder, holder).inject(this);

        convertView.setTag(holder);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        SearchHistoryViewHolder holder = (SearchHistoryViewHolder) v.getTag();
        int backgroudId = -0xffffff;
        RouteQuery item = (RouteQuery) v.getTag(backgroudId);
    }
}

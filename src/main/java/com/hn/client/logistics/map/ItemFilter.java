/*
 * Reports the adapter's current row count as the filter result without narrowing anything, then
 * tells the adapter's observers to redraw the rows or, when there are none, that the data is
 * invalid.
 */
package com.hn.client.logistics.map;

class ItemFilter extends android.widget.Filter {

    final SearchAdapter adapter;
    ItemFilter(SearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    @Override
    protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
        android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
        results.values = null;
        // The constraint is ignored and values stays null; publishResults looks only at this
        // count.
        results.count = this.adapter.getCount();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {
        if(results.count > 0) {
            this.adapter.notifyDataSetChanged();
        } else { //brak wyników
            this.adapter.notifyDataSetInvalidated();
        }
    }
}

/*
 * Feeds a grid from a two-row table in which data[0] holds keys and data[1] the matching display
 * names, one column per entry. Cells show the name, while getPair and getItem return key and name
 * together. The selected position is a marker the picker dialog compares clicks against; the
 * adapter does not draw it.
 */
package com.hn.app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hn.client.consignor.R;

final class DistrictAdapter extends BaseAdapter {

    String[][] data;

    String[] selectedItem;

    Context context;

    private int selectedPosition = -1;

    public DistrictAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[][] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the columns of row 0; a null table, a table with fewer than two rows, or a null
        // first row gives 0, while {{"a","b"},{"A","B"}} gives 2.
        return (data == null || data.length < 2 || data[0] == null) ? 0 : data[0].length;
    }

    public void setSelectedPosition(int selectedPositon) {
        this.selectedPosition = selectedPositon;
    }

    public boolean isSelectedPosition(int position) {
        return selectedPosition == position;
    }

    /**
     * Returns one shared two-element array that every call overwrites, including calls made while
     * binding cells, so callers must read it at once rather than keep it.
     */
    public String[] getPair(int position) {
        if (getCount() == 0) {
            return null;
        }

        if(selectedItem == null){
            selectedItem = new String[2];
        }
        selectedItem[0] = data[0][position];
        selectedItem[1] = data[1][position];

        return selectedItem;
    }

    @Override
    public Object getItem(int position) {
        return getPair(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only freshly inflated cells get a holder, so a recycled convertView must already carry
        // one as its tag.
        if (convertView == null) {
            view = createItemView(position, convertView, parent);
            DistrictViewHolder holder = new DistrictViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.district_text);
            view.setTag(holder);
        }
        bindItemView(position, view, parent);
        return view;
    }

    public void bindItemView(int position, View view, ViewGroup parent) {
        DistrictViewHolder holder = (DistrictViewHolder) view.getTag();
        String[] pair = getPair(position);
        holder.nameText.setText(pair[1]);
    }

    public View createItemView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.main_defalut_uidialog_layout_list_item_district_picker, null);
        return view;
    }
}

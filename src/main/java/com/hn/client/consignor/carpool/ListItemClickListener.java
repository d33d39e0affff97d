/*
 * Decides which taps on the price list change the selection held by PriceAdapter.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.AdapterView;

import com.hn.client.order.model.Product;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final
    TakeCarpoolOrderFragment owner;
    final PriceAdapter adapter;

    ListItemClickListener(TakeCarpoolOrderFragment owner, PriceAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The last row is the negotiated price and is always selectable, even before a price is
        // entered. Other rows need a product priced above 0. With two products priced 0 and 50,
        // taps on rows 1 and 2 select, and row 0 is ignored.
        Product item = adapter.getItemAt(index);
        boolean selected = false;
        if(index == adapter.getCount() - 1){
            //如果点击协商价格
            selected = true;
        }else if(item != null && item.getPrice() > 0){
            //如果不是最后一个，并且有价格
            selected = true;
        }
        if(selected){
            adapter.setSelectedIndex(index);
        }
    }
}

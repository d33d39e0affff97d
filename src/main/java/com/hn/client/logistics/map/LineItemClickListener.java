package com.hn.client.logistics.map;

import android.view.View;

import com.hn.client.delivery.LineGroup;

/**
 * Forwards a click to the owning fragment's showFreightDialog with the line group fixed at construction.
 */
class LineItemClickListener implements View.OnClickListener {
    final CompanyHomeFragment owner;
    final LineGroup item;

    LineItemClickListener(CompanyHomeFragment owner, LineGroup item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.showFreightDialog(item);
    }
}

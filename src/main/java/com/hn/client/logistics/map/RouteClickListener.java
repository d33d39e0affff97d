package com.hn.client.logistics.map;

import android.view.View;

import com.hn.client.delivery.CityLinePoint;

/**
 * Forwards a click (the row's freight item) to the owner's showLinePriceDialog.
 */
class RouteClickListener implements View.OnClickListener {
    final CompanyHomeFragment owner;
    final CityLinePoint freight;

    RouteClickListener(CompanyHomeFragment owner, CityLinePoint freight) {
        this.owner = owner;
        this.freight = freight;
    }

    @Override
    public void onClick(View v) {
        owner.showLinePriceDialog(freight);
    }
}

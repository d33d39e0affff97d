package com.hn.client.logistics.map;

import android.view.View;

import com.hn.client.delivery.CityLinePoint;

/**
 * Forwards a click to the owner's startRoad, while FreightClickListener calls startPrice for the
 * same point type.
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
        owner.startRoad(freight);
    }
}

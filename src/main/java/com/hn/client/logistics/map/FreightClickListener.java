package com.hn.client.logistics.map;

import android.view.View;

import com.hn.client.delivery.CityLinePoint;

/**
 * Forwards a click (the row's call button) to the owner's contactLine with the point fixed at
 * construction.
 */
class FreightClickListener implements View.OnClickListener {
    final CompanyHomeFragment owner;
    final CityLinePoint freight;

    FreightClickListener(CompanyHomeFragment owner, CityLinePoint freight) {
        this.owner = owner;
        this.freight = freight;
    }

    @Override
    public void onClick(View v) {
        owner.contactLine(freight);
    }
}

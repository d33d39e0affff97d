/*
 * Applies a district picked as the unloading city to GoodsDemandFragment: stores the id, shows its
 * formatted name, and then retry reloads the list from index 0 with the new filter.
 */
package com.hn.client.consignor.carpool;

import com.hn.app.dialog.OnDistrictSelectedListener;

class UnloadedCityPickedListener implements OnDistrictSelectedListener {
    GoodsDemandFragment owner;
    UnloadedCityPickedListener(GoodsDemandFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onDistrictSelected(String id, String name) {
        owner.unloadedCity = id;
        owner.unloadedCityText.setText(owner.formatCityName(id));
        owner.retry();
    }
}

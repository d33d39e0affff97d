package com.hn.client.consignor.carpool;

import com.hn.app.dialog.OnDistrictSelectedListener;

class UnloadedCityPickedListener implements OnDistrictSelectedListener {
    GoodsDemandFragment o;
    UnloadedCityPickedListener(GoodsDemandFragment owner) {
        this.o = owner;
    }
    /**
     * Changing the filter always reloads from index 0 with the loading view shown.
     */
    @Override
    public void onDistrictSelected(String id, String name) {
        o.unloadedCity = id;
        o.unloadedCityText.setText(o.formatCityName(id));
        o.retry();
    }
}

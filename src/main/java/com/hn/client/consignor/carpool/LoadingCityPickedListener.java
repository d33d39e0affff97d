package com.hn.client.consignor.carpool;

import com.hn.app.dialog.OnDistrictSelectedListener;

class LoadingCityPickedListener implements OnDistrictSelectedListener {
    GoodsDemandFragment o;
    LoadingCityPickedListener(GoodsDemandFragment owner) {
        this.o = owner;
    }
    /**
     * Changing the filter always reloads from index 0 with the loading view shown.
     */
    @Override
    public void onDistrictSelected(String id, String name) {
        o.loadingCity = id;
        o.loadingCityText.setText(o.formatCityName(id));
        o.retry();
    }
}

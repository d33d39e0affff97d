package com.hn.client.carowner.history;

import com.hn.app.dialog.OnDistrictSelectedListener;

class UnloadedCityCallback implements OnDistrictSelectedListener {

    final SourceOfGoodsFragment fragment;

    UnloadedCityCallback(SourceOfGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(String name, String regionId) {
        // Same as LoadingCityCallback for the unloading side; regionId is not used.
        fragment.unloadedCity = name;
        fragment.unloadedCityView.setText(fragment.formatRegion(name));
        fragment.refresh();
    }
}

package com.hn.client.carowner.history;

import com.hn.app.dialog.OnDistrictSelectedListener;

class UnloadedCityCallback implements OnDistrictSelectedListener {

    final SourceOfGoodsFragment fragment;

    UnloadedCityCallback(SourceOfGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(String code, String name) {
        // Same as LoadingCityCallback for the unloading side; name is not used.
        fragment.unloadedCity = code;
        fragment.unloadedCityView.setText(fragment.formatRegion(code));
        fragment.refresh();
    }
}

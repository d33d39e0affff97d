package com.hn.client.carowner.history;

import com.hn.app.dialog.OnDistrictSelectedListener;

class LoadingCityCallback implements OnDistrictSelectedListener {

    final SourceOfGoodsFragment fragment;

    LoadingCityCallback(SourceOfGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(String name, String regionId) {
        // Stores the picked name as the filter, labels it, then reloads from the first page.
        fragment.loadingCity = name;
        fragment.loadingCityView.setText(fragment.formatRegion(name));
        fragment.refresh();
    }
}

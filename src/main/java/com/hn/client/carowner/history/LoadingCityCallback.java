package com.hn.client.carowner.history;

import com.hn.app.dialog.OnDistrictSelectedListener;

class LoadingCityCallback implements OnDistrictSelectedListener {

    final SourceOfGoodsFragment fragment;

    LoadingCityCallback(SourceOfGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(String code, String name) {
        // Stores the picked code as the filter, labels it, then reloads from the first page.
        fragment.loadingCity = code;
        fragment.loadingCityView.setText(fragment.formatRegion(code));
        fragment.refresh();
    }
}

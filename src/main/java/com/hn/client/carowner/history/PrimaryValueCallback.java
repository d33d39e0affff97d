package com.hn.client.carowner.history;

import com.hn.app.dialog.OnDistrictSelectedListener;

class PrimaryValueCallback implements OnDistrictSelectedListener {

    final PublishGoodsDemandFragment fragment;

    PrimaryValueCallback(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the picked name, not the code argument, in loadingCityCode and labels it.
     */
    @Override
    public void onDistrictSelected(String name, String code) {
        fragment.loadingCityCode = name;
        fragment.loadingCityText.setText(fragment.getCityPathText(name));
    }
}

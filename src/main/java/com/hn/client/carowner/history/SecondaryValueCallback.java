package com.hn.client.carowner.history;

import com.hn.app.dialog.OnDistrictSelectedListener;

class SecondaryValueCallback implements OnDistrictSelectedListener {

    final PublishGoodsDemandFragment fragment;

    SecondaryValueCallback(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(String code, String name) {
        // Same as PrimaryValueCallback but for the unloading side; the name argument is not used.
        fragment.unloadedCityCode = code;
        fragment.unloadedCityText.setText(fragment.getCityPathText(code));
    }
}

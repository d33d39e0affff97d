package com.hn.client.carowner.history;

import com.hn.app.dialog.OnDistrictSelectedListener;

class SecondaryValueCallback implements OnDistrictSelectedListener {

    final PublishGoodsDemandFragment fragment;

    SecondaryValueCallback(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(String name, String code) {
        // Same as PrimaryValueCallback but for the unloading side; the code argument is not used.
        fragment.unloadedCityCode = name;
        fragment.unloadedCityText.setText(fragment.getCityPathText(name));
    }
}

package com.hn.client.logistics.map;

import com.hn.app.dialog.OnDistrictSelectedListener;

/**
 * Applies a picked district as the search origin.
 */
class OriginSelectListener implements OnDistrictSelectedListener {
    final SearchFragment fragment;

    OriginSelectListener(SearchFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDistrictSelected(String code, String name) {
        // The code is kept in originCode and used by search() and formatCity.
        fragment.originCode = code;
        fragment.originalText.setText(fragment.formatCity(code));
    }
}

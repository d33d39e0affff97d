/*
 * Updates the publish form's loading city when a district is picked. It keeps the code for later
 * use and shows a path label built from it.
 */
package com.hn.client.carowner.history;

import com.hn.app.dialog.OnDistrictSelectedListener;

class PrimaryValueCallback implements OnDistrictSelectedListener {

    final PublishGoodsDemandFragment fragment;

    PrimaryValueCallback(PublishGoodsDemandFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the picked code in loadingCityCode and labels it.
     */
    @Override
    public void onDistrictSelected(String code, String name) {
        fragment.loadingCityCode = code;
        // The name argument is not used; the label is built from the code alone.
        fragment.loadingCityText.setText(fragment.getCityPathText(code));
    }
}

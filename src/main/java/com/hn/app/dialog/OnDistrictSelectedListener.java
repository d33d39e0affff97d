package com.hn.app.dialog;

public interface OnDistrictSelectedListener {

    /**
     * code receives the chosen entry's key, name its display name.
     */
    void onDistrictSelected(String code, String name);
}

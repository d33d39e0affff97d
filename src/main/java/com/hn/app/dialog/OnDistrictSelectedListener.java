package com.hn.app.dialog;

public interface OnDistrictSelectedListener {

    /**
     * p receives the chosen entry's key, c its display name.
     */
    void onDistrictSelected(String p, String c);
}
